/*
 * Supplies React Native's networking module with an OkHttp client whose connect, read and write
 * timeouts are all zero. OkHttp treats zero as no timeout, so a stalled request waits until the
 * caller cancels it.
 */
package appsupport;

import com.facebook.react.modules.network.OkHttpClientFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's OkHttp client for the host's networking: no timeouts, as JavaScript's fetch sets its
 * own.
 */
public class AppOkHttpClientFactory implements OkHttpClientFactory {
    @Override
    public OkHttpClient createNewNetworkModuleClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .build();
    }
}
