// Stand-in for linphone (a SIP and media stack, not served): the factory.
package org.linphone.core;

import android.content.Context;

public class LinphoneCoreFactory {
    private static final LinphoneCoreFactory instance = new LinphoneCoreFactory();

    public static LinphoneCoreFactory instance() {
        return instance;
    }

    public void setDebugMode(boolean enabled, String tag) {
    }

    public LinphoneCore createLinphoneCore(LinphoneCoreListener listener, Context context) {
        // The listener and context are ignored here, so the listener never gets a callback.
        return new LinphoneCore();
    }

    /** Parses a SIP address. */
    public LinphoneAddress createLinphoneAddress(String uri) throws LinphoneCoreException {
        if (uri == null || !uri.startsWith("sip:") || uri.indexOf('@') < 0) {
            throw new LinphoneCoreException("not a SIP address: " + uri);
        }
        return new LinphoneAddress(uri);
    }

    public LinphoneAuthInfo createAuthInfo(String username, String userId, String password, String ha1, String realm, String domain) {
        return new LinphoneAuthInfo(username, userId, password, ha1, realm, domain);
    }
}
