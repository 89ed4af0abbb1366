// Stand-in for React Native, the host of this app (not served for Java): hands the host's networking its OkHttp client, from the factory when one is set.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {
    private static OkHttpClientFactory factory;

    public static void setOkHttpClientFactory(OkHttpClientFactory okHttpClientFactory) {
        factory = okHttpClientFactory;
    }

    public static OkHttpClient createClient() {
        // Without a factory, this returns a client with OkHttp's default 10-second timeouts,
        // whereas React Native's provider builds one with no timeouts.
        return factory != null ? factory.createNewNetworkModuleClient() : new OkHttpClient();
    }
}
