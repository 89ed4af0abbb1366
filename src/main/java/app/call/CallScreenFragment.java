/*
 * Provides the in-call screen on top of the inherited credential flow. onCreate creates the
 * CallManager with a listener that writes start and stop text to statusView. When the credentials
 * arrive, onDeviceReady asks for SIP and microphone permissions, and a grant starts registration.
 * The buttons end the call, toggle mute and toggle the speaker, each keeping its icon in step with
 * the state sent to CallManager. While the fragment is resumed, the audio mode is in-communication
 * and a headset receiver is registered; onPause unregisters the receiver, and onDestroy restores
 * normal mode and notifies stateListener.
 */
package app.call;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.voip.CallManager;
import app.voip.DialogStrings;
import app.voip.HeadsetReceiver;
import app.voip.IconIds;
import app.voip.LayoutIds;
import app.voip.SdkManager;
import app.voip.ViewIds;

public class CallScreenFragment extends CallFragment {

    private ImageView muteButton;
    private ImageView speakerButton;

    private boolean muted = false;
    private CallManager callManager;
    public SdkManager.ActionListener stateListener;


    /**
     * Wires the views found by ViewIds; statusView must be set before CallManager reports a call
     * starting or stopping.
     */
    private View inflateCallView(int layout, LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(layout, container, false);

        statusView = rootView.findViewById(ViewIds.statusText);
        muteButton = rootView.findViewById(ViewIds.muteButton);
        speakerButton = rootView.findViewById(ViewIds.speakerButton);
        ImageView endCallButton = rootView.findViewById(ViewIds.endCallButton);

        endCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetConnection();
            }
        });

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMute();
            }
        });

        speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSpeaker();
            }
        });
        return rootView;
    }


    /**
     * The flag and icon change first, and CallManager receives the inverse of muted, so muting
     * disables the microphone.
     */
    private void toggleMute() {
        if (muted) {
            muted = false;
            muteButton.setImageResource(IconIds.ICON_FIRST);
        } else {
            muted = true;
            muteButton.setImageResource(IconIds.ICON_FOURTH);
        }

        callManager.setMicrophoneEnabled(!muted);
    }

    /**
     * Flips speakerOn, shows ICON_THIRD when on and ICON_SECOND when off, and applies the new
     * value.
     */
    private void toggleSpeaker() {

        if (speakerOn) {
            speakerOn = false;
            speakerButton.setImageResource(IconIds.ICON_SECOND);
        } else {
            speakerOn = true;
            speakerButton.setImageResource(IconIds.ICON_THIRD);
        }

        callManager.setSpeakerEnabled(speakerOn);

    }

    private void registerCallState() {
        CallManager.create(getActivity(), false);
        CallManager.getInstance().setCallListener(new CallManager.CallListener() {

            @Override
            public void onStarted() {
                statusView.setText(getString(DialogStrings.callStarted));
            }

            @Override
            public void onStopped() {
                statusView.setText(getString(DialogStrings.callStopped));
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate may already have queued the request, but responses are posted to the main
        // looper afterwards, so the CallManager exists before the permission grant calls
        // getInstance.
        registerCallState();
        callManager = CallManager.getInstance();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflateCallView(LayoutIds.LAYOUT_THIRD, inflater, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (stateListener != null) {
            // Lets the listener know the call screen has been destroyed.
            stateListener.onConfirm();
        }

        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Restores the normal audio mode that onResume switched to in-communication.
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(headsetReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current state at
        // once; the flag makes the receiver skip that first event.
        skipHeadsetEvent = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        getActivity().registerReceiver(headsetReceiver, filter);

        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    @Override
    protected void onDeviceReady() {
        requestPermissions(new String[]{Manifest.permission.USE_SIP, Manifest.permission.RECORD_AUDIO});
    }


    HeadsetReceiver headsetReceiver = new HeadsetReceiver(new HeadsetReceiver.HeadsetListener() {
        @Override
        public void onHeadsetChanged(boolean isConnected) {
            if (skipHeadsetEvent) {
                skipHeadsetEvent = false;
                return;
            }

            // speakerOn is set to the headset state and then flipped by toggleSpeaker. For
            // example, plugging in gives true, and the toggle turns it to false with ICON_SECOND,
            // so a headset turns the speaker off and unplugging turns it on.
            speakerOn = isConnected;
            toggleSpeaker();
        }
    });

}
