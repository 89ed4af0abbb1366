/*
 * Registers Tp809PrinterModule with React Native; building the module also builds its
 * ThermalPrinter, once per call.
 */
package vn.obrorel.mvs.modules.printer.thermal.hprt.tp809;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class Tp809PrinterPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new Tp809PrinterModule(reactContext));
    }
}
