/*
 * Returning an empty list lets the package stay in React Native's package list while JavaScript
 * finds no laser printer module to call.
 */
package vn.obrorel.mvs.modules.printer.laser;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * The laser printer's package. No laser printer driver exists in this app, so it registers no
 * module.
 */
public class LaserPrinterPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
