// Stand-in for React Native, the host of this app (not served for Java): makes the OkHttp client of the host's networking.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public interface OkHttpClientFactory {
    OkHttpClient createNewNetworkModuleClient();
}
