package cn.dradaria.privacy.api

import cn.dradaria.privacy.entity.Privacy
import cn.dradaria.privacy.entity.RspPrivacy
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The privacy-policy endpoints, created by PrivacyRetrofit against PrivacyUrls.baseUrl().
 */
interface PrivacyService {
    @POST
    @Headers("X-Requested-With:XMLHttpRequest", "Content-Type:application/json")
    suspend fun postPrivacyData(@Url url: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): RspPrivacy<Any>

    /**
     * The path is resolved against Retrofit's base URL.
     */
    @GET("api/privacy/latest/data")
    suspend fun getLatestPrivacy(@QueryMap queries: Map<String, @JvmSuppressWildcards Any?>): RspPrivacy<Privacy>
}
