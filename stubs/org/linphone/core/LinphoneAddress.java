// Stand-in for linphone (a SIP and media stack, not served): a SIP address.
package org.linphone.core;

public class LinphoneAddress {
    public final String uri;

    LinphoneAddress(String uri) {
        this.uri = uri;
    }
}
