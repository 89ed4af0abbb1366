// Stand-in for linphone (a SIP and media stack, not served): the factory.
package org.linphone.core;

import android.content.Context;

public class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 d() {
        return instance;
    }

    public void setDebugMode(boolean enabled, String tag) {
    }

    /** Makes a core. */
    public LinphoneCore c(LinphoneCoreListener listener, Context context) {
        return new LinphoneCore();
    }

    /** Parses a SIP address. */
    public LinphoneAddress b(String uri) throws c_2 {
        if (uri == null || !uri.startsWith("sip:") || uri.indexOf('@') < 0) {
            throw new c_2("not a SIP address: " + uri);
        }
        return new LinphoneAddress(uri);
    }

    /** Makes authentication info. */
    public a_2 a(String username, String userId, String password, String ha1, String realm, String domain) {
        return new a_2(username, userId, password, ha1, realm, domain);
    }
}
