/*
 * Gives the layouts' view ids readable names; each is an R.id value for findViewById on an
 * inflated view.
 */
package app.voip;

/** The views that the call and chat screens look up. */
public final class ViewIds {
    public static final int statusText = R.id.status_text;
    public static final int muteButton = R.id.mute_button;
    public static final int speakerButton = R.id.speaker_button;
    public static final int endCallButton = R.id.end_call_button;
    public static final int closeButton = R.id.close_button;
    public static final int titleText = R.id.title_text;
    public static final int webView = R.id.web_view;
}
