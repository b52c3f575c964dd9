package cn.dradaria.privacy.api

import app.network.CtaInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object PrivacyRetrofit {
    /**
     * A separate client with only CtaInterceptor: no cache, signed headers or logging.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(CtaInterceptor())
            .build()
    }
    private var retrofit: Retrofit? = null

    /** The base address is read on each call, as the other server settings are; a changed one gets a new Retrofit. */
    @Synchronized
    fun <T> createService(service: Class<T>): T {
        val url = PrivacyUrls.baseUrl()
        val current = retrofit?.takeIf { it.baseUrl().toString() == url } ?: Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build().also { retrofit = it }
        return current.create(service)
    }
}
