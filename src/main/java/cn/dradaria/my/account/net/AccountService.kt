package cn.dradaria.my.account.net

import cn.dradaria.device.apiservice.Rsp
import cn.dradaria.my.entity.GetUniqueCodeRequest
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit endpoints declared as Kotlin suspend functions.
 */
interface AccountService {
    /**
     * The three fields are sent as a form-encoded body, not as headers.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    suspend fun login(
        @Field("timestamp") timestamp: String,
        @Field("code") code: String,
        @Field("sign") sign: String
    ): Rsp<Token>

    /**
     * The content type is fixed to JSON. appId, timestamp and sign travel as headers, separate
     * from the body.
     */
    @Headers(value = ["Content-Type:application/json"])
    @POST("api/v1/head-play/users/exchange-bizToken")
    suspend fun exchangeBizToken(
        @Header("appId") appId: String,
        @Header("timestamp") timestamp: String,
        @Header("sign") encode: String,
        @Body requestBody: RequestBody
    ): Rsp<ExchangeResponse>

    /**
     * Uses the same header set as exchangeBizToken, but the body is a request object that the
     * configured converter serializes.
     */
    @Headers(value = ["Content-Type:application/json"])
    @POST("api/v1/getUniqueCodeByToken")
    suspend fun getUniqueCodeByToken(
        @Header("appId") appId: String,
        @Header("timestamp") timestamp: String,
        @Header("sign") encode: String,
        @Body requestBody: GetUniqueCodeRequest
    ): Rsp<String>
}
