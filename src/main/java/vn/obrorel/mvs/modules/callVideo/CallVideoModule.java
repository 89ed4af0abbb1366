/*
 * Exposes SdkManager's singleton to JavaScript under the name CallVideo. Screen calls are posted
 * in order to the main looper, so a show call made after init runs after it, while setProvider
 * takes effect at once on the calling thread. Failures inside posted work are only logged, so
 * JavaScript never hears of them.
 */
package vn.obrorel.mvs.modules.callVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.settings.DefaultCallSettings;
import app.voip.SdkManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

/**
 * The call SDK for JavaScript: the screens open on the current activity, on the UI thread, and a
 * call screen's close reaches the callback.
 */
public class CallVideoModule extends ReactContextBaseJavaModule {
  public CallVideoModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "CallVideo";
  }

  private interface SdkCall {
    void run() throws Exception;
  }

  private void onUiThread(SdkCall call) {
    // Each call makes a new Handler, but all of them share the main looper's queue, which keeps
    // the calls in the order JavaScript made them.
    new Handler(Looper.getMainLooper()).post(() -> {
      try {
        call.run();
      } catch (Exception e) {
        // Swallowed here; SdkManager throws SdkException, for example, when a screen is requested
        // before init or with no provider.
        Log.e("CallVideo", "call SDK", e);
      }
    });
  }

  @ReactMethod
  public void init() {
    // Read on the bridge thread before posting, so the posted work uses this activity even if
    // another one becomes current in the meantime.
    Activity activity = getCurrentActivity();
    onUiThread(() -> SdkManager.instance.init(activity.getFragmentManager(), activity));
  }

  /** settings: DefaultCallSettings' fields as JSON. */
  @ReactMethod
  public void setProvider(String settings) {
    SdkManager.instance.setProvider(new Gson().fromJson(settings, DefaultCallSettings.class));
  }

  @ReactMethod
  public void showCallDialog(String callUri, Callback callback) {
    onUiThread(() -> SdkManager.instance.showCallDialog(callUri, () -> callback.invoke()));
  }

  @ReactMethod
  public void showPromptDialog(String number, Callback callback) {
    onUiThread(() -> SdkManager.instance.showPromptDialog(number, () -> callback.invoke()));
  }

  @ReactMethod
  public void showMessage(String chatRoomId) {
    onUiThread(() -> SdkManager.instance.showMessage(chatRoomId));
  }

  @ReactMethod
  public void dismissDialog() {
    onUiThread(SdkManager.instance::dismissDialog);
  }
}
