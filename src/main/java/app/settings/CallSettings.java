/*
 * Plain mutable holder with public fields; unset strings stay null, and alternateTransport
 * defaults to false.
 */
package app.settings;

/**
 * Where the call SDK connects. An empty deviceId selects primary mode (authentication), any other
 * value device mode.
 */
public class CallSettings {
    public String deviceId;
    public String[] baseUrls;
    public String apiHost;
    public String sipServer;
    public String sipRealm;
    public String proxy;
    public String clientName;
    public String signatureKey;
    public String domain;
    public String chatUrl;
    public boolean alternateTransport;
}
