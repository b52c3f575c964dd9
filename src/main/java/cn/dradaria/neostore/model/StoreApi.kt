/*
 * Builds signed request parameters for store endpoints and hands them to a shared VolleyApi, each
 * call paired with a parser that turns the response into model objects for the caller's
 * ResponseListener. Most methods follow the same order: put the query fields, add a time value,
 * then add a signature computed over the fields put so far, then queue the request. The download,
 * topic and ad calls sign with ApiEndpoints and capitalised keys. The banner calls use
 * SignedRequestParams, lowercase keys and ApiPaths. getTopicAdItem wraps its request in a
 * PagingModelGroup, so the group's loading drives when the request is sent.
 */
package cn.dradaria.neostore.model

import android.text.TextUtils
import base.app.center.keys.CenterKeys
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.neostore.api.ApiEndpoints
import cn.dradaria.neostore.banner.ApiPaths
import cn.dradaria.neostore.network.RequestParams
import cn.dradaria.neostore.network.ResponseListener
import cn.dradaria.neostore.network.SignedRequestParams
import cn.dradaria.neostore.network.VolleyApi
import cn.dradaria.neostore.parser.AdListParser
import cn.dradaria.neostore.parser.BannerConfigParser
import cn.dradaria.neostore.parser.BannerListParser
import cn.dradaria.neostore.parser.DownloadUrlParser
import cn.dradaria.neostore.parser.SoftDetailParser
import cn.dradaria.neostore.parser.TopicAppListParser
import cn.dradaria.neostore.parser.TopicListParser
import cn.dradaria.neostore.utils.DeviceUtils
import cn.dradaria.neostore.utils.SignUtils
import cn.dradaria.neostore.utils.TimeUtils
import com.android.volley.Request
import org.json.JSONException
import org.json.JSONObject

object StoreApi {
    /**
     * Every method sends through this one instance, so replacing it redirects all later requests.
     */
    var mApi: VolleyApi = VolleyApi.getInstance()

    fun getRecommendAdItemList(listener: ResponseListener<*>?, page: Int, count: Int, tag: String?) {
        val type = ExhibitionHallType.GAME_RECOMMEND_LIST
        val params = RequestParams()
        params.put("PageNo", page)
        params.put("PageSize", count)
        params.put("AppId", CenterKeys.getAppId())
        params.put("AdSpaceId", type.type)
        params.put("Time", TimeUtils.getTimestamp())
        // Sign is put last because its content is built from the params already present; a field
        // put after this line would not be part of that content.
        params.put("Sign", ApiEndpoints.sign(SignUtils.buildSignContent(params)))

        mApi.postRequest(ApiEndpoints.recommendAdUrl(), params, tag, listener,
            AdListParser(type))
    }

    /**
     * Convenience overload that asks for the first page of 20 items under a fixed tag.
     */
    fun getAppAdItemList(listener: ResponseListener<*>?) {
        getAppAdItemList(listener, 1, 20, "getAppAdItemList")
    }

    fun getAppAdItemList(listener: ResponseListener<*>?, page: Int, count: Int, tag: String?) {
        val type = ExhibitionHallType.BANNER_REC
        val params: RequestParams = RequestParams()
        params.put("PageNo", page)
        params.put("PageSize", count)
        params.put("AppId", CenterKeys.getAppId())
        params.put("AdSpaceId", type.type)
        params.put("Time", TimeUtils.getTimestamp())
        params.put("Sign", ApiEndpoints.sign(SignUtils.buildSignContent(params)))

        mApi.postRequest(ApiEndpoints.appAdUrl(), params, tag, listener, AdListParser(type))
    }

