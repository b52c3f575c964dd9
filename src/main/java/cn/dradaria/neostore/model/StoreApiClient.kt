/*
 * Builds signed requests for the store's HTTP endpoints and hands them to a shared
 * ApiRequestQueue, each paired with a parser for its response type. Every method fills an
 * ApiParams, or a DeviceParams for the banner calls, then appends a signature computed over the
 * parameters added so far. It then either calls mApi.request or builds a request and queues it
 * with addRequest. Because Sign is computed from the params at the moment it is added, a parameter
 * must be added before Sign to be covered by it. Results reach callers through the supplied
 * RequestListener.
 */
package cn.dradaria.neostore.model

import android.text.TextUtils
import cn.dradaria.apiservice.StoreApi
import cn.dradaria.apiservice.StoreApiService
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.config.account.AccountConfig
import cn.dradaria.neostore.controler.ApiParams
import cn.dradaria.neostore.controler.ApiRequestQueue
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.controler.RequestListener
import cn.dradaria.neostore.device.DeviceApiEndpoints
import cn.dradaria.neostore.network.ApiEndpoints
import cn.dradaria.neostore.parser.AdItemParser
import cn.dradaria.neostore.parser.BannerConfigParser
import cn.dradaria.neostore.parser.BannerListParser
import cn.dradaria.neostore.parser.DownloadUrlParser
import cn.dradaria.neostore.parser.SoftDetailParser
import cn.dradaria.neostore.parser.TopicAppListParser
import cn.dradaria.neostore.parser.TopicListParser
import cn.dradaria.neostore.utils.CollectionUtils
import cn.dradaria.neostore.utils.DeviceUtils
import cn.dradaria.neostore.utils.SignUtils
import com.android.volley.Request
import org.json.JSONException
import org.json.JSONObject

object StoreApiClient {

    private const val TAG = "StoreApiClient"
    private val storeApi: StoreApiService by lazy {
        StoreApi.create()
    }

    /**
     * Shared queue that every request goes through; because it is a var, assigning a new queue
     * redirects all later calls.
     */
    var mApi: ApiRequestQueue = ApiRequestQueue.getInstance()


    fun getSoftDetail(listener: RequestListener<*>?, softItemId: Int, tag: String) {
        val params = ApiParams()
        // The Sign argument is evaluated after the earlier with calls in the chain have run, so
        // the signature covers SoftItemId, AppId and Time.
        params.with("SoftItemId", softItemId)
                .with("AppId", AccountConfig.appId())
                .with("Time", CollectionUtils.timestamp())
                .with("Sign", ApiEndpoints.sign(SignUtils.joinParams(params)))
        mApi.request(ApiEndpoints.softDetailUrl(), params, tag, listener, SoftDetailParser())
    }

    fun getAppAdItemList(listener: RequestListener<*>?, pageNo: Int, pageSize: Int, tag: String?) {
        // The same ad space type is sent as AdSpaceId and given to AdItemParser, so parsing
        // matches the requested space.
        val type = ExhibitionHallType.BANNER_REC
        val params = ApiParams()
        params.with("PageNo", pageNo)
                .with("PageSize", pageSize)
                .with("AppId", AccountConfig.appId())
                .with("AdSpaceId", type.type)
                .with("Time", CollectionUtils.timestamp())
                .with("Sign", ApiEndpoints.sign(SignUtils.joinParams(params)))
        mApi.request(ApiEndpoints.appAdListUrl(), params, tag, listener, AdItemParser(type))
    }

    fun getRecommendAdItemList(listener: RequestListener<*>?, pageNo: Int, pageSize: Int, tag: String?) {
        val type = ExhibitionHallType.GAME_RECOMMEND_LIST
        val params = ApiParams()
        params.with("PageNo", pageNo)
                .with("PageSize", pageSize)
                .with("AppId", AccountConfig.appId())
                .with("AdSpaceId", type.type)
                .with("Time", CollectionUtils.timestamp())
                .with("Sign", ApiEndpoints.sign(SignUtils.joinParams(params)))
        mApi.request(ApiEndpoints.recommendAdListUrl(), params, tag, listener, AdItemParser(type))
    }


    /**
     * Convenience overload that requests page 1 with 20 items under a fixed tag.
     */
    fun getAppAdItemList(listener: RequestListener<*>?) {
        getAppAdItemList(listener, 1, 20, "getAppAdItemList")
    }

    fun getTopicAppList(listener: RequestListener<*>?, topicId: Int, sectionName: String?, pageNo: Int, pageSize: Int, tag: String?) {
        val params = ApiParams()
        params.with("PageNo", pageNo)
                .with("PageSize", pageSize)
                .with("AppId", AccountConfig.appId())
                .with("TopicId", topicId)
                .with("Time", CollectionUtils.timestamp())
        // The section name is only sent, and so only signed, when it is non-empty; null or ""
        // leaves the key out entirely.
        if (!sectionName.isNullOrEmpty()) {
            params.with("TopicSectionName", sectionName)
        }
        params.with("Sign", ApiEndpoints.sign(SignUtils.joinParams(params)))
        // A null tag is replaced by an empty string before the request is queued.
        mApi.request(ApiEndpoints.topicAppListUrl(), params, tag
                ?: "", listener, TopicAppListParser())
    }


