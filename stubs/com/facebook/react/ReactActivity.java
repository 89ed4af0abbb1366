// Stand-in for React Native, the host of this app (not served for Java): the activity that shows the React app; it tells the instance manager
// when it is resumed and paused.
package com.facebook.react;

import android.app.Activity;

/**
 * Sets up no React root view, unlike React Native's ReactActivity, which creates one in onCreate.
 */
public class ReactActivity extends Activity {
    private ReactInstanceManager reactInstanceManager() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reactInstanceManager().onHostResume(this);
    }

    @Override
    protected void onPause() {
        reactInstanceManager().onHostPause(this);
        super.onPause();
    }
}
