/*
 * Drives a single Linphone SIP session from an Android app. create builds the core and configures
 * it for audio or video, and setCredentials stores account and target names. startRegistration
 * launches a background thread that registers through the proxy and then dials one call. That
 * thread pumps core.iterate every 20 ms while the volatile active flag stays set; stop clears the
 * flag, ending whichever loop is running, and the thread then destroys the core. The other methods
 * adjust microphone, speaker, camera and video surfaces on the shared core and call, several of
 * them only while active.
 */
package app.voip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Random;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.VideoSize;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;
import org.linphone.mediastream.Log;

import app.camera.Cameras;
import app.logging.Logs;

public class CallManager implements LinphoneCoreListener {
    private boolean videoEnabled = false;

    /**
     * Returns the digest as lowercase hex, padding each byte to two digits, so 0x0a becomes "0a".
     * The string is encoded with the platform default charset. If MD5 is unavailable, the error is
     * logged and "" is returned.
     */
    public static String md5(String simple_string) {
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(simple_string.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                StringBuilder s = new StringBuilder(Integer.toHexString(aMessageDigest & 0xFF));
                while (s.length() < 2)
                    s.insert(0, "0");
                hexString.append(s);
            }
            result = hexString.toString();
        } catch (NoSuchAlgorithmException nsae) {
            Logs.error("NoSuchAlgorithmException", nsae);
            result = "";
        }
        return result;
    }

    public static void log(String message) {
        Log.d("Northwind", message);
    }

    /**
     * The single shared manager. create replaces it without stopping the previous one, and destroy
     * clears it.
     */
    private static CallManager instance;

    public static void create(Context context, boolean videoEnabled) {
        CallManager manager = new CallManager();
        manager.videoEnabled = videoEnabled;
        // The manager is stored in instance only after configureCore returns, so getInstance does
        // not see it mid-setup.
        manager.configureCore(context, videoEnabled);
        instance = manager;
    }

    /**
     * Any exception is caught and logged. core stays null if creation failed, or it is left partly
     * configured if a later call threw. selectVideoDevice reads core through getCore, so it has to
     * run after the assignment.
     */
    private void configureCore(Context context, boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
        LinphoneCoreFactory factory = LinphoneCoreFactory.instance();
        factory.setDebugMode(true, "Northwind-lib");
        try {
            core = factory.createLinphoneCore(this, context);
            core.setNetworkReachable(true);
            if (videoEnabled) {
                selectVideoDevice();
                core.setPreferredFramerate(24.0F);
                core.setPreferredVideoSize(VideoSize.VGA);
                core.enableVideo(true, true);
                core.enableSpeaker(true);
            } else {
                core.enableSpeaker(false);
                core.enableVideo(false, false);
            }
        } catch (Exception e) {
            Logs.error("createNewCore", e);
        }
    }

    /**
     * Only clears the active flag. The registration thread notices this, leaves its loop and
     * destroys the core itself.
     */
    public static void destroy() {
        CallManager manager = instance;
        if (manager == null) return;
        manager.stop();
        instance = null;
    }

    /**
     * A manager made here has no core until configured, so getCore returns null.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    private LinphoneCore core;
    /**
     * Volatile because stop writes it from the caller's thread while the registration thread's
     * loops read it.
     */
    private volatile boolean active;
    private String username;
    private String password;
    private String domain;
    private String proxy;
    private AndroidVideoWindowImpl videoWindow;
    private String sipUri;

    private Thread thread;

    public void setMicrophoneEnabled(boolean enabled) {
        // Ignored unless a call loop is active. muteMic takes the inverse of enabled.
        if (active)
            core.muteMic(!enabled);
    }

    public interface CallListener {
        void onStarted();

        void onStopped();
    }

    /**
     * stop runs first, ending any running loop, and the new thread starts 90 ms later. new
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one.
     */
    public void startRegistration() {
        stop();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                thread = new RegistrationThread();
                thread.start();
            }
        }, 90);
    }

    private CallListener listener;
    private String callUser;
    private String authUser;

    public void setCallListener(CallListener listener) {
        this.listener = listener;
    }

    private class RegistrationThread extends Thread {
        /**
         * If interrupted, logs the exception and sets the interrupt status again.
         */
        private void sleepMillis(int millis) {
            try {
                sleep(millis);
            } catch (InterruptedException e) {
                Logs.error("", e);
                currentThread().interrupt();
            }
        }

        /**
         * Dials authUser at domain with video off. If the invite yields no call, it returns
         * without setting active. Otherwise it pumps the core every 20 ms until stop clears
         * active.
         */
        private void placeAudioCall() {
            try {
                LinphoneCallParams params = core.createCallParams(null);
                params.setVideoEnabled(false);
                sipUri = "sip:" + authUser + "@" + domain;
                LinphoneAddress address = LinphoneCoreFactory.instance().createLinphoneAddress(sipUri);
                call = core.inviteAddressWithParams(address, params);
                if (call == null) return;
                active = true;
                while (active) {
                    core.iterate();
                    sleepMillis(20);
                }
            } catch (Exception e) {
                Logs.error("", e);
            }
        }

        private void placeVideoCall() {
            try {
                LinphoneCallParams params = core.createCallParams(null);
                params.setVideoEnabled(true);
                // The Call-ID header is callUser followed by the MD5 hex of username, password and
                // the current time in milliseconds.
                params.addCustomHeader("Call-ID", callUser + md5(username + password + (new Date()).getTime()));
                // Video calls target callUser, while audio calls target authUser.
                sipUri = "sip:" + callUser + "@" + domain;
                LinphoneAddress address = LinphoneCoreFactory.instance().createLinphoneAddress(sipUri);
                call = core.inviteAddressWithParams(address, params);
                if (call == null) return;
                active = true;
                while (active) {
                    core.iterate();
                    sleepMillis(20);
                }
            } catch (Exception e) {
                Logs.error("", e);
            }
        }

        private void runRegistration() {
            final Handler handler = new Handler(Looper.getMainLooper());
            // onStarted is posted to the main looper, so listener callbacks run on the UI thread
            // rather than on this thread.
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStarted();
                    }
                });
            }
            LinphoneCoreFactory factory = LinphoneCoreFactory.instance();
            try {
                // Returning here still runs the finally block, but with core null nothing is
                // destroyed.
                if (core == null) return;
                // Auth info is added only when a password is set. The same domain fills both realm
                // and domain.
                if (password != null) {
                    LinphoneAuthInfo account = factory.createAuthInfo(username, "", password, "", domain, domain);
                    core.addAuthInfo(account);
                }
                Random r = new Random();
                LinphoneCore.Transports transports = core.getSignalingTransportPorts();
                // Either the UDP or the TCP port gets a random offset of 0 to 99, and the other
                // two ports are zeroed.
                if (SdkManager.instance.getProvider().alternateTransport) {
                    transports.udp = 0;
                    transports.tls = 0;
                    // With a TCP base port of 5060 and a draw of 42, TCP becomes 5102.
                    transports.tcp = transports.tcp + r.nextInt(100);
                } else {
                    transports.tcp = 0;
                    transports.tls = 0;
                    transports.udp = transports.udp + r.nextInt(100);
                }
                core.setSignalingTransportPorts(transports);
                LinphoneProxyConfig proxyCfg = core.createProxyConfig();
                String identity = "sip:" + username + "@" + domain;
                proxyCfg.setIdentity(identity);
                proxyCfg.setAddress(factory.createLinphoneAddress(identity));
                proxyCfg.enableRegister(true);
                proxyCfg.setProxy("sip:" + proxy);
                proxyCfg.setExpires(3600);
                proxyCfg.isRegistered();
                proxyCfg.setRoute("sip:" + proxy);
                proxyCfg.enablePublish(false);
                core.setNetworkReachable(true);
                core.setFirewallPolicy(LinphoneCore.FirewallPolicy.d);
                core.enableIpv6(false);
                core.addProxyConfig(proxyCfg);
                core.setDefaultProxyConfig(proxyCfg);
                // Posted once the proxy is installed, before registration completes. listener is
                // checked again on the main thread because it may have been cleared by the time
                // the runnable runs.
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onStopped();
                        }
                    });
                }
                // Set before the loop so that stop, called from another thread, can end the wait.
                active = true;
                // Iterate until registration completes or the loop is stopped, then place the call
                while (true) {
                    if (!active) {
                        if (videoEnabled) {
                            placeVideoCall();
                        } else {
                            placeAudioCall();
                        }
                        break;
                    }
                    core.iterate();
                    sleepMillis(20);
                    // Registration is polled after each iterate. Once it succeeds, the matching
                    // call type is placed and blocks here until the call loop ends.
                    if (proxyCfg.isRegistered()) {
                        if (videoEnabled) {
                            placeVideoCall();
                        } else {
                            placeAudioCall();
                        }
                        break;
                    }
                }
            } catch (LinphoneCoreException e) {
                Log.e(e);
                Logs.report("");
            } finally {
                // Runs after the call loop returns and on any exception, releasing the core.
                if (core != null) {
                    core.destroy();
                }
                try {
                    currentThread().interrupt();
                } catch (Exception e) {
                    Log.e(e);
                    Logs.report("");
                }
            }
        }

        @Override
        public void run() {
            super.run();
            runRegistration();
        }
    }

    /**
     * Must be set before startRegistration, because the registration thread reads these fields.
     * username builds the identity and auth info, while authUser and callUser are the audio and
     * video call targets.
     */
    public void setCredentials(String username, String password, String domain, String proxy, String authUser, String callUser) {
        this.username = username;
        this.password = password;
        this.domain = domain;
        this.proxy = proxy;
        this.authUser = authUser;
        this.callUser = callUser;
    }

    public void setSpeakerEnabled(boolean enabled) {
        // Ignored unless a call loop is active.
        if (active)
            core.enableSpeaker(enabled);
    }

    /**
     * Picks the id of the first front-facing camera, or 0 if there is none. This requires core to
     * be non-null.
     */
    public void selectVideoDevice() {
        Cameras.Camera[] devices = Cameras.getCameras();
        int cam = 0;
        for (Cameras.Camera device : devices) {
            if (!device.frontFacing) continue;
            cam = device.id;
            break;
        }
        getCore().setVideoDevice(cam);
    }

    /**
     * enable controls only the speaker; video and auto-accept and auto-initiate video are always
     * turned on. A single iterate lets the core apply the changes.
     */
    public void setupVideo(boolean enable) {
        log("setupVideo");
        LinphoneCore lc = getCore();
        if (lc == null) return;
        lc.enableVideo(true, true);
        lc.setVideoPolicy(true, true);
        lc.enableSpeaker(enable);
        lc.iterate();
    }


    /**
     * Orders the surfaces first, then wires them into the core: each surface is attached when it
     * becomes ready and detached when it is destroyed.
     */
    public void setVideoSurfaces(SurfaceView svLocal, SurfaceView svRemote) {
        setVideoOrder(svLocal, svRemote);
        videoWindow = new AndroidVideoWindowImpl(svLocal, svRemote, new AndroidVideoWindowImpl.VideoWindowListener() {
            @Override
            public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl g, SurfaceView surface) {
                getCore().setPreviewWindow(surface);
                log("onVideoPreviewSurfaceReady");
            }

            @Override
            public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl g, SurfaceView surface) {
                getCore().setVideoWindow(g);
                log("onVideoRenderingSurfaceReady");
            }

            @Override
            public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl g) {
                getCore().setVideoWindow(null);
                log("onVideoRenderingSurfaceDestroyed");
            }

            @Override
            public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl g) {
                log("onVideoPreviewSurfaceDestroyed");
                getCore().setPreviewWindow(null);
            }
        });
    }

    public void stop() {
        active = false;
    }

    /**
     * Set by the registration thread when a call is placed, and read by switchCamera and
     * resumeVideo on the caller's thread.
     */
    private LinphoneCall call;

    public void switchCamera(SurfaceView surfaceView, Boolean front) {
        try {
            int cam = getCore().getVideoDevice(), nextCamera;
            // With two cameras and the current one at 0, front gives floorMod(-1, 2) = 1 and back
            // gives 1 % 2 = 1. With no cameras, the modulo by zero throws ArithmeticException,
            // which is caught below.
            if (front) {
                nextCamera = Math.floorMod(cam - 1, Cameras.getCameras().length);
            } else {
                nextCamera = (cam + 1) % Cameras.getCameras().length;
            }
            if (getCore() != null) {
                if (call == null)
                    return;
                getCore().setVideoDevice(nextCamera);
                getCore().updateCall(call, null);
            }
        } catch (ArithmeticException e) {
            Logs.error("", e);
        }

    }

    public void clearVideoSurface() {
        if (videoWindow != null) {
            // Locks on the window object so that detaching and resumeVideo's re-attaching do not
            // interleave.
            synchronized (videoWindow) {
                getCore().setVideoWindow(null);
            }
        }
    }

    /**
     * Reattaches the render and preview surfaces. The call is renegotiated only while active, so
     * that video resumes.
     */
    public void resumeVideo() {
        if (videoWindow != null) {
            synchronized (videoWindow) {
                getCore().setVideoWindow(videoWindow);
                if (videoWindow.getPreviewSurfaceView() != null) {
                    getCore().setPreviewWindow(videoWindow.getPreviewSurfaceView());
                }

                if (active)
                    getCore().updateCall(call, null);
            }
        }
    }

    /**
     * Draws the remote surface above the local one as a media overlay. It does nothing if remote
     * is null, but local must be non-null whenever remote is given.
     */
    public void setVideoOrder(SurfaceView local, SurfaceView remote) {
        if (remote == null) return;
        local.setZOrderOnTop(false);
        remote.setZOrderOnTop(true);
        remote.setZOrderMediaOverlay(true);
    }

    public LinphoneCore getCore() {
        return core;
    }
}
