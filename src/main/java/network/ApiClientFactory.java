package network;

import app.region.RegionApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the region server's Retrofit API, one per environment. The server's base URL is a setting:
 * system property "region.server.url.ENV" (ENV as Env's name, e.g. TEST), else "region.server.url".
 */
public final class ApiClientFactory {
    private static final Map<String, RegionApi> APIS = new ConcurrentHashMap<>();

    private ApiClientFactory() {
    }

    public static RegionApi getApi(String environment) {
        return APIS.computeIfAbsent(environment, env -> new Retrofit.Builder()
                .baseUrl(System.getProperty("region.server.url." + env,
                        System.getProperty("region.server.url", "http://localhost:8080/")))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RegionApi.class));
    }
}
