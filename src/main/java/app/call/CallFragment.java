/*
 * Obtains SIP credentials from a REST backend and passes them to the call layer. The constructor
 * reads the current provider settings and picks a mode. With an empty deviceId, primaryMode
 * authenticates with the msisdn and tries baseUrls in order after a transport or signature
 * failure. With a deviceId, it fetches the device and creates it when the answer has no account.
 * On success both paths set sipUsername and sipPassword, with null turned into "", and then call
 * onDeviceReady, whose override asks for permissions; a grant hands the credentials to CallManager
 * and starts registration. The connected flag keeps onCreate and startSession from sending the
 * first request twice, and error dialogs send Retry back into connectByMode.
 */
package app.call;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import app.voip.CallManager;
import app.voip.DialogStrings;
import app.voip.SdkManager;

import nd.Account;
import nd.AuthRequest;
import nd.CallApi;
import nd.DeviceRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pd.MessageDialog;

import rd.DeviceInfoResponse;

import sd.AppLogger;
import sd.Validator;

public class CallFragment extends BaseDialogFragment {

    protected TextView statusView;
    /**
     * Used by subclasses; true means the next headset broadcast is ignored.
     */
    protected boolean skipHeadsetEvent = true;
    protected boolean speakerOn = false;
    protected Timer timer;
    /**
     * Set as soon as the first credential request is queued, not when it succeeds; only
     * resetConnection clears it.
     */
    protected boolean connected = false;
    protected String sipUsername;
    protected String sipPassword;
    protected String proxy;
    protected String msisdn;
    private CallApi api;
    private String baseUrl;
    protected String apiHost;
    /**
     * Index into the provider's baseUrls of the URL that api is built on; only tryNextServer
     * advances it.
     */
    private int deviceIndex = 0;
    protected String deviceId;

    protected String sipServer;
    protected String sipRealm;


    /**
     * Chooses authentication by msisdn (true) or lookup by deviceId (false); it is fixed in the
     * constructor.
     */
    private boolean primaryMode = true;

    public CallFragment() {
        String phoneNo = "";

        if (SdkManager.instance.getProvider() == null) {
            if (connected) {
                resetConnection();
            }
            hideAndDismiss();
        }

        phoneNo = SdkManager.instance.getProvider().deviceId;

        // An empty deviceId selects primary mode, starting at the first base URL. A non-empty one
        // is stored, and proxy is taken from the provider instead of from an SBC list. sipRealm is
        // set only in primary mode.
        if (phoneNo.isEmpty()) {
            baseUrl = SdkManager.instance.getProvider().baseUrls[0];
            deviceIndex = 0;
            apiHost = SdkManager.instance.getProvider().apiHost;
            sipServer = SdkManager.instance.getProvider().sipServer;
            sipRealm = SdkManager.instance.getProvider().sipRealm;
            primaryMode = true;
        } else {
            deviceId = phoneNo;
            baseUrl = SdkManager.instance.getProvider().baseUrls[0];
            apiHost = SdkManager.instance.getProvider().apiHost;
            proxy = SdkManager.instance.getProvider().proxy;
            sipServer = SdkManager.instance.getProvider().sipServer;
            primaryMode = false;
        }

    }

    /**
     * Has a single Close button. Both ways of closing dismiss this fragment and also ask
     * SdkManager to dismiss its dialog, so a 401 ends the flow instead of offering a retry.
     */
    private void showUnauthorizedDialog() {
        try {
            new MessageDialog(
                    getActivity()).withTitle(
                    "").withMessage(
                    getString(DialogStrings.unauthorized)).withSingleButton().withPositiveButton(
                    getString(DialogStrings.close), null).withCallback(new MessageDialog.Callback() {
                @Override
                public void onCancel(MessageDialog dialog) {
                    super.onCancel(dialog);
                    dismissFragment();
                    SdkManager.instance.dismissDialog();
                }

                @Override
                public void onPositive(MessageDialog dialog) {
                    dialog.dismiss();
                    dismissFragment();
                    SdkManager.instance.dismissDialog();
                }
            }).show();
        } catch (Exception ex) {
            AppLogger.error("", ex);
        }
    }

