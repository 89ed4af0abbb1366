/*
 * Fills every string field with an empty value and sets one base URL; alternateTransport keeps
 * false, and the empty deviceId selects primary mode.
 */
package app.settings;

/** Plain defaults, so that a screen can be made before the caller sets real values. */
public class DefaultCallSettings extends CallSettings {
    public DefaultCallSettings() {
        deviceId = "";
        baseUrls = new String[]{"https://call.example/"};
        apiHost = "";
        sipServer = "";
        sipRealm = "";
        proxy = "";
        clientName = "";
        signatureKey = "";
        domain = "";
        chatUrl = "";
    }
}
