package cn.dradaria.my

import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.device.apiservice.Rsp
import cn.dradaria.my.entity.FeedbackReq
import cn.dradaria.my.entity.ResFileRsp
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Endpoints of the "My" tab, as Kotlin suspend functions.
 */
interface MyRemoteApi {

    @FormUrlEncoded
    @POST("stand/getConfigList")
    suspend fun getBannerConfigList(
        @Field("timestamp") timestamp: String,
        @Field("standType") standType: String,
        @Field("sign") sign: String
    ): Rsp<List<ImageBanner>>

    @Multipart
    @POST("resource/uploadFile")
    suspend fun uploadFile(@Part photo: MultipartBody.Part): Rsp<ResFileRsp>

    @POST("feedback/submit")
    suspend fun submitFeedback(@Body body: FeedbackReq): Rsp<Any?>
}
