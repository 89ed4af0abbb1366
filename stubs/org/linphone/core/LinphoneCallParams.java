// Stand-in for linphone (a SIP and media stack, not served): call parameters.
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

public class LinphoneCallParams {
    public boolean video;
    public final Map<String, String> headers = new HashMap<>();
    VideoSize receivedVideoSize = new VideoSize(0, 0);

    public void setVideoEnabled(boolean enabled) {
        video = enabled;
    }

    /** Adds a custom SIP header. */
    public void addCustomHeader(String name, String value) {
        headers.put(name, value);
    }

    /** The size of the video received so far. */
    public VideoSize getReceivedVideoSize() {
        // Starts at 0 by 0, and this stub decodes no video that could update it.
        return receivedVideoSize;
    }
}
