package cn.dradaria.my;

import cn.dradaria.baseres.entity.ImageBanner;
import cn.dradaria.device.apiservice.Rsp;
import cn.dradaria.my.entity.FeedbackReq;
import cn.dradaria.my.entity.ResFileRsp;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Each method is a Kotlin suspend function seen from Java: the trailing Continuation receives the
 * Rsp, and the Object return may be a suspension marker.
 */
public interface MyRemoteApi {

    @FormUrlEncoded
    @POST("stand/getConfigList")
    @Nullable
    Object getBannerConfigList(@Field("timestamp") @NotNull String timestamp,
                               @Field("standType") @NotNull String standType,
                               @Field("sign") @NotNull String sign,
                               @NotNull Continuation<? super cn.dradaria.my.account.net.Rsp<List<ImageBanner>>> continuation);

    @Multipart
    @POST("resource/uploadFile")
    @Nullable
    Object uploadFile(@Part @NotNull MultipartBody.Part photo,
                      @NotNull Continuation<? super cn.dradaria.my.account.net.Rsp<ResFileRsp>> continuation);

    @POST("feedback/submit")
    @Nullable
    Object submitFeedback(@Body @NotNull FeedbackReq body,
                          @NotNull Continuation<? super  Rsp<Object>> continuation);
}
