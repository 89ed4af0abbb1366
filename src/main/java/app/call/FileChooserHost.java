/*
 * Contract for an object that holds one pending ValueCallback for picked file Uris and starts a
 * chooser Intent.
 */
package app.call;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

public interface FileChooserHost{
    void setUploadCallback(ValueCallback<Uri[]> callback);
    ValueCallback<Uri[]> getUploadCallback();
    void clearUploadCallback();
    void startFileChooser(Intent intent);
}
