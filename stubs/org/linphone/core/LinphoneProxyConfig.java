// Stand-in for linphone (a SIP and media stack, not served): a proxy configuration. It counts as
// registered once a core iterates with it added, register enabled, an identity and a proxy.
package org.linphone.core;

public class LinphoneProxyConfig {
    public String identity;
    public String proxy;
    public String route;
    public int expires;
    boolean register;
    boolean registered;

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setAddress(LinphoneAddress address) {
        this.identity = address.uri;
    }

    public void enableRegister(boolean register) {
        this.register = register;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    /**
     * Ignored in this stub, so nothing is published.
     */
    public void enablePublish(boolean publish) {
    }
}
