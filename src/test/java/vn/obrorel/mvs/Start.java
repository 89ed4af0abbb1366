/*
 * main runs this class's single Robolectric test through JUnitCore, prints any failure traces and
 * exits with 0 or 1. The test boots MainActivity and prints the application and activity classes,
 * the host's bundle file and main module, each native module by name, and each notification
 * channel's importance.
 */
package vn.obrorel.mvs;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.facebook.react.ReactInstanceManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches MainApplication and MainActivity under Robolectric, with
 * the stand-ins, and prints what came up.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  public static void main(String[] args) {
    Result result = new JUnitCore().run(Start.class);
    for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
    // System.exit ends the JVM even if the app left threads running, and the exit status tells the
    // caller whether the launch passed.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void launch() {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    ReactInstanceManager host = ((MainApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    System.out.println("Application: " + MainApplication.class.getName());
    // "(resumed)" appears only when the instance manager's current activity is this one, which
    // onResume sets.
    System.out.println("Activity:    " + activity.getClass().getName() + (host.getCurrentActivity() == activity ? " (resumed)" : ""));
    System.out.println("JS bundle:   " + host.jsBundleFile + ", main module " + host.jsMainModuleName);
    host.getNativeModules().forEach((name, module) -> System.out.println("Module:      " + name + " -> " + module.getClass().getName()));
    for (NotificationChannel channel : activity.getSystemService(NotificationManager.class).getNotificationChannels()) {
      System.out.println("Channel:     " + channel.getId() + ", importance " + channel.getImportance());
    }
  }
}
