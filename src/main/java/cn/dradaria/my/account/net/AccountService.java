package cn.dradaria.my.account.net;

import cn.dradaria.my.entity.GetUniqueCodeRequest;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit endpoints declared as Kotlin suspend functions. Each takes a trailing Continuation and
 * returns a nullable Object, because the call either returns the Rsp directly or returns a
 * suspension marker and resumes later.
 */
public interface AccountService {
    /**
     * The three fields are sent as a form-encoded body, not as headers.
     */
    @FormUrlEncoded
    @Nullable
    @POST("oauth2/token")
    Object login(@Field("timestamp") @NotNull String timestamp, @Field("code") @NotNull String code, @Field(
            "sign") @NotNull String sign, @NotNull Continuation<? super Rsp<Token>> continuation);
    /**
     * The content type is fixed to JSON. appId, timestamp and sign travel as headers, separate
     * from the body.
     */
    @Headers(value = {"Content-Type:application/json"})
    @Nullable
    @POST("api/v1/head-play/users/exchange-bizToken")
    Object exchangeBizToken(@Header("appId") @NotNull String appId,
                            @Header("timestamp") @NotNull String timestamp,
                            @Header("sign") @NotNull String encode,
                            @Body @NotNull RequestBody requestBody,
                            @NotNull Continuation<? super Rsp<ExchangeResponse>> continuation);

    /**
     * Uses the same header set as exchangeBizToken, but the body is a request object that the
     * configured converter serializes.
     */
    @Headers(value = {"Content-Type:application/json"})
    @Nullable
    @POST("api/v1/getUniqueCodeByToken")
    Object getUniqueCodeByToken(@Header("appId") @NotNull String appId,
                            @Header("timestamp") @NotNull String timestamp,
                            @Header("sign") @NotNull String encode,
                            @Body @NotNull GetUniqueCodeRequest requestBody,
                            @NotNull Continuation<? super Rsp<String>> continuation);
}
