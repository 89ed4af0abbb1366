/*
 * Shows a web chat in a full-screen dialog. chat.html is read from the app assets, its {domain},
 * {chatUrl}, {username}, {email} and {phoneNumber} placeholders are filled from SdkManager's
 * provider and config, and the page is loaded into a JavaScript-enabled WebView. Loading happens
 * in startSession on the first start with a network, and needsLoad stops later starts from
 * rebinding. As FileChooserHost, the fragment holds the WebView's upload callback, launches the
 * chooser with request code 100 and delivers the parsed result in onActivityResult. http and https
 * links open in an external activity.
 */
package app.call;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import app.voip.LayoutIds;
import app.voip.SdkManager;
import app.voip.ViewIds;

import sd.AppLogger;

public class ChatFragment extends BaseDialogFragment implements FileChooserHost {

    private WebView webView;
    private TextView titleView;
    private View chatView;
    private String title = "";
    public ValueCallback<Uri[]> filePathCallback;

    private boolean needsLoad = true;
    private Context appContext;

    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /** The fragment manager's form, for a chat restored after the process was ended. */
    public ChatFragment() {
    }

    /**
     * Keeps the context for the file chooser client; without it, bindViews falls back to
     * getActivity().
     */
    public ChatFragment(Context context) {

        appContext = context;
        setRetainInstance(true);
    }

    /**
     * Reads the whole stream as UTF-8 in 1024-char chunks; a null stream yields "". A read error
     * is logged and the text read so far is returned. The caller closes the stream.
     */
    public static String readStream(InputStream inputStream) throws UnsupportedEncodingException {
        if (inputStream == null) {
            return "";
        }
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        Reader reader = new BufferedReader(
                new InputStreamReader(inputStream, "UTF-8"));
        try {
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            AppLogger.error("", e);
        }
        return writer.toString();
    }

    private void bindViews() {
        ImageView closeBtn = chatView.findViewById(ViewIds.closeButton);
        titleView = chatView.findViewById(ViewIds.titleText);
        webView = chatView.findViewById(ViewIds.webView);

        closeBtn.setOnClickListener(closeListener);

        // File chooser callbacks exist from API 21; older versions get a plain client without file
        // upload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Setup Web Chrome Client for File selection
            webView.setWebChromeClient(new ChatFileChooserClient(appContext != null ? appContext : getActivity(), this));
        } else {
            webView.setWebChromeClient(new WebChromeClient());
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links go to an external viewer; returning false leaves other
                // schemes to the WebView.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
        });
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        titleView.setText(title);
    }

    private void loadChatPage() {
        AssetManager assetMgr = getContext().getAssets();
        try {
            InputStream inputStream = assetMgr.open("chat.html", AssetManager.ACCESS_BUFFER);
            if (inputStream != null) {
                String response = readStream(inputStream);
                inputStream.close();
                // Each placeholder is replaced wherever it appears. A null replacement value makes
                // String.replace throw NullPointerException, which the catch logs, so the page is
                // not loaded.
                String chatDataParsed = response.replace("{domain}", SdkManager.instance.getProvider().domain)
                        .replace("{chatUrl}", SdkManager.instance.getProvider().chatUrl)
                        .replace("{username}", SdkManager.instance.getConfig().getUsername())
                        .replace("{email}", SdkManager.instance.getConfig().getEmail())
                        .replace("{phoneNumber}", SdkManager.instance.getConfig().getPhoneNumber());

                // A null base URL gives the loaded page about:blank as its origin.
                webView.loadDataWithBaseURL(null, chatDataParsed, "text/html", "utf-8", null);
            }
        } catch (Exception ex) {
            AppLogger.error("", ex);
        }
    }

    @Override
    public void setUploadCallback(ValueCallback<Uri[]> callback) {
        filePathCallback = callback;
    }

    @Override
    public void startFileChooser(Intent intent) {
        // Request code 100 must match the check in onActivityResult.
        this.startActivityForResult(intent, 100);
    }

    @Override
    public void clearUploadCallback() {
        // Answers the pending chooser with null; ChatFileChooserClient calls this only after
        // checking that the callback is non-null.
        filePathCallback.onReceiveValue(null);
    }

    @Override
    public ValueCallback<Uri[]> getUploadCallback() {
        return filePathCallback;
    }

    @Override
    protected void startSession() {

        if (!isNetworkAvailable()) {
            showNoNetworkDialog();
        } else if (getContext() != null && isAdded() && needsLoad) {
            bindViews();
            loadChatPage();
            needsLoad = false;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 100) {
            if (filePathCallback == null) {
                return;
            }

            // parseResult yields null when the chooser is cancelled; clearing the field afterwards
            // makes any later result with code 100 return early.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            filePathCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        chatView = inflater.inflate(LayoutIds.LAYOUT_FIRST, container);
        return chatView;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // For a retained fragment, clearing the dismiss message keeps the dialog's teardown from
        // dismissing the fragment.
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);
        super.onDestroyView();
    }

    /**
     * Takes effect only if set before the views are bound, since bindViews copies it into
     * titleView once.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