    /**
     * Second step of device mode: createDevice for deviceId with the same request body, reached
     * when getDevice returned 200 without a deviceAccount. Here a 200 without a deviceAccount
     * shows the retry dialog rather than calling again, so each lookup leads to at most one
     * create.
     */
    private void requestDeviceInfo(final DeviceRequest requestBody) {
        Call<DeviceInfoResponse> call = api.createDevice(deviceId, requestBody);
        call.enqueue(new Callback<DeviceInfoResponse>() {
            @Override
            public void onResponse(Call<DeviceInfoResponse> call, Response<DeviceInfoResponse> response) {
                DeviceInfoResponse deviceInfoResponse = response.body();

                // 401 is checked before any other status, so it ends the flow instead of reaching
                // the generic retry branch.
                if (response.code() == 401) {
                    showUnauthorizedDialog();
                    return;
                }

                if (response.code() != 200) {
                    showRetryDialog();
                    return;
                }

                if (deviceInfoResponse != null && deviceInfoResponse.deviceAccount != null) {
                    sipUsername = deviceInfoResponse.deviceAccount.username;
                    sipPassword = deviceInfoResponse.deviceAccount.password;
                    // Null fields become "" so CallManager.setCredentials later receives non-null
                    // strings.
                    if (sipUsername == null) {
                        sipUsername = "";
                    }
                    if (sipPassword == null) {
                        sipPassword = "";
                    }
                    onDeviceReady();
                } else {
                    showRetryDialog();
                }
            }

            @Override
            public void onFailure(Call<DeviceInfoResponse> call, Throwable t) {
                // A transport failure offers a retry, like any other failed answer.
                Log.d("callsdk", "get device error");
                showRetryDialog();
            }
        });
    }


    /**
     * Retry entry point for dialogs and registration failures. Unlike startSession, it neither
     * checks the network nor rebuilds api, so it reuses the current baseUrl.
     */
    private void connectByMode() {
        if (primaryMode) {
            connectWithAuth();
        } else {
            connectWithDeviceInfo();
        }
    }

    /**
     * Shows the permissionDenied message with a single Close button. It is used when SIP or
     * microphone permission is refused or blocked, and either way of closing dismisses the
     * fragment.
     */
    protected void showServerError() {
        try {
            MessageDialog dialog = new MessageDialog(
                    getActivity()).withTitle(
                    "").withMessage(
                    getString(DialogStrings.permissionDenied)).withSingleButton().withPositiveButton(
                    getString(DialogStrings.close), null);

            dialog.withCallback(new MessageDialog.Callback() {
                @Override
                public void onCancel(MessageDialog dialog) {
                    super.onCancel(dialog);
                    dismissFragment();
                }

                @Override
                public void onPositive(MessageDialog dialog) {
                    dialog.dismiss();
                    dismissFragment();
                }

            }).show();
        } catch (Exception ex) {
            AppLogger.error("", ex);
        }
    }

    /**
     * Retry runs connectByMode again with the current mode and base URL; Close or cancel dismisses
     * the fragment.
     */
    protected void showRetryDialog() {
        try {
            new MessageDialog(
                    getActivity()).withTitle(
                    "").withMessage(
                    getString(DialogStrings.requestFailed)).withNegativeButton(
                    getString(DialogStrings.close), null).withPositiveButton(
                    getString(DialogStrings.retry), null).withCallback(new MessageDialog.Callback() {
                @Override
                public void onCancel(MessageDialog dialog) {
                    super.onCancel(dialog);
                    dismissFragment();
                }

                @Override
                public void onNegative(MessageDialog dialog) {
                    super.onNegative(dialog);
                    dismissFragment();
                }

                @Override
                public void onPositive(MessageDialog dialog) {
                    dialog.dismiss();
                    connectByMode();
                }
            }).show();
        } catch (Exception ex) {
            AppLogger.error("", ex);
        }
    }

    protected void cancelTimer() {
        // The field is not cleared, so a later call cancels the same Timer again, which Timer
        // permits.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void startSession() {
        // Without a network, the prompt's Retry returns here. With one, the request is sent only
        // if onCreate did not already send it, and connected is set right after queueing, so later
        // failures are retried through dialogs rather than through this method.
        if (!isNetworkAvailable()) {
            showNoNetworkDialog();
        } else {
            if (!connected) {
                buildApi();
                if (primaryMode) {
                    connectWithAuth();
                } else {
                    connectWithDeviceInfo();
                }
                connected = true;
            }
        }
    }

