// Stand-in for linphone (a SIP and media stack, not served): a video size.
package org.linphone.core;

public class VideoSize {
    /** The default video size. */
    public static final VideoSize VGA = new VideoSize(640, 480);

    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
