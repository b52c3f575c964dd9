/*
 * Gives singleton access to the remote calls for feedback, file upload and banner lists by passing
 * each one to a service built from MyRemoteApi through ServiceFactory. getBannerList wraps
 * getBannerConfigList in a Flow, first filling a DeviceParams with a timestamp, the stand type and
 * a sign, then reading those three values back as the form fields.
 */
package cn.dradaria.my

import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.device.apiservice.Rsp
import cn.dradaria.my.entity.FeedbackReq
import cn.dradaria.my.entity.ResFileRsp
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.utils.CommonUtils3
import cn.dradaria.neostore.utils.ParamSigner
import json.ServerUrls
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.network.ServiceFactory
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

object MyApi : MyRemoteApi {
    /**
     * Created once, when the object is first used, and shared by every call below.
     */
    private val service = ServiceFactory.createService(MyRemoteApi::class.java)

    @POST("feedback/submit")
    override suspend fun submitFeedback(@Body req:FeedbackReq): Rsp<Any?> {
        return service.submitFeedback(req)
    }

    @Multipart
    @POST("resource/uploadFile")
    override suspend fun uploadFile(@Part folderPart: MultipartBody.Part): Rsp<ResFileRsp> {
        return service.uploadFile(folderPart)
    }

    fun getBannerList(type: String): Flow<Rsp<List<ImageBanner>>> {
        // the parameters and their signature are built once, when the flow is created
        val pm = DeviceParams()
        pm.with("timestamp", CommonUtils3.getCurrentTimeSeconds())
            .with("standType", type)
            .with("sign", ServerUrls.sign(ParamSigner.buildSignString(pm)))

        // The flow is cold: each collection sends a new request with the same timestamp and sign,
        // and any exception from the call reaches the collector.
        return flow {
            emit(
                getBannerConfigList(
                    pm.get("timestamp") as String,
                    pm.get("standType") as String,
                    pm.get("sign") as String
                )
            )
        }
    }

    @FormUrlEncoded
    @POST("stand/getConfigList")
    override suspend fun getBannerConfigList(
        @Field("timestamp") timestamp: String,
        @Field("standType") standType: String,
        @Field("sign") sign: String
    ): Rsp<List<ImageBanner>> {
        return service.getBannerConfigList(timestamp, standType, sign)
    }
}
