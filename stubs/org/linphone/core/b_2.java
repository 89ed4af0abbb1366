// Stand-in for linphone (a SIP and media stack, not served): call parameters.
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public boolean video;
    public final Map<String, String> headers = new HashMap<>();
    e_2 receivedVideoSize = new e_2(0, 0);

    /** Enables or disables video. */
    public void c(boolean enabled) {
        video = enabled;
    }

    /** Adds a custom SIP header. */
    public void b(String name, String value) {
        headers.put(name, value);
    }

    /** The size of the video received so far. */
    public e_2 a() {
        return receivedVideoSize;
    }
}
