/*
 * Holds process-wide SDK state in one eagerly created instance. init records a FragmentManager and
 * Context. Until init has run, each show method throws SdkException. After init, it builds a call,
 * chat or video-call fragment, passes it the target and listener, and shows it. The call settings
 * provider defaults to DefaultCallSettings and is also read by CallManager to choose its signaling
 * transport.
 */
package app.voip;

import android.app.FragmentManager;
import android.content.Context;

import app.call.CallScreenFragment;
import app.call.ChatFragment;
import app.call.VideoCallFragment;
import app.config.SdkConfig;
import app.settings.CallSettings;
import app.settings.DefaultCallSettings;

public class SdkManager {
    /**
     * Public and non-final, so callers reach the manager through this field.
     */
    public static SdkManager instance = new SdkManager();

    private boolean initialized = false;
    private FragmentManager fragmentManager;
    private Context context;
    private CloseListener closeListener;
    private CallSettings provider = new DefaultCallSettings();
    /**
     * Starts with three empty strings.
     */
    private SdkConfig config = new SdkConfig("", "", "");

    private SdkManager() {
    }

    public CallSettings getProvider() {
        return this.provider;
    }

    public SdkConfig getConfig() {
        return this.config;
    }

    public void init(FragmentManager fragmentManager, Context context) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        initialized = true;
    }

    public void setProvider(DefaultCallSettings provider) {
        // Writes through the shared instance. The constructor is private and instance is the only
        // object created here, so this is the same object as this.
        instance.provider = provider;
    }

    public interface CloseListener {
        void onClose();
    }

    public interface ActionListener {
        void onConfirm();
    }

    /**
     * Requires init and a non-null provider. The fragment receives callUri as its number and
     * reports back through actionListener.
     */
    public void showCallDialog(String callUri, ActionListener actionListener) throws SdkException {
        if (!initialized) throw new SdkException("SDK IS NOT INIT");
        if (provider == null) throw new SdkException("NO PROVIDER");
        CallScreenFragment callFragment = new CallScreenFragment();
        callFragment.setMsisdn(callUri);
        callFragment.stateListener = actionListener;
        callFragment.show(fragmentManager, null);
    }

    public void showMessage(String chatRoomId) throws SdkException {
        // Unlike the dialog methods, this checks only init and does not check the provider.
        if (!initialized) throw new SdkException("SDK IS NOT INIT");
        ChatFragment chatFragment = new ChatFragment(context);
        chatFragment.setTitle(chatRoomId);
        chatFragment.show(fragmentManager, null);
    }

    public void showPromptDialog(String number, ActionListener actionListener) throws SdkException {
        if (!initialized) throw new SdkException("SDK IS NOT INIT");
        if (provider == null) throw new SdkException("NO PROVIDER");
        VideoCallFragment promptFragment = new VideoCallFragment();
        promptFragment.listener = actionListener;
        promptFragment.setMsisdn(number);
        promptFragment.show(fragmentManager, null);
    }

    /**
     * Does nothing while no close listener is set.
     */
    public void dismissDialog() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }
}
