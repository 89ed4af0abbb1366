// Stand-in for React Native, the host of this app (not served for Java): the application's context as the native modules see it.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.ReactInstanceManager;

public class ReactApplicationContext extends ContextWrapper {
    private final ReactInstanceManager reactInstanceManager;

    public ReactApplicationContext(Context context, ReactInstanceManager reactInstanceManager) {
        super(context);
        this.reactInstanceManager = reactInstanceManager;
    }

    /** The resumed activity, or null. */
    public Activity getCurrentActivity() {
        return reactInstanceManager.getCurrentActivity();
    }
}
