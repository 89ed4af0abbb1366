// Stand-in for Reanimated's JSI modules (native animation code; not served for Java): it holds none.
package com.swmansion.reanimated;

import com.facebook.react.bridge.JSIModulePackage;

public class ReanimatedJSIModulePackage implements JSIModulePackage {
}
