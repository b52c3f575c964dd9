/*
 * Creates Retrofit service proxies that share one OkHttp client, which adds signed headers to
 * every request and caches responses on disk. Both objects are lazy: the first createService call
 * builds retrofit, which builds the client and reads ApiConfig.baseUrl() only once. Requests pass
 * the interceptors in the order they are added, starting with the header interceptor.
 */
package cn.dradaria.network.api

import android.os.Build
import android.util.Log
import apiconfig.ApiConfig
import cn.dradaria.neostore.AppContextHolder
import cn.dradaria.neostore.FeatureSwitch
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.utils.ParamSigner
import cn.dradaria.ns_lib.app_query.network.QueryNetworkManager
import com.google.gson.GsonBuilder
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import typeadapter.JsonEntity
import typeadapter.JsonEntityAdapter
import typeadapter.JsonPayload
import typeadapter.JsonPayloadAdapter

internal object RetrofitDevice {
    /**
     * The 50 MB cache lives under http_cache in the app cache directory. cacheInterceptor is
     * registered twice: as an application interceptor it runs on every call, and as a network
     * interceptor it runs again only when a request actually goes to the network.
     */
    private val client: OkHttpClient by lazy {
        val cacheInterceptor = NetworkCacheInterceptor()
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BODY
        OkHttpClient.Builder()
            .cache(
                Cache(
                    File(AppContextHolder.get().cacheDir, "http_cache"), // 缓存目录
                    50L * 1024 * 1024 // 50MB
                )
            )
            .addInterceptor {
                // A new DeviceParams for each request gives every call its own timestamp and
                // signature.
                val paramsInfo = DeviceParams()
                paramsInfo
                    .with("timestamp", System.currentTimeMillis().toString())
                    .with("appId", "YOUR_APP_ID")
                    // signed over the params collected so far
                    .with("sign", ApiConfig.sign(ParamSigner.buildSignString(paramsInfo)))
                val builder = it.request().newBuilder()
                builder.addHeader("appId", paramsInfo["appId"] as String)
                builder.addHeader("timestamp", paramsInfo["timestamp"] as String)
                builder.addHeader("sign", paramsInfo["sign"] as String)
                // The arch and cpu headers are sent only when the full URL text contains the
                // device URL. SUPPORTED_ABIS[0] is the device's most preferred ABI.
                if (it.request().url.toString().contains(ApiConfig.deviceUrl())) {
                    builder.addHeader(
                        "supportArch", readArchFlag().toString()
                    )
                    builder.addHeader(
                        "cpu", Build.SUPPORTED_ABIS[0]
                    )
                }
                val request = builder.build()
                // This runs after build(), so the log shows every header added above.
                Log.e("RetrofitDevice", "addInterceptor request header=${request.headers}")
                it.proceed(request)
            }
            .addInterceptor(logger)
            .addInterceptor(ServiceInterceptor())
            .addInterceptor(CommonInterceptor())
            .addInterceptor(cacheInterceptor) // 应用拦截器
            .addNetworkInterceptor(cacheInterceptor) // 网络拦截器
            .build()
    }
    private val retrofit: Retrofit by lazy {
        val gson = GsonBuilder()
            .registerTypeAdapter(JsonEntity::class.java, JsonEntityAdapter())
            .registerTypeAdapter(JsonPayload::class.java, JsonPayloadAdapter())
            .create()
        Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
    }

    private fun readArchFlag(): Int {
        // Pushes the inverted feature switch into the manager before reading, so each device
        // request reports the switch's current state.
        QueryNetworkManager.getInstance().updateArch(FeatureSwitch.isOn().not())
        return QueryNetworkManager.getInstance().getSupportArch()
    }

    fun <T> createService(service: Class<T>): T {
        return retrofit.create(service)
    }
}
