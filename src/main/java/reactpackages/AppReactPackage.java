/*
 * Registers the splash screen module with React Native, building a new instance on each call and
 * returning it in an immutable list of one.
 */
package reactpackages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

import vn.obrorel.mvs.modules.SplashScreenModule;

public class AppReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new SplashScreenModule(reactContext));
    }
}
