// Stand-in for linphone (a SIP and media stack, not served): a call.
package org.linphone.core;

public class LinphoneCall {
    public final LinphoneAddress remoteAddress;
    private final LinphoneCallParams params;

    LinphoneCall(LinphoneAddress remoteAddress, LinphoneCallParams params) {
        this.remoteAddress = remoteAddress;
        this.params = params;
    }

    public LinphoneCallParams getCurrentParams() {
        return params;
    }
}
