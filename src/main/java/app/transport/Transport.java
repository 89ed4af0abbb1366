/*
 * Declares a raw-string message channel with a token that sends to a user or peer and receives
 * through a Deferred or a Listener.
 */
package app.transport;

import java.io.IOException;

import app.async.Deferred;

public interface Transport {
    interface Listener { void onMessage(String raw); }

    String getToken();

    void send(String toSipUserOrPeer, String raw) throws IOException;

    Deferred<String> receive();
    void setListener(Listener l);
}
