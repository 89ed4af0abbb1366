// Stand-in for linphone (a SIP and media stack, not served): a call.
package org.linphone.core;

public class LinphoneCall {
    public final LinphoneAddress remoteAddress;
    private final b_2 params;

    LinphoneCall(LinphoneAddress remoteAddress, b_2 params) {
        this.remoteAddress = remoteAddress;
        this.params = params;
    }

    /** The call's current parameters. */
    public b_2 a() {
        return params;
    }
}
