// Stand-in for React Native, the host of this app (not served for Java): a module that JavaScript calls by name.
package com.facebook.react.bridge;

/**
 * Only getName here; React Native's NativeModule also declares initialize and other lifecycle
 * methods.
 */
public interface NativeModule {
    String getName();
}
