// Stand-in for React Native, the host of this app (not served for Java): a package of JSI modules.
package com.facebook.react.bridge;

/**
 * Empty here, whereas React Native's JSIModulePackage declares getJSIModules.
 */
public interface JSIModulePackage {
}
