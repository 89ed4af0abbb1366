// Stand-in for linphone's video view (a SIP and media stack, not served): a plain SurfaceView.
package org.linphone.mediastream.video.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class GL2JNIView extends SurfaceView {
    public GL2JNIView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