    /**
     * Each call returns a new group whose loadData sends the private request with the group's own
     * requestListener. The page argument only reaches super, so every load asks for the same
     * single item.
     */
    fun getTopicAdItem(): PagingModelGroup<ExhibitionPosition> {
        return object : PagingModelGroup<ExhibitionPosition>() {
            override fun loadData(page: Int) {
                super.loadData(page)
                getTopicAdItem(requestListener)
            }

            /**
             * Adds a place label to the JSON the group passes in and returns that same object; a
             * JSONException is only printed, and the object is still returned.
             */
            override fun generateGroupHeritedProperty(jsonObject: JSONObject): JSONObject {
                try {
                    jsonObject.put(if (TextUtils.isEmpty("wherePlace")) "where" else "wherePlace", "专题列表")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return jsonObject
            }
        }
    }

    /**
     * Fixed to page 1 with size 1 and an empty tag, so at most one topic ad is requested per load.
     */
    private fun getTopicAdItem(listener: ResponseListener<*>?) {
        val params: RequestParams = RequestParams()
        params.put("PageNo", 1)
        params.put("PageSize", 1)
        params.put("AppId", CenterKeys.getAppId())
        params.put("AdSpaceId", ExhibitionHallType.TOPIC_DEVICE.type)
        params.put("Time", TimeUtils.getTimestamp())
        params.put("Sign", ApiEndpoints.sign(SignUtils.buildSignContent(params)))

        mApi.postRequest(ApiEndpoints.topicAdUrl(), params, "", listener,
            AdListParser(ExhibitionHallType.TOPIC_DEVICE))
    }

    fun getSoftDetail(listener: ResponseListener<*>?, softId: Int, tag: String) {
        val params = RequestParams()
        params.put("SoftItemId", softId)
        params.put("AppId", CenterKeys.getAppId())
        params.put("Time", TimeUtils.getTimestamp())
        params.put("Sign", ApiEndpoints.sign(SignUtils.buildSignContent(params)))

        mApi.postRequest(ApiEndpoints.softDetailUrl(), params, tag, listener,
            SoftDetailParser())
    }

    /**
     * 获取下载链接
     *
     * @param softItemId    软件ID
     * @param version       软件版本
     * @param checkSum      软件的checksum
     * @param downloadType  下载类型
     * @param pos           位置
     * @param shortEnable   短链
     * @param listener      响应监听
     * @param tag           回调结果标识
     */
    fun getDownloadUrl(softItemId: Int, version: Int, checkSum: String, downloadType: Int, pos: Int,
                       shortEnable: Int, listener: ResponseListener<*>?, tag: String) {
        // The time here is epoch seconds taken directly from the clock, unlike the other methods,
        // which use TimeUtils.
        val url: String = ApiEndpoints.downloadUrl()
        val params = RequestParams()
        val time = System.currentTimeMillis()/1000
        params.put("SoftItemId", softItemId.toString())
        // CurrentVersion is sent only together with a non-empty checksum; with an empty checkSum,
        // version is ignored entirely.
        if (!TextUtils.isEmpty(checkSum)) {
            params.put("CurrentVersion", version.toString())
            params.put("CheckSum", checkSum)
        }

        params.put("ShortUrlEnable", shortEnable.toString())
        // Any shortEnable other than 1, for example 0 or 2, also sends both flags as "0"; with 1
        // they are left out.
        if (shortEnable != 1) {
            params.put("NeedBuildRedirectUrl", 0.toString())
            params.put("NeedCheckSoftDiff", 0.toString())
        }

        val imei = DeviceUtils.getImei()
        // An empty IMEI is sent as "0", so the field is always present in the signed content.
        params.put("Imei", if (imei.isEmpty()) "0" else imei)
        params.put("AppId", CenterKeys.getAppId())
        params.put("DownloadType", downloadType.toString())
        params.put("Pos", pos.toString())
        params.put("Time", time.toString())
        params.put("Sign", ApiEndpoints.sign(SignUtils.buildSignContent(params)))

        // The request is created and queued separately, instead of through postRequest, so its
        // priority and tag can be set before it enters the queue.
        val request = mApi.createRequest(url, params, tag, listener, DownloadUrlParser())
        // Volley serves IMMEDIATE requests ahead of lower priorities still waiting in the queue.
        request.setPriority(Request.Priority.IMMEDIATE)
        request.setTag(tag)
        mApi.addRequest(request)
    }

    fun getTopicByType(tag: String) {
        val params: RequestParams = RequestParams()
        params.put("PageNo", 1)
        params.put("PageSize", 100)
        params.put("AppId", CenterKeys.getAppId())
        params.put("Time", TimeUtils.getTimestamp())
        params.put("Sign", ApiEndpoints.sign(SignUtils.buildSignContent(params)))

        // No listener is passed, so the parsed topic list is not delivered to any callback from
        // here.
        mApi.postRequest(ApiEndpoints.topicListUrl(), params, tag, null, TopicListParser())
    }

    fun getTopicAppList(listener: ResponseListener<*>?, topicId: Int, topicSectionName: String?,
                        pageNo: Int, pageSize: Int, tag: String?) {
        val params: RequestParams = RequestParams()
        params.put("PageNo", pageNo)
        params.put("PageSize", pageSize)
        params.put("AppId", CenterKeys.getAppId())
        params.put("TopicId", topicId)
        params.put("Time", TimeUtils.getTimestamp())
        // TopicSectionName is put only when it is non-null and non-empty, before Sign, so the
        // signature covers it when present.
        if (!topicSectionName.isNullOrEmpty()) {
            params.put("TopicSectionName", topicSectionName)
        }
        params.put("Sign", ApiEndpoints.sign(SignUtils.buildSignContent(params)))

        // A null tag is sent as an empty string.
        mApi.postRequest(ApiEndpoints.topicAppListUrl(), params, tag ?: "", listener,
            TopicAppListParser())
    }

    fun getBannerConfigList(type: String, requestListener: ResponseListener<MutableList<ImageBanner>>) {
        // This signing scheme puts lowercase timestamp and sign keys and uses ApiPaths for both
        // the signature and the path.
        val requestParams: RequestParams = SignedRequestParams()
        requestParams.put("timestamp", TimeUtils.getTimestamp())
        requestParams.put("standType", type)
        requestParams.put("sign", ApiPaths.sign(SignUtils.buildSignContent(requestParams)))
        // The tag includes the type, so requests for different banner types carry different tags.
        mApi.addRequest(mApi.createRequest(ApiPaths.bannerListPath(), requestParams,
            "get banner $type", requestListener, BannerListParser()))
    }

    fun getGameBannerConfig(requestListener: ResponseListener<BannerConfig>) {
        val requestParams: RequestParams = SignedRequestParams()
        requestParams.put("timestamp", TimeUtils.getTimestamp())
        requestParams.put("sign", ApiPaths.sign(SignUtils.buildSignContent(requestParams)))
        mApi.addRequest(mApi.createRequest(ApiPaths.bannerConfigPath(), requestParams, "get banner config",
            requestListener, BannerConfigParser()))
    }

    fun getGameBannerConfigList(requestListener: ResponseListener<MutableList<ImageBanner>>) {
        // Delegates to getBannerConfigList with the fixed type "01".
        getBannerConfigList("01", requestListener)
    }
}
