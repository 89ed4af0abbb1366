/*
 * Keeps one splash dialog in a static field. show builds and shows a new one unless one is already
 * showing, and hide dismisses it and clears the field. Both methods ignore a null activity and run
 * their work on the UI thread. The dialog cannot be cancelled, so only hide removes it.
 */
package appsupport;

import android.app.Activity;
import android.app.Dialog;

import vn.obrorel.mvs.R;

/**
 * Shows the launch screen as a full-screen dialog over an activity, on the UI thread.
 */
public class SplashScreenController {
    private static Dialog splash;

    public static void show(final Activity activity) {
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            if (splash != null && splash.isShowing()) return;
            splash = new Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            splash.setContentView(R.layout.launch_screen);
            splash.setCancelable(false);
            splash.show();
        });
    }

    public static void hide(final Activity activity) {
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            if (splash != null) {
                splash.dismiss();
                splash = null;
            }
        });
    }
}