    /**
     * Requests a single item, page 1 of size 1, from the TOPIC_DEVICE ad space.
     */
    private fun getTopicAdItem(listener: RequestListener<*>?) {
        val type = ExhibitionHallType.TOPIC_DEVICE
        val params = ApiParams()
        params.with("PageNo", 1)
                .with("PageSize", 1)
                .with("AppId", AccountConfig.appId())
                .with("AdSpaceId", type.type)
                .with("Time", CollectionUtils.timestamp())
                .with("Sign", ApiEndpoints.sign(SignUtils.joinParams(params)))
        mApi.request(ApiEndpoints.topicAdUrl(), params, "", listener, AdItemParser(type))
    }

    fun getTopicByType(tag: String) {
        val params = ApiParams()
        params.with("PageNo", 1)
                .with("PageSize", 100)
                .with("AppId", AccountConfig.appId())
                .with("Time", CollectionUtils.timestamp())
                .with("Sign", ApiEndpoints.sign(SignUtils.joinParams(params)))
        // No listener is passed, so no caller is notified of the result.
        mApi.request(ApiEndpoints.topicListUrl(), params, tag, null, TopicListParser())
    }

    /**
     * Returns a paging group whose loads issue the topic ad request using the group's own
     * requestListener.
     */
    fun getTopicAdItem(): PagingModelGroup<ExhibitionPosition> {

        val pagingModelGroup = object : PagingModelGroup<ExhibitionPosition>() {
            // Adds the topic-list place label to the JSON that the group's items inherit; a
            // JSONException is only printed, and the object is returned either way.
            override fun generateGroupHeritedProperty(jsonObject: JSONObject): JSONObject {
                try {
                    if (TextUtils.isEmpty("wherePlace")) {
                        jsonObject.put("where", "专题列表")
                    } else {
                        jsonObject.put("wherePlace", "专题列表")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                return jsonObject
            }

            // The page number reaches only super; getTopicAdItem always asks for page 1 of size 1,
            // so every page load sends the same request.
            override fun loadData(page: Int) {
                super.loadData(page)
                getTopicAdItem(requestListener)
            }
        }
        return pagingModelGroup
    }

    fun getBannerConfigList(type: String, requestListener: RequestListener<List<ImageBanner>>) {
        // Device endpoints use DeviceParams, lowercase keys and DeviceApiEndpoints.sign instead of
        // the ApiEndpoints scheme; here the signature covers timestamp and standType.
        val params: ApiParams = DeviceParams()
        params.with("timestamp", CollectionUtils.timestamp())
                .with("standType", type)
                .with("sign", DeviceApiEndpoints.sign(SignUtils.joinParams(params)))
        mApi.addRequest(mApi.buildRequest(DeviceApiEndpoints.bannerListUrl(), params, "get banner $type", requestListener, BannerListParser()))
    }

    fun getGameBannerConfigList(requestListener: RequestListener<List<ImageBanner>>) {
        // Game banners use stand type "01".
        getBannerConfigList("01", requestListener)
    }

    fun getGameBannerConfig(requestListener: RequestListener<BannerConfig>) {
        // Same device signing as the banner list, but with no standType, so only the timestamp is
        // signed.
        val params: ApiParams = DeviceParams()
        params.with("timestamp", CollectionUtils.timestamp())
                .with("sign", DeviceApiEndpoints.sign(SignUtils.joinParams(params)))
        mApi.addRequest(mApi.buildRequest(DeviceApiEndpoints.bannerConfigUrl(), params, "get banner config", requestListener, BannerConfigParser()))
    }

    fun getDownloadUrl(softItemId: Int, currentVersion: Int, checkSum: String, downloadType: Int, pos: Int, shortUrlEnable: Int, listener: RequestListener<*>?, tag: String) {
        val endpoint = ApiEndpoints.downloadUrl()
        val params = ApiParams()
        // Time is taken here in epoch seconds; for example, 1700000000123 ms becomes 1700000000.
        val time = System.currentTimeMillis() / 1000
        params.with("SoftItemId", softItemId.toString())
        // Version and checksum are sent only together and only when a checksum exists, so with
        // checkSum "" the currentVersion is dropped as well.
        if (!TextUtils.isEmpty(checkSum)) {
            params.with("CurrentVersion", currentVersion.toString())
            params.with("CheckSum", checkSum)
        }
        params.with("ShortUrlEnable", shortUrlEnable.toString())
        // Any value other than 1, such as 0 or 2, sends both NeedBuildRedirectUrl and
        // NeedCheckSoftDiff as "0".
        if (shortUrlEnable != 1) {
            params.with("NeedBuildRedirectUrl", "0")
            params.with("NeedCheckSoftDiff", "0")
        }
        val imei = DeviceUtils.getImei()
        // An empty IMEI is sent as "0", so the Imei field never reaches the signed string blank.
        params.with("Imei", if (imei.isEmpty()) "0" else imei)
                .with("AppId", AccountConfig.appId())
                .with("DownloadType", downloadType.toString())
                .with("Pos", pos.toString())
        params.with("Time", time.toString())
                .with("Sign", ApiEndpoints.sign(SignUtils.joinParams(params)))
        // Download URL requests go out with IMMEDIATE priority and carry the tag that was also
        // passed to buildRequest.
        mApi.addRequest(mApi.buildRequest(endpoint, params, tag, listener, DownloadUrlParser())
                .withPriority(Request.Priority.IMMEDIATE)
                .withTag(tag))
    }
}
