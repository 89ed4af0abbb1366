// Stand-in for React Native, the host of this app (not served for Java): makes the React context and the packages' native modules, and knows the
// resumed activity. It runs no JavaScript.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    public final String jsBundleFile;
    public final String jsMainModuleName;
    public final JSIModulePackage jsiModulePackage;
    public final boolean useDeveloperSupport;
    private final ReactApplicationContext reactContext;
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private Activity currentActivity;

    /**
     * Builds every package's modules at once and runs no JavaScript. In React Native, the modules
     * come with a React context that is created in the background from the JS bundle.
     */
    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile,
                         String jsMainModuleName, JSIModulePackage jsiModulePackage, boolean useDeveloperSupport) {
        this.jsBundleFile = jsBundleFile;
        this.jsMainModuleName = jsMainModuleName;
        this.jsiModulePackage = jsiModulePackage;
        this.useDeveloperSupport = useDeveloperSupport;
        reactContext = new ReactApplicationContext(application, this);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                modules.put(module.getName(), module);
            }
        }
    }

    /** The native module that JavaScript finds under this name. */
    public NativeModule getNativeModule(String name) {
        return modules.get(name);
    }

    public Map<String, NativeModule> getNativeModules() {
        return modules;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public void onHostPause(Activity activity) {
        if (currentActivity == activity) currentActivity = null;
    }
}
