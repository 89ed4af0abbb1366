/*
 * Forwards each broadcast it receives to its listener as the current wired-headset state. The
 * intent's contents are ignored, and the state is read fresh from AudioManager each time.
 */
package app.voip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class HeadsetReceiver extends BroadcastReceiver {
    private HeadsetListener listener;

    public HeadsetReceiver(HeadsetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context appContext, Intent intent) {
        final AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        listener.onHeadsetChanged(am.isWiredHeadsetOn());
    }

    public interface HeadsetListener {
        void onHeadsetChanged(boolean useHeadset);
    }
}
