// Stand-in for linphone's video window (a SIP and media stack, not served): tells its listener
// when the rendering and preview surfaces come and go.
package org.linphone.mediastream.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AndroidVideoWindowImpl {
    public interface d_2 {
        void a(AndroidVideoWindowImpl window, SurfaceView preview);

        void b(AndroidVideoWindowImpl window, SurfaceView rendering);

        void c(AndroidVideoWindowImpl window);

        void d(AndroidVideoWindowImpl window);
    }

    private final SurfaceView preview;

    public AndroidVideoWindowImpl(SurfaceView rendering, SurfaceView preview, d_2 listener) {
        this.preview = preview;
        rendering.getHolder().addCallback(new Surface(() -> listener.b(this, rendering), () -> listener.c(this)));
        if (preview != null) {
            preview.getHolder().addCallback(new Surface(() -> listener.a(this, preview), () -> listener.d(this)));
        }
    }

    /** The preview view. */
    public SurfaceView g() {
        return preview;
    }

    private static class Surface implements SurfaceHolder.Callback {
        private final Runnable created, destroyed;

        Surface(Runnable created, Runnable destroyed) {
            this.created = created;
            this.destroyed = destroyed;
        }

        public void surfaceCreated(SurfaceHolder holder) { created.run(); }
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }
        public void surfaceDestroyed(SurfaceHolder holder) { destroyed.run(); }
    }
}
