/*
 * Gives the call screens' string resource ids readable names. The values are R ids, so they must
 * go through getString or setText and must not be shown as numbers.
 */
package app.voip;

/** The call screens' dialog and status texts. */
public final class DialogStrings {
    public static final int noNetwork = R.string.no_network;
    public static final int retry = R.string.retry;
    public static final int close = R.string.close;
    public static final int unauthorized = R.string.unauthorized;
    public static final int permissionDenied = R.string.permission_denied;
    public static final int requestFailed = R.string.request_failed;
    public static final int callStarted = R.string.call_started;
    public static final int callStopped = R.string.call_stopped;
}
