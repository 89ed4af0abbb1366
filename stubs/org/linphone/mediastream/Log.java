// Stand-in for linphone's log (a SIP and media stack, not served), over android.util.Log.
package org.linphone.mediastream;

import java.util.Arrays;

public final class Log {
    private static final String TAG = "linphone";

    public static void d(Object... objects) {
        android.util.Log.d(TAG, Arrays.toString(objects));
    }

    public static void e(Object... objects) {
        android.util.Log.e(TAG, Arrays.toString(objects));
    }
}
