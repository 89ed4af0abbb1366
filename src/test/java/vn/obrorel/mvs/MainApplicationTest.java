/*
 * Boots MainActivity under Robolectric and drives the app's native modules as JavaScript would:
 * call looks each module up by name on the React instance manager and invokes a method
 * reflectively. The tests cover module registration and start-up effects, the splash dialog,
 * encryption, the printer module over a local TCP socket, and the call-video module against a
 * MockWebServer. Idling the main looper runs whatever the modules post to the UI thread.
 */
package vn.obrorel.mvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import app.voip.CallManager;
import app.voip.SdkManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.network.OkHttpClientProvider;

import encryption.EncryptionKeys;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    MainActivity activity;
    ReactInstanceManager host;

    @Before
    public void launch() {
        // setupActivity takes the activity through resume, so the instance manager already holds
        // it as the current activity.
        activity = Robolectric.setupActivity(MainActivity.class);
        host = ((MainApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    /** Calls a native module's method as JavaScript does: by the module's and the method's names. */
    Object call(String module, String method, Object... args) throws Exception {
        Object target = host.getNativeModule(module);
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(target, args);
        }
        throw new NoSuchMethodException(method);
    }

    @Test
    public void starts() {
        assertEquals(activity, host.getCurrentActivity());
        // The keys keep the order in which the packages created their modules.
        assertEquals(Arrays.asList("SplashScreen", "EncryptionUtilsModule", "Tp809Printer", "CallVideo"),
                Arrays.asList(host.getNativeModules().keySet().toArray()));
        NotificationChannel channel = activity.getSystemService(NotificationManager.class)
                .getNotificationChannel(activity.getString(R.string.default_notification_channel_id));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        // OkHttp's own default read timeout is 10 seconds, so 0 shows the app has set a client
        // factory on OkHttpClientProvider.
        assertEquals(0, OkHttpClientProvider.createClient().readTimeoutMillis());
    }

    @Test
    public void splashScreen() throws Exception {
        call("SplashScreen", "show");
        // show posts its work to the main looper; idling runs it before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        // The splash layout's root is the content frame's first child, and that root's own first
        // child is the TextView holding the app name.
        ViewGroup screen = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), ((TextView) screen.getChildAt(0)).getText().toString());
        call("SplashScreen", "hide");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void encryption() throws Exception {
        // The second string has non-ASCII letters, so the round trip also covers UTF-8 encoding.
        for (String text : new String[]{"order 4711", "Xin chào, thế giới"}) {
            String cipher = (String) call("EncryptionUtilsModule", "encrypt", text);
            assertNotEquals(text, cipher);
            assertEquals(text, call("EncryptionUtilsModule", "decrypt", cipher));
        }
        // Two encryptions of the same text differ, so encryption is not deterministic.
        assertNotEquals(call("EncryptionUtilsModule", "encrypt", "same"), call("EncryptionUtilsModule", "encrypt", "same"));
        Cipher fixedIv = Cipher.getInstance("AES/CBC/PKCS5PADDING"); // how values were made before
        // decrypt must still accept AES/CBC text made with the stored key and the IV from
        // EncryptionKeys.getIv, Base64-encoded without line breaks.
        fixedIv.init(Cipher.ENCRYPT_MODE, EncryptionKeys.getSecretKey(activity), new IvParameterSpec(EncryptionKeys.getIv(activity)));
        assertEquals("kept", call("EncryptionUtilsModule", "decrypt",
                Base64.encodeToString(fixedIv.doFinal("kept".getBytes("UTF-8")), Base64.NO_WRAP)));
        // Input that is not a valid cipher gives null rather than an exception.
        assertNull(call("EncryptionUtilsModule", "decrypt", "not a cipher"));
    }

    @Test
    public void tp809Printer() throws Exception {
        Bitmap image = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        try (ServerSocket server = new ServerSocket(0)) {
            assertEquals(0, call("Tp809Printer", "connect", "WiFi,127.0.0.1," + server.getLocalPort()));
            Socket printer = server.accept();
            // 12 bytes: the 8-byte raster header plus 2 rows of 2 bytes each for the 16-pixel-wide
            // image decoded from the Base64 PNG.
            assertEquals(12, call("Tp809Printer", "printImage", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)));
            assertEquals(3, call("Tp809Printer", "feedPaper", 10));
            assertEquals(3, call("Tp809Printer", "cutPaper", 1));
            // The socket carries 12 image bytes, then 3 for the feed and 3 for the cut.
            byte[] received = new byte[18];
            new DataInputStream(printer.getInputStream()).readFully(received);
            assertEquals("[29, 118, 48, 0, 2, 0, 2, 0]", Arrays.toString(Arrays.copyOf(received, 8)));
            assertEquals("[27, 74, 10, 29, 86, 1]", Arrays.toString(Arrays.copyOfRange(received, 12, 18)));
            printer.close();
        }
        assertEquals(-5, call("Tp809Printer", "connect", "WiFi,127.0.0.1"));
    }

    @Test
    public void callVideo() throws Exception {
        // callConstructor reaches SdkManager's constructor by reflection, so the static instance
        // is a new object for this test.
        SdkManager.instance = ReflectionHelpers.callConstructor(SdkManager.class);
        MockWebServer api = new MockWebServer();
        // The mock API answers its first request with status 401.
        api.enqueue(new MockResponse().setResponseCode(401));
        api.start();
        call("CallVideo", "setProvider", "{\"baseUrls\":[\"" + api.url("/") + "\"],\"apiHost\":\"pbx.test\","
                + "\"signatureKey\":\"key\",\"domain\":\"crm.test\",\"chatUrl\":\"https://chat.test\"}");
        call("CallVideo", "showMessage", "room-1"); // before init: the SDK refuses, nothing opens
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().getFragments().isEmpty());

        boolean[] confirmed = {false};
        call("CallVideo", "init");
        call("CallVideo", "showCallDialog", "0901", (com.facebook.react.bridge.Callback) args -> confirmed[0] = true);
        call("CallVideo", "showPromptDialog", "0902", (com.facebook.react.bridge.Callback) args -> { });
        call("CallVideo", "showMessage", "room-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("CallScreenFragment", "VideoCallFragment", "ChatFragment"),
                Arrays.stream(activity.getFragmentManager().getFragments().toArray())
                        .map(f -> f.getClass().getSimpleName()).collect(java.util.stream.Collectors.toList()));
        // The test clicks the end-call button on the first fragment, CallScreenFragment, and runs
        // 100 ms of posted work. After that, the showCallDialog callback has run.
        activity.getFragmentManager().getFragments().get(0).getView()
                .findViewById(app.voip.ViewIds.endCallButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(confirmed[0]);
        CallManager.destroy();
        api.shutdown();
    }
}
