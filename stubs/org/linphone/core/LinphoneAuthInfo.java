// Stand-in for linphone (a SIP and media stack, not served): authentication info.
package org.linphone.core;

public class LinphoneAuthInfo {
    public final String username, userId, password, ha1, realm, domain;

    LinphoneAuthInfo(String username, String userId, String password, String ha1, String realm, String domain) {
        this.username = username;
        this.userId = userId;
        this.password = password;
        this.ha1 = ha1;
        this.realm = realm;
        this.domain = domain;
    }
}
