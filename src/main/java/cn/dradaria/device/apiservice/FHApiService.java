package cn.dradaria.device.apiservice;

import cn.dradaria.device.entity.BuyInfo;
import cn.dradaria.device.entity.CdKey;
import cn.dradaria.device.entity.CreateFrom;
import cn.dradaria.device.entity.FormInfoDetail;
import cn.dradaria.device.entity.LoginInfo;
import cn.dradaria.device.entity.OrdersInfo;
import cn.dradaria.device.entity.ServiceInfo;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface FHApiService {

    /**
     * The body is sent as given, with no conversion. openId and tokenId travel as headers.
     */
    @Headers("Content-Type:application/json")
    @POST
    Object submit(@Url String from, @Header("openId") String openId, @Header("tokenId") String tokenId, @Body RequestBody body, Continuation<? super Rsp<CreateFrom>> callback);

    /**
     * Rsp<?> means the payload type is not fixed here.
     */
    @Headers("Content-Type:application/json")
    @POST
    Object verificationCode(@Url String from, @Header("openId") String openId, @Header("tokenId") String tokenId, @Body RequestBody body, Continuation<? super Rsp<?>> callback);

    /**
     * Returns login details for the mall session.
     */
    @Headers("Content-Type:application/json")
    @POST
    Object loginMall(@Url String from, @Header("openId") String openId, @Header("tokenId") String tokenId, @Body RequestBody body, Continuation<? super Rsp<LoginInfo>> callback);

    @Headers("Content-Type:application/json")
    @POST
    Object confirmPage(@Url String from, @Header("openId") String openId, @Header("tokenId") String tokenId, @Body RequestBody body, Continuation<? super Rsp<BuyInfo>> callback);

    /**
     * A GET with no body, so the Content-Type header has no body to describe.
     */
    @Headers("Content-Type:application/json")
    @GET
    Object customerService(@Url String from, @Header("openId") String openId, @Header("tokenId") String tokenId, Continuation<? super Rsp<ServiceInfo>> callback);

    @Headers("Content-Type:application/json")
    @POST
    Object orderList(@Url String from, @Header("openId") String openId, @Header("tokenId") String tokenId, @Body RequestBody body, Continuation<? super Rsp<OrdersInfo>> callback);

    @Headers("Content-Type:application/json")
    @POST
    Object orderDetail(@Url String from, @Header("openId") String openId, @Header("tokenId") String tokenId, @Body RequestBody body, Continuation<? super Rsp<FormInfoDetail>> callback);

    /**
     * Rsp<?> means the payload type is not fixed here.
     */
    @Headers("Content-Type:application/json")
    @POST
    Object cancelOrder(@Url String from, @Header("openId") String openId, @Header("tokenId") String tokenId, @Body RequestBody body, Continuation<? super Rsp<?>> callback);

    @Headers("Content-Type:application/json")
    @POST
    Object collectCdKey(@Url String from, @Header("openId") String openId, @Header("tokenId") String tokenId, @Body RequestBody body, Continuation<? super Rsp<CdKey>> callback);

    /**
     * The only method here with a fixed path, which resolves against the base URL. Caching is
     * disabled by header.
     */
    @Headers({"Content-Type:application/json", "Cache-Control: no-cache"})
    @GET("api/v1/head-play/orders/pay-event-listener")
    Object payEventListener(@Header("appId") String appId, @Header("timestamp") String timestamp, @Header("sign") String sign, @Header("tokenId") String tokenId, @Header("openId") String openId, @Query("phoenixToken") String phoenixToken, @Query("orderSn") String orderSn, Continuation<? super Rsp<?>> callback);
}
