/*
 * Writes to Android's log; error and info always use one fixed tag, while warn uses whatever tag
 * the caller passes.
 */
package sd;

import android.util.Log;

public final class AppLogger {
    private static final String TAG = "callsdk";

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
