// Stand-in for React Native, the host of this app (not served for Java): a JavaScript callback.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
