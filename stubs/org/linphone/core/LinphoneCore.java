// Stand-in for linphone (a SIP and media stack, not served): the core keeps what it is given,
// registers its proxy configurations on iterate and places calls as objects, with no network.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class LinphoneCore {
    /** Firewall policies. */
    public enum a_2 { a, b, c, d }

    /** Transport ports: a UDP, b TCP, c TLS. */
    public static class b_2 {
        public int a = 5060;
        public int b = 5060;
        public int c = 5061;
    }

    public volatile boolean networkReachable, speakerOn, micMuted, destroyed;
    public float frameRate;
    public e_2 videoSize = e_2.c;
    public boolean videoCapture, videoDisplay, initiateVideo, acceptVideo, ipv6;
    public a_2 firewallPolicy;
    public b_2 transports = new b_2();
    public Object videoWindow, previewWindow;
    public final List<org.linphone.core.a_2> authInfos = new ArrayList<>();
    public final List<LinphoneProxyConfig> proxyConfigs = new ArrayList<>();
    public LinphoneProxyConfig defaultProxyConfig;
    private final List<LinphoneCall> calls = new ArrayList<>();
    private int videoDevice;

    public void k(boolean reachable) { networkReachable = reachable; }
    public void a(float fps) { frameRate = fps; }
    public void h(e_2 size) { videoSize = size; }
    public void g(boolean capture, boolean display) { videoCapture = capture; videoDisplay = display; }
    public void f(boolean initiate, boolean accept) { initiateVideo = initiate; acceptVideo = accept; }
    public void e(boolean on) { speakerOn = on; }
    public void d(boolean muted) { micMuted = muted; }
    public void m(boolean enabled) { ipv6 = enabled; }
    public void u(a_2 policy) { firewallPolicy = policy; }
    public void n(org.linphone.core.a_2 info) { authInfos.add(info); }
    public b_2 y() { return transports; }
    public void j(b_2 ports) { transports = ports; }
    public LinphoneProxyConfig C() { return new LinphoneProxyConfig(); }
    public synchronized void x(LinphoneProxyConfig cfg) { proxyConfigs.add(cfg); }
    public void c(LinphoneProxyConfig cfg) { defaultProxyConfig = cfg; }
    public void s(int device) { videoDevice = device; }
    public int r() { return videoDevice; }
    public void o(Object window) { videoWindow = window; }
    public void B(Object surface) { previewWindow = surface; }
    public e_2 p() { return videoSize; }

    /** New call parameters, for video when the core captures it. */
    public org.linphone.core.b_2 z(LinphoneCall call) {
        org.linphone.core.b_2 params = new org.linphone.core.b_2();
        params.video = videoCapture;
        return params;
    }

    /** Invites the address; the call becomes the current one. */
    public synchronized LinphoneCall b(LinphoneAddress address, org.linphone.core.b_2 params) {
        LinphoneCall call = new LinphoneCall(address, params);
        calls.add(call);
        return call;
    }

    /** Updates a call's parameters. */
    public void l(LinphoneCall call, org.linphone.core.b_2 params) {
    }

    /** Iterates: registers the proxy configurations that can register. */
    public synchronized void q() {
        for (LinphoneProxyConfig cfg : proxyConfigs) {
            cfg.registered = cfg.register && cfg.identity != null && cfg.proxy != null;
        }
    }

    public synchronized void i() {
        destroyed = true;
        calls.clear();
    }

    public synchronized int t() { return calls.size(); }
    public synchronized LinphoneCall A() { return calls.isEmpty() ? null : calls.get(calls.size() - 1); }
    public synchronized LinphoneCall[] v() { return calls.toArray(new LinphoneCall[0]); }
}