    @Override
    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void showNoNetworkDialog() {
        try {
            MessageDialog dialog = new MessageDialog(
                    getActivity()).withTitle(
                    "").withMessage(
                    getString(DialogStrings.noNetwork)).withPositiveButton(
                    getString(DialogStrings.retry), null).withNegativeButton(
                    getString(DialogStrings.close), null);

            dialog.withCallback(new MessageDialog.Callback() {
                @Override
                public void onCancel(MessageDialog dialog) {
                    super.onCancel(dialog);
                    dismissFragment();
                }

                @Override
                public void onNegative(MessageDialog dialog) {
                    super.onNegative(dialog);
                    dismissFragment();
                }

                @Override
                public void onPositive(MessageDialog dialog) {
                    dialog.dismiss();
                    startSession();
                }
            }).show();
        } catch (Exception ex) {
            AppLogger.error("", ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // NOSENSOR makes the host activity ignore the orientation sensor, so the call screen does
        // not rotate with the device.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        // The first request can be sent here, before the dialog starts; onStart's startSession
        // then finds connected set and sends nothing. If the network is down at this point,
        // onStart shows the no-network prompt instead.
        if (isNetworkAvailable() && !connected) {
            buildApi();
            if (primaryMode) {
                connectWithAuth();
            } else {
                connectWithDeviceInfo();
            }

            connected = true;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty onBackPressed means Back closes neither the dialog nor the fragment; only the
        // dialog buttons and the subclass controls do.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                //do nothing
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // While resumed, the hardware volume keys adjust the voice call stream.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Called on the main thread, because api posts callbacks to the main looper, once sipUsername
     * and sipPassword are set. The base body throws a NullPointerException, so subclasses that use
     * a request path must override it.
     */
    protected void onDeviceReady() {
        // Subclasses continue the call setup once the SIP account is known
        throw null;
    }

    protected void requestPermissions(String[] permissions) {
        // Does nothing when detached, because the permission check needs an activity.
        if (getActivity() == null || !isAdded())
            return;

        PermissionHandler onPermissionResult = new PermissionHandler() {
            @Override
            public void onGranted() {
                Log.e("callsdk", "connectToCallService");
                try {
                    CallManager callManager = CallManager.getInstance();
                    // Passes the credentials from the last successful response. In primary mode
                    // proxy is a randomly chosen SBC; in device mode it comes from the provider.
                    callManager.setCredentials(sipUsername, sipPassword, apiHost, proxy, sipServer, sipRealm);
                    callManager.startRegistration();
                } catch (Exception e) {
                    org.linphone.mediastream.Log.e(e);
                    Log.e("callsdk", String.valueOf(e.getMessage()));
                    // A failure while starting registration sends the credential request again
                    // instead of showing an error.
                    connectByMode();
                }
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                showServerError();
            }

            @Override
            public boolean onBlocked(Context context, ArrayList<String> deniedPermissions) {
                // Denied and blocked permissions both show the same message and close the fragment
                // when the dialog is dismissed.
                showServerError();
                return true;
            }
        };

        Permissions.check(getActivity(), permissions, null, null, onPermissionResult);
    }

    /**
     * Ends the call: clears connected, destroys the CallManager instance, cancels the timer and
     * dismisses the dialog.
     */
    protected void resetConnection() {
        connected = false;
        CallManager.destroy();
        cancelTimer();
        hideAndDismiss();
    }

    /**
     * Must be called before onCreate, because the first request may be sent there and both modes
     * validate msisdn.
     */
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    protected void connectWithAuth() {
        Account deviceInfoReq = new Account();
        deviceInfoReq.username = msisdn;

        AuthRequest authReq = new AuthRequest();
        // For example, a clientName of "demo" gives the agent string "demo-android-sdk-v2.2".
        String agentInfo = SdkManager.instance.getProvider().clientName + "-android-sdk-v" + "2.2";
        authReq.account = deviceInfoReq;
        authReq.agent = agentInfo;

        try {
            // A SignatureException from validation, or any other exception before the request is
            // queued, moves on to the next base URL through tryNextServer.
            Validator.validate(deviceInfoReq.username, SdkManager.instance.getProvider().signatureKey);

            Call<DeviceInfoResponse> call = api.authenticate(authReq);

            call.enqueue(new Callback<DeviceInfoResponse>() {
                @Override
                public void onResponse(Call<DeviceInfoResponse> call, Response<DeviceInfoResponse> response) {
                    DeviceInfoResponse deviceInfoResponse = response.body();

                    if (response.code() == 401) {
                        showUnauthorizedDialog();
                        return;
                    }

                    if (response.code() != 200) {
                        showRetryDialog();
                        return;
                    }

                    // Success needs at least one SBC. A 200 without account or SBCs offers a retry.
                    if (deviceInfoResponse != null && deviceInfoResponse.account != null
                            && deviceInfoResponse.sbcs != null && deviceInfoResponse.sbcs.length > 0) {
                        sipUsername = deviceInfoResponse.account.username;
                        sipPassword = deviceInfoResponse.account.password;
                        // Picks one SBC at random, so repeated attempts may register through
                        // different proxies.
                        proxy = pickRandom(deviceInfoResponse.sbcs);
                        if (sipUsername == null) {
                            sipUsername = "";
                        }
                        if (sipPassword == null) {
                            sipPassword = "";
                        }
                        onDeviceReady();
                    } else {
                        AppLogger.info("");
                        Log.d("callsdk", "DeviceInfoReceived: null or has no sbcs");
                        showRetryDialog();
                    }
                }

                @Override
                public void onFailure(Call<DeviceInfoResponse> call, Throwable t) {
                    Log.d("callsdk", "get device error: " + t.getLocalizedMessage());
                    // Only transport failures switch servers; HTTP error codes keep the current
                    // URL and show the retry dialog.
                    tryNextServer();
                }
            });
        } catch (SignatureException e) {
            e.printStackTrace();
            org.linphone.mediastream.Log.e(e);
            tryNextServer();
        } catch (Exception e) {
            tryNextServer();
        }
    }


    /**
     * Device mode never calls tryNextServer, so a signature failure shows the retry dialog on the
     * current URL.
     */
    protected void connectWithDeviceInfo() {
        DeviceRequest deviceInfoReq = new DeviceRequest(); // request device

        try {
            Validator.validate(msisdn, SdkManager.instance.getProvider().signatureKey);
        } catch (SignatureException e) {
            e.printStackTrace();
            org.linphone.mediastream.Log.e(e);
            showRetryDialog();
            return;
        }

        // A transport failure shows the retry dialog; a 200 without a deviceAccount falls through
        // to createDevice with the same empty request.
        Call<DeviceInfoResponse> call = api.getDevice(deviceId, deviceInfoReq);

        call.enqueue(new Callback<DeviceInfoResponse>() {
            @Override
            public void onResponse(Call<DeviceInfoResponse> call, Response<DeviceInfoResponse> response) {
                DeviceInfoResponse deviceInfoResponse = response.body();

                if (response.code() == 401) {
                    showUnauthorizedDialog();
                    return;
                }

                if (response.code() != 200) {
                    showRetryDialog();
                    return;
                }

                if (deviceInfoResponse != null && deviceInfoResponse.deviceAccount != null) {
                    sipUsername = deviceInfoResponse.deviceAccount.username;
                    sipPassword = deviceInfoResponse.deviceAccount.password;
                    if (sipUsername == null) {
                        sipUsername = "";
                    }
                    if (sipPassword == null) {
                        sipPassword = "";
                    }
                    onDeviceReady();
                } else {
                    requestDeviceInfo(deviceInfoReq);
                }
            }

            @Override
            public void onFailure(Call<DeviceInfoResponse> call, Throwable t) {
                Log.d("callsdk", "get device error");
                showRetryDialog();
            }
        });
    }

    /**
     * Throws IllegalArgumentException for an empty array, because nextInt(0) is illegal;
     * connectWithAuth checks length > 0 first. With three SBCs, nextInt(3) returns 0, 1 or 2.
     */
    public String pickRandom(String[] sbcs) {
        return sbcs[new Random().nextInt(sbcs.length)];
    }


    /**
     * Must be rebuilt whenever baseUrl changes, because Retrofit fixes the base URL when it is
     * built.
     */
    protected void buildApi() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Bodies carry SIP credentials, so they are not logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
        httpClient.addInterceptor(logging);

        // The callback executor posts responses to the main looper, so callbacks can show dialogs
        // and touch views.
        Retrofit builderApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        api = builderApi.create(CallApi.class);
    }


    /**
     * Walks baseUrls in order, calling connectWithAuth on each next URL; at the last index it
     * shows the retry dialog, whose Retry uses that last URL again. For example, with three URLs,
     * failures at index 0 and 1 move on to 1 and 2, and a failure at 2 shows the dialog.
     */
    protected void tryNextServer() {
        if (deviceIndex == SdkManager.instance.getProvider().baseUrls.length - 1) {
            showRetryDialog();
        } else {
            deviceIndex++;
            baseUrl = SdkManager.instance.getProvider().baseUrls[deviceIndex];
            buildApi();
            connectWithAuth();
        }
    }

    protected boolean isHeadsetUnplugged() {
        // Reports only the wired-headset state; it throws if the fragment is detached.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        return !audioManager.isWiredHeadsetOn();
    }

}
