package cn.dradaria.device.apiservice

import cn.dradaria.device.entity.BuyInfo
import cn.dradaria.device.entity.CdKey
import cn.dradaria.device.entity.CreateFrom
import cn.dradaria.device.entity.FormInfoDetail
import cn.dradaria.device.entity.LoginInfo
import cn.dradaria.device.entity.OrdersInfo
import cn.dradaria.device.entity.ServiceInfo


import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface FHApiService {

    /**
     * The body is sent as given, with no conversion. openId and tokenId travel as headers.
     */
    @Headers("Content-Type:application/json")
    @POST
    suspend fun submit(@Url from: String?, @Header("openId") openId: String?, @Header("tokenId") tokenId: String?, @Body body: RequestBody?): Rsp<CreateFrom>

    /**
     * Rsp<?> means the payload type is not fixed here.
     */
    @Headers("Content-Type:application/json")
    @POST
    suspend fun verificationCode(@Url from: String?, @Header("openId") openId: String?, @Header("tokenId") tokenId: String?, @Body body: RequestBody?): Rsp<*>

    /**
     * Returns login details for the mall session.
     */
    @Headers("Content-Type:application/json")
    @POST
    suspend fun loginMall(@Url from: String?, @Header("openId") openId: String?, @Header("tokenId") tokenId: String?, @Body body: RequestBody?): Rsp<LoginInfo>

    @Headers("Content-Type:application/json")
    @POST
    suspend fun confirmPage(@Url from: String?, @Header("openId") openId: String?, @Header("tokenId") tokenId: String?, @Body body: RequestBody?): Rsp<BuyInfo>

    /**
     * A GET with no body, so the Content-Type header has no body to describe.
     */
    @Headers("Content-Type:application/json")
    @GET
    suspend fun customerService(@Url from: String?, @Header("openId") openId: String?, @Header("tokenId") tokenId: String?): Rsp<ServiceInfo>

    @Headers("Content-Type:application/json")
    @POST
    suspend fun orderList(@Url from: String?, @Header("openId") openId: String?, @Header("tokenId") tokenId: String?, @Body body: RequestBody?): Rsp<OrdersInfo>

    @Headers("Content-Type:application/json")
    @POST
    suspend fun orderDetail(@Url from: String?, @Header("openId") openId: String?, @Header("tokenId") tokenId: String?, @Body body: RequestBody?): Rsp<FormInfoDetail>

    /**
     * Rsp<?> means the payload type is not fixed here.
     */
    @Headers("Content-Type:application/json")
    @POST
    suspend fun cancelOrder(@Url from: String?, @Header("openId") openId: String?, @Header("tokenId") tokenId: String?, @Body body: RequestBody?): Rsp<*>

    @Headers("Content-Type:application/json")
    @POST
    suspend fun collectCdKey(@Url from: String?, @Header("openId") openId: String?, @Header("tokenId") tokenId: String?, @Body body: RequestBody?): Rsp<CdKey>

    /**
     * The only method here with a fixed path, which resolves against the base URL. Caching is
     * disabled by header.
     */
    @Headers("Content-Type:application/json", "Cache-Control: no-cache")
    @GET("api/v1/head-play/orders/pay-event-listener")
    suspend fun payEventListener(@Header("appId") appId: String?, @Header("timestamp") timestamp: String?, @Header("sign") sign: String?, @Header("tokenId") tokenId: String?, @Header("openId") openId: String?, @Query("phoenixToken") phoenixToken: String?, @Query("orderSn") orderSn: String?): Rsp<*>
}

