/*
 * Sends errors and warnings to Android's log under the one fixed tag.
 */
package app.logging;

import android.util.Log;

public final class Logs {
    private static final String TAG = "callsdk";

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void report(String message) {
        Log.w(TAG, message);
    }
}
