/*
 * Sets up the React Native runtime for the whole process and the app's default notification
 * channel. The host supplies the bundle path, the Reanimated JSI package and the package list, and
 * onCreate then loads native libraries, installs the OkHttp factory and builds the instance
 * manager, in that order.
 */
package vn.obrorel.mvs;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import appsupport.AppOkHttpClientFactory;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.soloader.SoLoader;
import com.microsoft.codepush.react.CodePush;
import com.swmansion.reanimated.ReanimatedJSIModulePackage;

import java.util.List;

import reactpackages.AppExtraReactPackage;
import reactpackages.AppReactPackage;

import vn.obrorel.mvs.modules.callVideo.CallVideoPackage;
import vn.obrorel.mvs.modules.printer.laser.LaserPrinterPackage;
import vn.obrorel.mvs.modules.printer.thermal.hprt.tp809.Tp809PrinterPackage;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Built once with the application and returned by getReactNativeHost, so every caller shares one
   * host and one instance manager.
   */
  private final ReactNativeHost reactHost =
      new ReactNativeHost(this) {
        @Override
        protected String getJSBundleFile() {
          // CodePush chooses between a downloaded update bundle and the one shipped in the APK.
          return CodePush.getJSBundleFile();
        }

        @Override
        protected JSIModulePackage getJSIModulePackage() {
          return new ReanimatedJSIModulePackage();
        }

        @Override
        protected List<ReactPackage> getPackages() {
          // Autolinked packages come first and the app's own packages are appended to that same
          // list.
          List<ReactPackage> packages = new PackageList(this).getPackages();
          packages.add(new AppReactPackage());
          packages.add(new AppExtraReactPackage());
          packages.add(new LaserPrinterPackage());
          packages.add(new Tp809PrinterPackage());
          packages.add(new CallVideoPackage());
          return packages;
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }

        @Override
        public boolean getUseDeveloperSupport() {
          // Tied to the build flag, which is false in this build config, so developer support
          // stays off.
          return BuildConfig.DEBUG;
        }
      };

  @TargetApi(Build.VERSION_CODES.O)
  private void createDefaultChannel() {
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // The IDs come from resources so the channel matches notifications posted to the same ID;
    // re-creating an existing channel on each launch keeps the user's settings.
    String channelId = getResources().getString(R.string.default_notification_channel_id);
    String channelName = getResources().getString(R.string.default_notification_channel_name);
    NotificationChannel channel =
        new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
    channel.enableLights(true);
    channel.enableVibration(true);
    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    // Bubbles need API 29, while the caller only guarantees API 26.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      channel.setAllowBubbles(true);
    }
    channel.setShowBadge(true);
    notificationManager.createNotificationChannel(channel);
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return reactHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Native libraries must be loadable before the instance manager is created two lines below.
    SoLoader.init(this, /* native exopackage */ false);
    // Set before that instance manager exists, so clients the provider builds afterwards come from
    // this factory.
    OkHttpClientProvider.setOkHttpClientFactory(new AppOkHttpClientFactory());
    setUpReactHost(this, getReactNativeHost().getReactInstanceManager());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createDefaultChannel();
    }
  }

  private static void setUpReactHost(
      Context context, ReactInstanceManager reactInstanceManager) {}

  // Apps targeting API 34 must pass an export flag when registering receivers at runtime.
  @Override
  public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    // Only when both the device and the target SDK are 34 or higher is the flagged overload used,
    // and then every receiver registered here is exported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
        && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      return super.registerReceiver(receiver, filter, RECEIVER_EXPORTED);
    } else {
      return super.registerReceiver(receiver, filter);
    }
  }
}
