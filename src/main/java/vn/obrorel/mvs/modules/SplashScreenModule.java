/*
 * Bridges JavaScript calls named SplashScreen to SplashScreenController, passing whatever activity
 * is current at call time; that activity can be null when none is attached, and the null is passed
 * on unchanged.
 */
package vn.obrorel.mvs.modules;

import appsupport.SplashScreenController;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SplashScreenModule extends ReactContextBaseJavaModule {
  public SplashScreenModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "SplashScreen";
  }

  @ReactMethod
  public void show() {
    SplashScreenController.show(getCurrentActivity());
  }

  @ReactMethod
  public void hide() {
    SplashScreenController.hide(getCurrentActivity());
  }
}
