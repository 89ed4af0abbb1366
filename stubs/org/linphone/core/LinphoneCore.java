// Stand-in for linphone (a SIP and media stack, not served): the core keeps what it is given,
// registers its proxy configurations on iterate and places calls as objects, with no network.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class LinphoneCore {
    public enum FirewallPolicy { a, b, c, d }

    /** Signaling transport ports. */
    public static class Transports {
        public int udp = 5060;
        public int tcp = 5060;
        public int tls = 5061;
    }

    public volatile boolean networkReachable, speakerOn, micMuted, destroyed;
    public float frameRate;
    public VideoSize videoSize = VideoSize.VGA;
    public boolean videoCapture, videoDisplay, initiateVideo, acceptVideo, ipv6;
    public FirewallPolicy firewallPolicy;
    public Transports transports = new Transports();
    public Object videoWindow, previewWindow;
    public final List<LinphoneAuthInfo> authInfos = new ArrayList<>();
    public final List<LinphoneProxyConfig> proxyConfigs = new ArrayList<>();
    public LinphoneProxyConfig defaultProxyConfig;
    private final List<LinphoneCall> calls = new ArrayList<>();
    private int videoDevice;

    public void setNetworkReachable(boolean reachable) { networkReachable = reachable; }
    public void setPreferredFramerate(float fps) { frameRate = fps; }
    public void setPreferredVideoSize(VideoSize size) { videoSize = size; }
    public void enableVideo(boolean capture, boolean display) { videoCapture = capture; videoDisplay = display; }
    public void setVideoPolicy(boolean initiate, boolean accept) { initiateVideo = initiate; acceptVideo = accept; }
    public void enableSpeaker(boolean on) { speakerOn = on; }
    public void muteMic(boolean muted) { micMuted = muted; }
    public void enableIpv6(boolean enabled) { ipv6 = enabled; }
    public void setFirewallPolicy(FirewallPolicy policy) { firewallPolicy = policy; }
    public void addAuthInfo(LinphoneAuthInfo info) { authInfos.add(info); }
    public Transports getSignalingTransportPorts() { return transports; }
    public void setSignalingTransportPorts(Transports ports) { transports = ports; }
    public LinphoneProxyConfig createProxyConfig() { return new LinphoneProxyConfig(); }
    public synchronized void addProxyConfig(LinphoneProxyConfig cfg) { proxyConfigs.add(cfg); }
    public void setDefaultProxyConfig(LinphoneProxyConfig cfg) { defaultProxyConfig = cfg; }
    public void setVideoDevice(int device) { videoDevice = device; }
    public int getVideoDevice() { return videoDevice; }
    public void setVideoWindow(Object window) { videoWindow = window; }
    public void setPreviewWindow(Object surface) { previewWindow = surface; }
    public VideoSize getPreferredVideoSize() { return videoSize; }

    /** New call parameters, for video when the core captures it. */
    public LinphoneCallParams createCallParams(LinphoneCall call) {
        // The call argument is ignored, and the fresh parameters take only their video flag from
        // videoCapture.
        LinphoneCallParams params = new LinphoneCallParams();
        params.video = videoCapture;
        return params;
    }

    /** Invites the address; the call becomes the current one. */
    public synchronized LinphoneCall inviteAddressWithParams(LinphoneAddress address, LinphoneCallParams params) {
        LinphoneCall call = new LinphoneCall(address, params);
        calls.add(call);
        return call;
    }

    /**
     * Empty here, so the call keeps the parameters it was invited with, whereas linphone
     * renegotiates the call with the new ones.
     */
    public void updateCall(LinphoneCall call, LinphoneCallParams params) {
    }

    /** Registers the proxy configurations that can register. */
    public synchronized void iterate() {
        // No network traffic takes place, and each pass recomputes the flag, so clearing register,
        // identity or proxy unregisters the config at the next iterate.
        for (LinphoneProxyConfig cfg : proxyConfigs) {
            cfg.registered = cfg.register && cfg.identity != null && cfg.proxy != null;
        }
    }

    public synchronized void destroy() {
        destroyed = true;
        calls.clear();
    }

    public synchronized int getCallsNb() { return calls.size(); }
    public synchronized LinphoneCall getCurrentCall() { return calls.isEmpty() ? null : calls.get(calls.size() - 1); }
    public synchronized LinphoneCall[] getCalls() { return calls.toArray(new LinphoneCall[0]); }
}
