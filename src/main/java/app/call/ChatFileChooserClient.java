/*
 * Connects WebView file inputs to a host that can launch a chooser activity. Each request answers
 * any pending callback with null, stores the new callback in the host and starts the chooser
 * intent built from the WebView's params. If launching fails, the stored callback is dropped and
 * false is returned.
 */
package app.call;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

public class ChatFileChooserClient extends WebChromeClient {

    private FileChooserHost fileChooserHost;
    private Context context;


    public ChatFileChooserClient(Context context, FileChooserHost fileChooserHost) {
        this.fileChooserHost = fileChooserHost;
        this.context = context;
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {

        // Double check that we don't have any existing callbacks
        if (fileChooserHost.getUploadCallback() != null) {
            // The old callback is answered with null first, because WebView opens no further
            // chooser until a pending callback gets an answer.
            fileChooserHost.clearUploadCallback();
            fileChooserHost.setUploadCallback(null);
        }
        fileChooserHost.setUploadCallback(filePathCallback);

        Intent intent = fileChooserParams.createIntent();

        try {
            fileChooserHost.startFileChooser(intent);
        } catch (Exception e) {
            fileChooserHost.setUploadCallback(null);
            org.linphone.mediastream.Log.e(e);
            Toast.makeText(context, "Cannot open file chooser", Toast.LENGTH_LONG).show();
            // Returning false tells WebView that filePathCallback will not be invoked.
            return false;
        }
        return true;
    }
}
