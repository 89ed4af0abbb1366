/*
 * Registers one native module, EncryptionUtilsModule, with React Native; each call to
 * createNativeModules builds a new module for the given context and returns it in an immutable
 * one-element list.
 */
package reactpackages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

import vn.obrorel.mvs.modules.EncryptionUtils.EncryptionUtilsModule;

public class AppExtraReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new EncryptionUtilsModule(reactContext));
    }
}
