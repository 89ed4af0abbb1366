// Stand-in for linphone (a SIP and media stack, not served): a video size.
package org.linphone.core;

public class e_2 {
    /** VGA, the default video size. */
    public static final e_2 c = new e_2(640, 480);

    public final int a;
    public final int b;

    public e_2(int width, int height) {
        a = width;
        b = height;
    }
}
