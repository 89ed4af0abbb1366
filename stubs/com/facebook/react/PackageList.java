// Stand-in for React Native, the host of this app (not served for Java): the host's autolinked packages, none here.
package com.facebook.react;

import java.util.ArrayList;
import java.util.List;

public class PackageList {
    public PackageList(ReactNativeHost host) {
    }

    /**
     * Always empty here, whereas React Native's generated PackageList always includes
     * MainReactPackage.
     */
    public List<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
