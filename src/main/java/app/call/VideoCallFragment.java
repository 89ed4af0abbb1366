/*
 * Runs the video call screen on top of CallFragment. onCreate creates the CallManager singleton,
 * attaches a listener that writes call start and stop to the status text, and prepares video.
 * onCreateView then inflates the layout, wires the reset, speaker and camera buttons, and hands
 * the remote and preview surfaces to the manager. From onResume to onPause the fragment holds
 * in-communication audio mode, a registered headset receiver and live video surfaces, and the
 * matching callback releases each of them. The preview is sized from the current call's received
 * video.
 */
package app.call;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.Logger;
import app.voip.CallManager;
import app.voip.HeadsetReceiver;
import app.voip.R;
import app.voip.SdkManager;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.VideoSize;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.video.display.GL2JNIView;

public class VideoCallFragment extends CallFragment {

    /**
     * Set in inflateView and only touched by its own click listener, so it is never read before
     * the view exists.
     */
    private ImageView speakerButton;
    /**
     * Public so the host can set it; onDestroy calls its onConfirm when it is not null, after the
     * superclass teardown.
     */
    public SdkManager.ActionListener listener;

    /**
     * The singleton taken in onCreate; it stays null before that, which is why the headset
     * callback checks it.
     */
    private CallManager callManager;
    /**
     * Found from preview_surface; updatePreviewSize resizes it and switchCamera receives it on
     * every camera tap.
     */
    private SurfaceView previewSurface;
    /**
     * The remote video view, which must be a GL2JNIView in the layout; it is only handed to the
     * manager in inflateView.
     */
    private SurfaceView videoSurface;

    /**
     * When true, onResume resizes the preview after resumeVideo.
     */
    private boolean previewPending = false;
    /**
     * Flipped after every switchCamera call, so successive taps pass true, false, true and so on.
     */
    private boolean cameraOn = true;


    /**
     * Turns the speaker on when a headset is unplugged and off when one is plugged in. The first
     * event after each registration is dropped through skipHeadsetEvent.
     */
    private HeadsetReceiver headsetReceiver = new HeadsetReceiver(new HeadsetReceiver.HeadsetListener() {
        @Override
        public void onHeadsetChanged(boolean isHeadsetPlugged) {
            // ACTION_HEADSET_PLUG is a sticky broadcast, so registering replays the current state
            // at once. That replay is consumed here so it does not override the speaker setting.
            if(skipHeadsetEvent){
                skipHeadsetEvent =false;

            }else{
                // The receiver exists from construction, before onCreate assigns callManager.
                if(callManager != null){
                    callManager.setSpeakerEnabled(!isHeadsetPlugged);

                }
            }
        }
    });

