/*
 * Builds one shared Retrofit and OkHttp client the first time they are needed and hands out
 * service proxies backed by them. createService forces the Retrofit lazy, and building Retrofit
 * reads httpClient, which forces the client lazy. Nothing touches the context or the cache
 * directory until the first service is created. Each request passes the interceptors in order:
 * device headers are added, the call is logged with bodies, the CTA and privacy checks may abort
 * it, and then the cache interceptor rewrites cache headers.
 */
package app.network

import android.os.Build
import android.util.Log
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.utils.CommonUtils3
import cn.dradaria.neostore.utils.ParamSigner
import cn.dradaria.ns_lib.app_query.network.AppStoreRepo
import com.google.gson.GsonBuilder
import java.io.File
import json.ServerUrls
import net.sydalor.JsonArrayResponse
import net.sydalor.JsonArrayResponseDeserializer
import net.sydalor.JsonObjectResponse
import net.sydalor.JsonObjectResponseDeserializer
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @Description: 服务工厂
 */
object ServiceFactory {
    /**
     * 初始化retrofit
     */
    private val retrofitLazy: Lazy<Retrofit> = lazy {
        // The default lazy is synchronized, so threads that race on first use all get the same
        // Retrofit.
        createRetrofit()
    }

    /**
     * 初始化httpclient
     */
    private val clientLazy: Lazy<OkHttpClient> = lazy {
        createHttpClient()
    }

    /**
     * The Gson instance has custom deserializers for the two response wrapper types, so service
     * methods can return those types directly.
     */
    private fun createRetrofit(): Retrofit {
        //使用gson格式化泛型
        return Retrofit.Builder()
                //设置BaseUrl
                .baseUrl(ServerUrls.exdeviceBaseUrl)
                //转换工厂这里用了gson
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                        .registerTypeAdapter(JsonArrayResponse::class.java, JsonArrayResponseDeserializer())
                        .registerTypeAdapter(JsonObjectResponse::class.java, JsonObjectResponseDeserializer())
                        .create()))
                .client(this.httpClient)
                .build()
    }

    /**
     * 初始化client
     */
    private fun createHttpClient(): OkHttpClient {
        // The same instance is registered twice. As an application interceptor it runs before the
        // cache lookup, so FORCE_CACHE takes effect offline. As a network interceptor it rewrites
        // headers before the response is written to the cache.
        val cacheInterceptor = CacheInterceptor()
        // The disk cache lives in cacheDir/http_cache with a 50 MiB limit; the 50L literal keeps
        // the product a Long.
        val builder = OkHttpClient.Builder()
                //设置缓存路径
                .cache(Cache(File(ContextHolder.getContext().cacheDir, "http_cache"), 50L * 1024 * 1024)
                )
                //增加统一的header头
                .addInterceptor({ chain -> addDeviceHeaders(chain) })

        //添加log输出拦截器
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY logs the headers and full bodies of every request and response that passes this
        // point.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(loggingInterceptor)
        builder
                //增加统一适配器来判断是否申请了CTA协议
                .addInterceptor(CtaInterceptor())
                //增加统一适配器来判断是否申请了 隐私授权协议
                .addInterceptor(PrivacyInterceptor())
                //增加统一适配器来设置缓存
                .addInterceptor(cacheInterceptor)
                .addNetworkInterceptor(cacheInterceptor)
        return builder.build()
    }

    /**
     * The first two with calls run before ParamSigner.buildSignString(deviceParams) is evaluated,
     * so the timestamp and appId entries are already stored when the sign is computed.
     */
    private fun addDeviceHeaders(chain: Interceptor.Chain): Response {
        val deviceParams = DeviceParams()
        deviceParams.with("timestamp", "${System.currentTimeMillis()}")
                .with("appId", "YOUR_APP_ID")
                .with("sign", ServerUrls.sign(ParamSigner.buildSignString(deviceParams)))
        val builder = chain.request().newBuilder()
                .addHeader("appId", deviceParams.get("appId") as String)
                .addHeader("timestamp", deviceParams.get("timestamp") as String)
                .addHeader("sign", deviceParams.get("sign") as String)
                .addHeader("appVersionCode", CommonUtils3.getAppVersionCode().toString())
                .addHeader("deviceSystem", "2")
        if (CommonUtil.isInternalOrFeatureEnabled()) {
            builder.addHeader("area", "2")
        } else {
            builder.addHeader("area", "1")
        }
        // 仅对应用商店地址的请求附加架构与CPU信息
        if (chain.request().url.toString()
                        .contains(ServerUrls.cnAppstoreUrl)) {
            // When getSupportedArch returns -1, no supportArch header is sent, but cpu is still
            // added.
            val supportArch = getSupportArch()
            if (supportArch != -1) {
                builder.addHeader("supportArch", supportArch.toString())
            }
            // SUPPORTED_ABIS is ordered by preference, so only the device's primary ABI is sent.
            val abi = Build.SUPPORTED_ABIS[0]
            builder.addHeader("cpu", abi)
        }
        val request = builder.build()
        Log.e("RetrofitDevice", "addInterceptor request header=" + request.headers)
        return chain.proceed(request)
    }

    /**
     * createRetrofit reads this, so the client is always built as part of building Retrofit.
     */
    private val httpClient: OkHttpClient
        get() = clientLazy.value

    private fun getSupportArch(): Int {
        return AppStoreRepo.getInstance().getSupportedArch()
    }

    private fun getRetrofit() = retrofitLazy.value

    /**
     * Every call returns a proxy that shares one Retrofit, one client, one disk cache and one
     * interceptor chain.
     */
    fun <T> createService(service: Class<T>): T {
        return getRetrofit().create(service)
    }
}
