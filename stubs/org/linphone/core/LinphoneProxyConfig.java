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

    public void b(String identity) {
        this.identity = identity;
    }

    public void e(LinphoneAddress address) {
        this.identity = address.uri;
    }

    public void g(boolean register) {
        this.register = register;
    }

    public void a(String proxy) {
        this.proxy = proxy;
    }

    public void f(int expires) {
        this.expires = expires;
    }

    /** Registered? */
    public boolean d() {
        return registered;
    }

    public void c(String route) {
        this.route = route;
    }

    public void h(boolean publish) {
    }
}
