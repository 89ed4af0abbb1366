/*
 * Drives SdkManager end to end under Robolectric, with a local MockWebServer answering the call
 * API and the SIP core inspected directly. Each test starts from a fresh SdkManager singleton and
 * no CallManager core, calls setProvider and then init through provide, and then opens a screen.
 * Network work finishes off the main thread and posts back, so checks go through await, which
 * advances the paused main looper while real time passes. Responses are queued in the order the
 * code under test requests them.
 */
package app.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera.CameraInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.call.ChatFragment;
import app.config.SdkConfig;
import app.settings.DefaultCallSettings;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    /**
     * Primary-mode answer: credentials plus one SBC given as host:port, which audioCall expects in
     * the auth info and, prefixed with sip:, as the proxy.
     */
    static final String ACCOUNT = "{\"account\":{\"username\":\"alice\",\"password\":\"pw\"},\"sbcs\":[\"sbc.test:5070\"]}";
    /**
     * Granted by grant(); errorPaths later denies RECORD_AUDIO alone to reach the permission
     * dialog.
     */
    static final String[] CALL_PERMISSIONS = {"android.permission.USE_SIP", "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA", "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.ACCESS_WIFI_STATE", "android.permission.INTERNET"};
    MockWebServer server = new MockWebServer();
    ActivityController<Activity> controller;
    Activity activity;
    /**
     * An array so that lambdas can set it; JUnit builds a new test object for each test, so it
     * starts false every time.
     */
    boolean[] confirmed = {false};

    @Before
    public void setUp() throws Exception {
        // Replaces the static singleton so that provider, config and init state from an earlier
        // test cannot carry over; callConstructor also reaches a constructor that is not public.
        SdkManager.instance = ReflectionHelpers.callConstructor(SdkManager.class);
        // Drops any core left by an earlier test, so core() stays null until this test starts a
        // call.
        CallManager.destroy();
        server.start();
        // setup() takes the activity to the resumed state, so its FragmentManager can host the
        // call and chat screens.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Clears the last dialog so awaitDialog cannot match one shown by an earlier test.
        ShadowAlertDialog.reset();
    }

    @After
    public void tearDown() throws Exception {
        CallManager.destroy();
        server.shutdown();
    }

    String url() {
        return server.url("/").toString();
    }

    /**
     * An empty deviceId selects primary mode, with a request to /auth; any other id selects device
     * mode, with a POST and then a PUT to /devices/<id>. Base URLs are tried in order, as
     * errorPaths shows by putting an unreachable one first.
     */
    void provide(String deviceId, String... baseUrls) {
        DefaultCallSettings settings = new DefaultCallSettings();
        settings.deviceId = deviceId;
        settings.baseUrls = baseUrls;
        // apiHost becomes the domain part of the identity and of the call targets.
        settings.apiHost = "pbx.test";
        // Audio calls dial this value in place of the typed number.
        settings.sipServer = "1900";
        // The video call's Call-ID starts with this value, and it is the video call target.
        settings.sipRealm = "realm";
        // Used as the proxy in device mode when the answer lists no SBC.
        settings.proxy = "proxy.test";
        // An empty key ends the request with requestFailed before anything is sent.
        settings.signatureKey = "key";
        settings.domain = "crm.test";
        settings.chatUrl = "https://chat.test/room";
        SdkManager.instance.setProvider(settings);
        SdkManager.instance.init(activity.getFragmentManager(), activity);
    }

    /**
     * Runs up to 200 rounds of 100 ms of main-looper time plus a 20 ms real sleep, about 4 s real
     * and 20 s looper time, before the final assert fails.
     */
    static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Null until a call has built the core, which is why the waits check it first.
     */
    static LinphoneCore core() {
        return CallManager.getInstance().getCore();
    }

    /**
     * Returns the view of the most recently added fragment, that is, the screen opened last.
     */
    View screen() {
        List<Fragment> fragments = activity.getFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    /**
     * Works only for drawables set from a resource id, because the shadow records that id.
     */
    static int icon(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    void grant() {
        shadowOf(activity.getApplication()).grantPermissions(CALL_PERMISSIONS);
    }

    /**
     * Matches the dialog's message text against the resolved string, then resets, so the next call
     * waits for a new dialog; the dialog is returned so its buttons can be pressed.
     */
    AlertDialog awaitDialog(int message) throws Exception {
        String text = activity.getString(message);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && text.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        return dialog;
    }

    @Test
    public void audioCall() throws Exception {
        grant();
        server.enqueue(new MockResponse().setBody(ACCOUNT));
        provide("", url());
        // The callback records that the call screen has closed.
        SdkManager.instance.showCallDialog("0901234567", () -> confirmed[0] = true);
        await(() -> core() != null && core().getCurrentCall() != null);
        // takeRequest hands back requests in arrival order, so this is the first one.
        RecordedRequest auth = server.takeRequest();
        assertEquals("/auth", auth.getPath());
        // Compared as exact text, so key order and the agent string must match; the dialled number
        // is sent as the username.
        assertEquals("{\"account\":{\"username\":\"0901234567\"},\"agent\":\"-android-sdk-v2.2\"}", auth.getBody().readUtf8());
        assertEquals("pw", core().authInfos.get(0).password);
        // The identity is the answer's username at apiHost, and the proxy is the first SBC.
        assertEquals("sip:alice@pbx.test", core().defaultProxyConfig.identity);
        assertEquals("sip:sbc.test:5070", core().defaultProxyConfig.proxy);
        assertTrue(core().defaultProxyConfig.isRegistered());
        // The audio call dials sipServer at apiHost; the typed number went only into the auth
        // body.
        assertEquals("sip:1900@pbx.test", core().getCurrentCall().remoteAddress.uri);
        View view = screen();
        await(() -> activity.getString(R.string.call_stopped)
                .equals(((TextView) view.findViewById(ViewIds.statusText)).getText().toString()));

        // Each click flips the state, and the icon and the core must agree; a second speaker click
        // restores ICON_SECOND.
        view.findViewById(ViewIds.muteButton).performClick();
        assertEquals(IconIds.ICON_FOURTH, icon(view, ViewIds.muteButton));
        assertTrue(core().micMuted);
        view.findViewById(ViewIds.speakerButton).performClick();
        assertEquals(IconIds.ICON_THIRD, icon(view, ViewIds.speakerButton));
        assertTrue(core().speakerOn);
        view.findViewById(ViewIds.speakerButton).performClick();
        assertEquals(IconIds.ICON_SECOND, icon(view, ViewIds.speakerButton));
        assertFalse(core().speakerOn);

        // Kept before hanging up so that its destroyed flag can still be read after the call ends.
        LinphoneCore core = core();
        view.findViewById(ViewIds.endCallButton).performClick();
        await(() -> confirmed[0] && core.destroyed);
        assertTrue(activity.getFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void deviceMode() throws Exception {
        grant();
        // Queued in request order: the POST gets an empty SBC list, and the PUT gets the device
        // account.
        server.enqueue(new MockResponse().setBody("{\"sbcs\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"deviceAccount\":{\"username\":\"dev7\",\"password\":\"pw7\"}}"));
        provide("device-7", url());
        SdkManager.instance.showCallDialog("0901234567", () -> { });
        await(() -> core() != null && core().getCurrentCall() != null);
        assertEquals("POST /devices/device-7 HTTP/1.1", server.takeRequest().getRequestLine());
        assertEquals("PUT /devices/device-7 HTTP/1.1", server.takeRequest().getRequestLine());
        assertEquals("sip:dev7@pbx.test", core().defaultProxyConfig.identity);
        // With no SBC in the answer, the provider's proxy setting is used.
        assertEquals("sip:proxy.test", core().defaultProxyConfig.proxy);
    }

    @Test
    public void videoCall() throws Exception {
        // Front camera at index 0 and back camera at index 1, so switching toggles the video
        // device between 0 and 1.
        CameraInfo front = new CameraInfo(), back = new CameraInfo();
        front.facing = CameraInfo.CAMERA_FACING_FRONT;
        back.facing = CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);
        grant();
        server.enqueue(new MockResponse().setBody(ACCOUNT));
        provide("", url());
        // The prompt dialog starts a video call; the callback fires when btn_reset ends it.
        SdkManager.instance.showPromptDialog("0901234567", () -> confirmed[0] = true);
        await(() -> core() != null && core().getCurrentCall() != null);
        assertTrue(core().getCurrentCall().getCurrentParams().video);
        // The Call-ID begins with sipRealm, and the target is sipRealm at apiHost rather than
        // sipServer.
        assertTrue(core().getCurrentCall().getCurrentParams().headers.get("Call-ID").startsWith("realm"));
        assertEquals("sip:realm@pbx.test", core().getCurrentCall().remoteAddress.uri);

        View view = screen();
        view.findViewById(R.id.btn_speaker).performClick();
        assertEquals(R.drawable.ic_speaker_on, icon(view, R.id.btn_speaker));
        assertTrue(core().speakerOn);
        view.findViewById(R.id.btn_speaker).performClick();
        assertFalse(core().speakerOn);
        assertEquals(0, core().getVideoDevice());
        view.findViewById(R.id.btn_switch_camera).performClick();
        assertEquals(1, core().getVideoDevice());
        view.findViewById(R.id.btn_switch_camera).performClick();
        assertEquals(0, core().getVideoDevice());
        view.findViewById(R.id.btn_reset).performClick();
        await(() -> confirmed[0]);
    }

    @Test
    public void chat() throws Exception {
        // No base URLs are given: opening chat makes no API request, and the config is set
        // directly instead of coming from the API.
        provide("");
        ReflectionHelpers.setField(SdkManager.instance, "config", new SdkConfig("alice", "alice@crm.test", "0901"));
        SdkManager.instance.showMessage("room-7");
        // The chat fragment is added through posted work, and idle runs that work.
        shadowOf(Looper.getMainLooper()).idle();
        ChatFragment chat = (ChatFragment) activity.getFragmentManager().getFragments().get(0);
        View view = chat.getView();
        assertEquals("room-7", ((TextView) view.findViewById(ViewIds.titleText)).getText().toString());
        WebView web = view.findViewById(ViewIds.webView);
        // The page comes from loadDataWithBaseURL; each setting must appear inside quotes, and no
        // {username} placeholder may remain.
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        for (String field : new String[]{"crm.test", "https://chat.test/room", "alice@crm.test", "0901"}) {
            assertTrue(field, page.contains("\"" + field + "\""));
        }
        assertFalse(page.contains("{"+ "username}"));

        Uri[][] picked = {null};
        ValueCallback<Uri[]> callback = uris -> picked[0] = uris;
        // True means the chooser request was taken on; the fragment then starts the params'
        // GET_CONTENT intent for a result.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        }));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // the WebView provider (the host's renderer) parses the chooser's result
        Class<?> provider = Class.forName("android.webkit.WebViewFactoryProvider");
        Object statics = Proxy.newProxyInstance(provider.getClassLoader(),
                new Class<?>[]{Class.forName("android.webkit.WebViewFactoryProvider$Statics")},
                (proxy, method, args) -> new Uri[]{((Intent) args[1]).getData()});
        // Writing sProviderInstance makes WebViewFactory hand out this provider.
        ReflectionHelpers.setStaticField(Class.forName("android.webkit.WebViewFactory"), "sProviderInstance",
                Proxy.newProxyInstance(provider.getClassLoader(), new Class<?>[]{provider}, (proxy, method, args) -> statics));
        Uri photo = Uri.parse("content://media/photo/1");
        // The fragment's result handler must pass the Uri on to the callback saved by
        // onShowFileChooser.
        chat.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);

        // A web link is opened by another activity, and true stops the WebView from loading it; a
        // tel: link returns false and stays with the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://crm.test/doc"));
        assertEquals(Uri.parse("https://crm.test/doc"), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:0901"));

        view.findViewById(ViewIds.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chat.isAdded());

        SdkManager.instance.showMessage("room-7");
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment must come back from saved state, so ChatFragment needs the public
        // no-argument constructor that Android uses to recreate fragments.
        Bundle state = new Bundle(); // the process ends with the chat open; the activity comes back
        controller.saveInstanceState(state);
        assertTrue(Robolectric.buildActivity(Activity.class).setup(state).get()
                .getFragmentManager().getFragments().get(0) instanceof ChatFragment);
    }

    @Test
    public void errorPaths() throws Exception {
        // Before init, screens throw SdkException at once instead of showing a dialog.
        assertThrows(SdkException.class, () -> SdkManager.instance.showCallDialog("1", () -> { }));
        assertThrows(SdkException.class, () -> SdkManager.instance.showMessage("1"));
        SdkManager.instance.init(activity.getFragmentManager(), activity);
        // A null provider still fails, even after init.
        SdkManager.instance.setProvider(null);
        assertThrows(SdkException.class, () -> SdkManager.instance.showCallDialog("1", () -> { }));

        grant();
        server.enqueue(new MockResponse().setResponseCode(401));
        provide("", url());
        SdkManager.instance.showCallDialog("0901", () -> { });
        awaitDialog(DialogStrings.unauthorized);

        // A 500 shows requestFailed; pressing its positive button retries, and the retry meets the
        // queued 401, which shows unauthorized.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(401));
        SdkManager.instance.showCallDialog("0901", () -> { });
        awaitDialog(DialogStrings.requestFailed).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitDialog(DialogStrings.unauthorized);
        // One request for the first 401, then the 500 and the retry's 401: three in all.
        assertEquals(3, server.getRequestCount());

        String dead;
        // Binds a free port and then closes it, leaving an address that refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        server.enqueue(new MockResponse().setResponseCode(401));
        // The unreachable URL fails and the next URL answers 401, which proves the fallback; only
        // the live server counts requests, bringing the total to four.
        provide("", dead, url());
        SdkManager.instance.showCallDialog("0901", () -> { });
        awaitDialog(DialogStrings.unauthorized);
        // With only the unreachable URL there is nothing to fall back to, so requestFailed is
        // shown.
        provide("", dead);
        SdkManager.instance.showCallDialog("0901", () -> { });
        awaitDialog(DialogStrings.requestFailed);

        provide("", url(), url());
        SdkManager.instance.getProvider().signatureKey = "";
        SdkManager.instance.showCallDialog("0901", () -> { });
        awaitDialog(DialogStrings.requestFailed);
        // Still four: with an empty key nothing reaches the server, even with two URLs.
        assertEquals(4, server.getRequestCount());

        // device mode: a failed signature, no server, the device's creation cut off
        provide("device-7", url());
        SdkManager.instance.getProvider().signatureKey = "";
        SdkManager.instance.showCallDialog("0901", () -> { });
        awaitDialog(DialogStrings.requestFailed);
        provide("device-7", dead);
        SdkManager.instance.showCallDialog("0901", () -> { });
        awaitDialog(DialogStrings.requestFailed);
        // The POST gets an empty object and the PUT's connection drops at once, so creating the
        // device fails.
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        provide("device-7", url());
        SdkManager.instance.showCallDialog("0901", () -> { });
        awaitDialog(DialogStrings.requestFailed);

        shadowOf(activity.getApplication()).denyPermissions("android.permission.RECORD_AUDIO");
        // The account request succeeds, so the dialog comes from the denied RECORD_AUDIO alone.
        server.enqueue(new MockResponse().setBody(ACCOUNT));
        provide("", url());
        SdkManager.instance.showCallDialog("0901", () -> { });
        awaitDialog(DialogStrings.permissionDenied);

        // With no active network, noNetwork appears, and no response needs to be queued.
        shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SdkManager.instance.showCallDialog("0901", () -> { });
        assertNotNull(awaitDialog(DialogStrings.noNetwork));
    }
}
