/*
 * Builds and caches a Retrofit client for the app-store API. getService creates it on the first
 * call using the current baseUrl and the useTestServer flag, which goes to
 * SslClientFactory.buildClient; later calls return that same instance. So setUseTestServer and
 * selectEnvironment must run before the first getService call, because nothing here rebuilds the
 * cached service.
 */
package appstore;

import json.ServerUrls;

import cn.dradaria.ns_lib.app_query.network.AppStoreApi;
import cn.dradaria.ns_lib.app_query.network.SslClientFactory;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AppStoreApiProvider {
    // The store API's address is the setting server.cnappstore.url (json.ServerUrls), in both environments.
    private String baseUrl = ServerUrls.getCnAppstoreUrl();
    /**
     * volatile lets threads that skip the lock see a fully built service published by the thread
     * that created it.
     */
    private volatile AppStoreApi apiService;
    private boolean useTestServer = false;

    private AppStoreApi createService() {
        OkHttpClient client = SslClientFactory.buildClient(useTestServer);
        // Retrofit tries converters in the order they were added, so the scalars converter handles
        // String and primitive bodies before Gson takes the rest.
        Retrofit retrofit =
                new Retrofit.Builder().baseUrl(baseUrl).client(client)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create())).build();
        return retrofit.create(AppStoreApi.class);
    }

    public AppStoreApi getService() {
        if (apiService == null) {
            synchronized (this) {
                if (apiService == null) {
                    apiService = createService();
                }
            }
        }
        return apiService;
    }

    public void setUseTestServer(boolean isUseTestServer) {
        useTestServer = isUseTestServer;
    }


    public void selectEnvironment(boolean isDebug) {
        baseUrl = ServerUrls.getCnAppstoreUrl();
    }
}
