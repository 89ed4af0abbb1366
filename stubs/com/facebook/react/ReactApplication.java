// Stand-in for React Native, the host of this app (not served for Java): the application that holds a React host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
