// Stand-in for linphone's video window (a SIP and media stack, not served): tells its listener
// when the rendering and preview surfaces come and go.
package org.linphone.mediastream.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AndroidVideoWindowImpl {
    public interface VideoWindowListener {
        void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl window, SurfaceView preview);

        void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl window, SurfaceView rendering);

        void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl window);

        void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl window);
    }

    private final SurfaceView preview;

    public AndroidVideoWindowImpl(SurfaceView rendering, SurfaceView preview, VideoWindowListener listener) {
        this.preview = preview;
        rendering.getHolder().addCallback(new Surface(() -> listener.onVideoRenderingSurfaceReady(this, rendering),
                () -> listener.onVideoRenderingSurfaceDestroyed(this)));
        if (preview != null) {
            preview.getHolder().addCallback(new Surface(() -> listener.onVideoPreviewSurfaceReady(this, preview),
                    () -> listener.onVideoPreviewSurfaceDestroyed(this)));
        }
    }

    public SurfaceView getPreviewSurfaceView() {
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