    /**
     * attachToRoot is false because the fragment machinery adds the returned view to container
     * itself, and a view that already has a parent cannot be added again.
     */
    private View inflateView(int resId, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(resId, container, false);

        // statusView is inherited from CallFragment; the CallListener set in registerStateListener
        // writes the call state to it.
        statusView = view.findViewById(R.id.tv_status);

        ImageView button = view.findViewById(R.id.btn_reset);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetConnection comes from CallFragment.
                resetConnection();
            }
        });

        speakerButton = view.findViewById(R.id.btn_speaker);
        speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSpeaker();
            }
        });
        ImageView camera = view.findViewById(R.id.btn_switch_camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCamera();
            }
        });

        // initVideoViews must run first because it assigns the surfaces handed over here.
        // callManager is already set because onCreate runs before onCreateView.
        initVideoViews(view);
        callManager.setVideoSurfaces(videoSurface,previewSurface);

        return view;
    }
    /**
     * Flips the speakerOn flag inherited from CallFragment and shows the matching icon.
     */
    private void toggleSpeaker() {

        if(speakerOn){
            speakerOn=false;
            speakerButton.setImageResource(R.drawable.ic_speaker_off);
        }else{
            speakerOn=true;
            speakerButton.setImageResource(R.drawable.ic_speaker_on);
        }
        // The manager receives the flag after the flip, so it matches the icon just set.
        callManager.setSpeakerEnabled(speakerOn);
        Log.e("BaseFrgmt",speakerOn+"");

    }

    private void toggleCamera() {
        // switchCamera receives the state from before the flip. cameraOn starts as true.
        callManager.switchCamera(previewSurface,cameraOn);
        cameraOn =!cameraOn;

    }
    /**
     * Called from initPreview while the view is built, and again from onResume when previewPending
     * is set.
     */
    private void updatePreviewSize() {
        LinphoneCore core = callManager.getCore();

        // Does nothing when there is no core or when it has no call.
        if ((core == null) || (core.getCallsNb() <= 0)) return;

        LinphoneCall currentCall = core.getCurrentCall();
        // Falls back to the first element of core.getCalls().
        if (currentCall == null)
            currentCall = core.getCalls()[0];

        if (currentCall == null) return;

        DisplayMetrics dm = new DisplayMetrics();
        // getActivity() is non-null here because this runs during onCreateView or onResume, when
        // the fragment is attached.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The preview takes a quarter of the screen width and keeps the video's aspect ratio
        int previewWidth = dm.widthPixels / 4;
        VideoSize camView = currentCall.getCurrentParams().getReceivedVideoSize();
        // A zero dimension would make the scaling below divide by zero or collapse the height, so
        // core.getPreferredVideoSize() supplies the size instead.
        if ((camView.width == 0) || (camView.height == 0))
            camView = core.getPreferredVideoSize();

        int width = camView.width;
        int height = camView.height;

        Log.d("Video height is " + height + ", width is " + width);

        // Multiplying before dividing limits integer rounding loss. A 1080 px screen gives
        // previewWidth 270, and a 640x480 video gives 480*270/640 = 202.
        height = height * previewWidth / width;

        // findViewById returns null when the layout has no preview_surface. The check can sit
        // after the size maths because that maths never touches the surface.
        if (previewSurface == null) {
            Log.e("surfaceCapture is null !");
            return;
        }

        // Anchors the preview to the top-left corner of its RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(previewWidth, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        previewSurface.setLayoutParams(params);

        Log.d("Video preview size set to " + previewWidth + "x" + height);
    }
    /**
     * getString in the listener's callbacks needs the fragment to be attached when the call state
     * changes.
     */
    private void registerStateListener() {
        // Must run before the CallManager.getInstance() call in onCreate, which uses the instance
        // created here.
        CallManager.create(getActivity(), true);
        CallManager.getInstance().setCallListener(new CallManager.CallListener() {
            @Override
            public void onStarted() {
                statusView.setText(getString(R.string.call_started));
            }

            @Override
            public void onStopped() {
                statusView.setText(getString(R.string.call_stopped));
            }
        });
    }
    /**
     * The preview is sized before its holder type is set; both steps act on the same SurfaceView.
     */
    private void initPreview(View view) {

        previewSurface = view.findViewById(R.id.preview_surface);
        updatePreviewSize();

        previewSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    /**
     * initPreview runs first, so previewSurface is assigned before videoSurface; inflateView needs
     * both before setVideoSurfaces.
     */
    private void initVideoViews(View view) {
        initPreview(view);

        // The layout's video_surface must be a GL2JNIView, or this cast throws ClassCastException.
        videoSurface = (GL2JNIView) view.findViewById(R.id.video_surface);
    }
    /**
     * registerStateListener must come before getInstance. setupVideo gets whether the headset is
     * unplugged, the same rule the headset receiver uses to turn on the speaker.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerStateListener();
        callManager = CallManager.getInstance();
        callManager.setupVideo(isHeadsetUnplugged());


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(R.layout.fragment_video_call, inflater, container);
    }

    /**
     * Notifies the listener and then restores normal audio mode; getActivity() must still be
     * non-null at this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onConfirm();
        }

        // Undoes the MODE_IN_COMMUNICATION set in onResume.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);

    }
    /**
     * Detaches video from the surfaces before the superclass pauses, then unregisters the headset
     * receiver from the same activity that registered it.
     */
    @Override
    public void onPause() {
        Logger.log("callsdk","onPause");
        // onResume calls resumeVideo to pair with this clearing.
        CallManager.getInstance().clearVideoSurface();
        super.onPause();
        // Pairs with the registration in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(headsetReceiver);


    }

    /**
     * Each step here has a counterpart in onPause or onDestroy: the audio mode, the receiver
     * registration and the video surfaces.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.d("callsdk","onResume");

        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // MODE_IN_COMMUNICATION is Android's audio mode for VoIP calls.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        // Set before registerReceiver so the sticky broadcast delivered on registration is
        // skipped.
        skipHeadsetEvent = true;

        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        getActivity().registerReceiver(headsetReceiver, filter);


        callManager.resumeVideo();
        if(previewPending){
            updatePreviewSize();
        }
    }

    /**
     * Asks for every permission the call needs in a single request once CallFragment reports the
     * device ready.
     */
    @Override
    protected void onDeviceReady() {
        requestPermissions(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.USE_SIP,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.INTERNET});
    }
}
