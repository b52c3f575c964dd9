package cn.dradaria.device.apiservice

import net.sydalor.JsonArrayResponse
import net.sydalor.JsonObjectResponse

import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.device.entity.AppGameInfoVo
import cn.dradaria.device.entity.BluetoothAddressFile
import cn.dradaria.device.entity.BuyLink
import cn.dradaria.device.entity.ChargeOnlineScreenPageResult
import cn.dradaria.device.entity.DeviceLink
import cn.dradaria.device.entity.DeviceWikiDetail
import cn.dradaria.device.entity.GameStore
import cn.dradaria.device.entity.KzAddressText
import cn.dradaria.device.entity.OtaVersion
import cn.dradaria.device.entity.PCGameListRequestParam
import cn.dradaria.device.entity.PCGameSearchConfigRequestParam
import cn.dradaria.device.entity.PCGameSearchRequestParam
import cn.dradaria.device.entity.PCGameStoreRequestParam
import cn.dradaria.device.entity.PackageInfo4App
import cn.dradaria.device.entity.PageResult
import cn.dradaria.device.entity.RelatedFile
import cn.dradaria.device.entity.RelatedFileRequest
import cn.dradaria.device.entity.SearchConfig
import cn.dradaria.device.entity.SignTextResult
import cn.dradaria.device.entity.ThemeCategory
import cn.dradaria.device.entity.ThemeCategoryListRequestParam
import cn.dradaria.device.entity.ThemeCategoryRequestParam
import cn.dradaria.device.entity.WikiListData
import cn.dradaria.device.entity.ZoneGames

import java.util.HashMap
import java.util.LinkedHashMap


import okhttp3.ResponseBody


import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DeviceApiService {
    /**
     * 根据蓝牙地址获取子设备自定义内容
     *
     * @param bluetoothAddress 蓝牙地址
     */
    @GET("letter/getCustomizedTextByAddress")
    suspend fun getDeviceTextBy(@Query("bluetoothAddress") bluetoothAddress: String?): Rsp<KzAddressText>

    /**
     * The text is sent as the signText query parameter and is URL-encoded by Retrofit.
     */
    @GET("letter/checkSign")
    suspend fun checkText(@Query("signText") text: String?): Rsp<SignTextResult>

    /**
     * 获取蓝牙配置文件
     *
     * @param timestamp     时间戳
     * @param device_code   设备型号
     * @param sign          签名
     */
    @FormUrlEncoded
    @POST("bluetooth/getAddressFile")
    suspend fun getBluetoothFile(@Field("timestamp") timestamp: String?, @Field("device_code") device_code: String?, @Field("sign") sign: String?): Rsp<List<BluetoothAddressFile>>

    /**
     * 获取子设备固件版本号
     *
     * @param timestamp         时间戳
     * @param device_code       设备型号
     * @param version_code      设备固件版本号
     * @param bluetoothAddress  蓝牙地址
     * @param sign              签名
     */
    @FormUrlEncoded
    @POST("ota/getUpgradeVersion")
    suspend fun getOtaVersion(@Field("timestamp") timestamp: String?, @Field("device_code") device_code: String?, @Field("version_code") version_code: String?, @Field("bluetoothAddress") bluetoothAddress: String?, @Field("sign") sign: String?): Rsp<OtaVersion>

    /**
     * 上报子设备固件升级状态
     *
     * @param timestamp         时间戳
     * @param device_code       设备型号
     * @param version_code      设备固件版本号
     * @param upgrade_status    设备升级状态
     * @param sign              签名
     */
    @FormUrlEncoded
    @POST("ota/upgradeReport")
    suspend fun reportOtaUpgrade(@Field("timestamp") timestamp: String?, @Field("device_code") device_code: String?, @Field("version_code") version_code: String?, @Field("upgrade_status") upgrade_status: Int, @Field("sign") sign: String?): Rsp<Any>

    /**
     * 获取设备联动信息
     *
     */
    @GET("api/v1/head-play/community/device-links")
    @Headers("Content-Type:application/json")
    suspend fun getDeviceLinks(@Header("appId") appId: String?, @Header("timestamp") timestamp: String?, @Header("sign") sign: String?): Rsp<List<DeviceLink>>

    /**
     * 获取Banner配置列表
     *
     * @param timestamp         时间戳
     * @param standType         配置类型
     * @param sign              签名
     */
    @FormUrlEncoded
    @POST("stand/getConfigList")
    suspend fun getBannerConfigList(@Field("timestamp") timestamp: String?, @Field("standType") standType: String?, @Field("sign") sign: String?): Rsp<List<ImageBanner>>

    /*** app接口开始 ***/

    @FormUrlEncoded
    @POST
    suspend fun getHotSoftList(@Url from: String?, @Header("v") version: String?, @FieldMap data: HashMap<String, Any>?): JsonArrayResponse

    @FormUrlEncoded
    @POST
    suspend fun getTopKeywordList(@Url from: String?, @FieldMap data: HashMap<String, Any>?): JsonObjectResponse

    /**
     * The form body comes entirely from the map. The order of HashMap entries is unspecified, so
     * field order in the body can vary.
     */
    @FormUrlEncoded
    @POST
    suspend fun getDefaultKeywordList(@Url from: String?, @FieldMap data: HashMap<String, Any>?): JsonArrayResponse

    /**
     * The response is parsed as a top-level JSON array.
     */
    @FormUrlEncoded
    @POST
    suspend fun getMultiSearchList(@Url from: String?, @FieldMap data: HashMap<String, Any>?): JsonArrayResponse

    /**
     * The response is parsed as a top-level JSON object.
     */
    @FormUrlEncoded
    @POST
    suspend fun getMultiSimilarKeywordList(@Url from: String?, @FieldMap data: HashMap<String, Any>?): JsonObjectResponse

    /**
     * Same form shape as the other app calls, with only the URL and the map changing.
     */
    @FormUrlEncoded
    @POST
    suspend fun getSoftItemFullDetails(@Url from: String?, @FieldMap data: HashMap<String, Any>?): JsonObjectResponse

    /**
     * The response is parsed as a top-level JSON array.
     */
    @FormUrlEncoded
    @POST
    suspend fun getRankSoftList(@Url from: String?, @FieldMap data: HashMap<String, Any>?): JsonArrayResponse

    /**
     * The response is parsed as a top-level JSON array.
     */
    @FormUrlEncoded
    @POST
    suspend fun getRecommendSoftList(@Url from: String?, @FieldMap data: HashMap<String, Any>?): JsonArrayResponse

    /**
     * The response is parsed as a top-level JSON array.
     */
    @FormUrlEncoded
    @POST
    suspend fun getTopicSoftList(@Url from: String?, @FieldMap data: HashMap<String, Any>?): JsonArrayResponse

    /**
     * The field names are sent with exactly this capitalisation. The reply is wrapped in
     * StoreApiRsp, not Rsp.
     */
    @FormUrlEncoded
    @POST
    suspend fun getSoftListByPackageNames(@Url from: String?, @Field("PackageNames") packageNames: String?, @Field("Time") time: String?, @Field("Sign") sign: String?): StoreApiRsp<List<PackageInfo4App>>

    @GET
    @Streaming
    suspend fun download(@Url downloadUrl: String?): ResponseBody

    /**
     * Not a suspend call. Nothing is sent until the returned Call is executed or enqueued, and a
     * Call can run only once.
     */
    @GET
    @Streaming
    fun downloadByUrl(@Url file: String?): Call<ResponseBody>

    /**
     * Sends the extra header "o" along with the form map.
     */
    @FormUrlEncoded
    @POST
    suspend fun getAdItemListV2(@Url from: String?, @Header("o") o: String?, @FieldMap data: HashMap<String, Any>?): JsonArrayResponse

    /*** app接口结束 ***/

    /*** PC游戏wiki 接口开始 ***/

    /**
     * 获取设备wiki列表
     *
     */
    @GET("pedia/list")
    suspend fun getDeviceWikiList(): Rsp<List<WikiListData>>

    /**
     * 获取设备wiki详情
     */
    @GET("pedia/getDeviceDetail")
    suspend fun getDeviceWikiById(@Query("resourceId") resourceId: Int): Rsp<DeviceWikiDetail>

    /**
     * 获取桌面端游戏列表
     *
     */
    @Headers("Content-Type:application/json")
    @POST("api/v1/head-play/game-center/zone-games")
    suspend fun getZoneGames(@Header("appId") appId: String?, @Header("timestamp") timestamp: String?, @Header("sign") sign: String?, @Header("tokenId") tokenId: String?, @Body requestParam: PCGameListRequestParam?): Rsp<ZoneGames>

    /**
     * 获取游戏商店游戏列表
     *
     */
    @Headers("Content-Type:application/json")
    @POST("api/v1/head-play/game-center/games-store")
    suspend fun getGamesStore(@Header("appId") appId: String?, @Header("timestamp") timestamp: String?, @Header("sign") sign: String?, @Header("tokenId") tokenId: String?, @Body requestParam: PCGameStoreRequestParam?): Rsp<PageResult<GameStore>>

    /**
     * 获取桌面端游戏详情
     *
     * @param gameId 游戏id
     */
    @GET("api/v1/head-play/game-center/game-info")
    @Headers("Content-Type:application/json", "Cache-Control: no-cache")
    suspend fun getGameDetails(@Header("appId") appId: String?, @Header("timestamp") timestamp: String?, @Header("sign") sign: String?, @Header("tokenId") tokenId: String?, @Header("versionFlag") versionFlag: Int, @Query("id") gameId: String?): Rsp<AppGameInfoVo>

    /**
     * 随机获取桌面端折扣游戏
     *
     */
    @GET("api/v1/head-play/game-center/random-discount-zone")
    @Headers("Content-Type:application/json", "Cache-Control: no-cache")
    suspend fun randomDiscountZone(@Header("appId") appId: String?, @Header("timestamp") timestamp: String?, @Header("sign") sign: String?, @Header("openId") openId: String?, @Header("tokenId") tokenId: String?, @Header("versionFlag") versionFlag: Int): Rsp<GameStore>

    /**
     * 关键词搜索
     *
     */
    @Headers("Content-Type:application/json")
    @POST("api/v1/head-play/game-center/search")
    suspend fun searchPcGames(@Header("appId") appId: String?, @Header("timestamp") timestamp: String?, @Header("sign") sign: String?, @Header("tokenId") tokenId: String?, @Body requestParam: PCGameSearchRequestParam?): Rsp<ZoneGames>

    /**
     * 获取搜索配置
     *
     */
    @Headers("Content-Type:application/json")
    @POST("api/v1/head-play/extra-module/config")
    suspend fun config(@Header("appId") appId: String?, @Header("timestamp") timestamp: String?, @Header("sign") sign: String?, @Header("openId") openId: String?, @Header("tokenId") tokenId: String?, @Body requestParam: PCGameSearchConfigRequestParam?): Rsp<SearchConfig>

    /**
     * 获取设备相关的通用文件
     */
    @Headers("Content-Type:application/json")
    @POST("api/v1/externdevice/getDeviceRelateFiles")
    suspend fun getDeviceRelateFiles(@Header("appId") appId: String?, @Header("timestamp") timestamp: String?, @Header("sign") sign: String?, @Body request: RelatedFileRequest?): Rsp<List<RelatedFile>>

    /**
     * 获取网页版 购买连接
     *
     */
    @GET("product/getDetails")
    suspend fun getNetBuyLink(): Rsp<LinkedHashMap<String, BuyLink>>

    /**
     * 获取充屏主题分类目录
     *
     */
    @Headers("Content-Type:application/json")
    @POST("api/v1/theme/category/root")
    suspend fun getThemeCategoryRoot(@Header("appId") appId: String?, @Header("timestamp") timestamp: String?, @Header("sign") sign: String?, @Header("User-Agent") parameter: String?, @Body requestParam: ThemeCategoryRequestParam?): Rsp<List<ThemeCategory>>

    /**
     * 获取充屏主题列表
     *
     */
    @Headers("Content-Type:application/json")
    @POST("api/v1/theme/recharger/staticWallpaper/listByCategory")
    suspend fun getListByCategory(@Header("appId") appId: String?, @Header("timestamp") timestamp: String?, @Header("sign") sign: String?, @Header("User-Agent") parameter: String?, @Body requestParam: ThemeCategoryListRequestParam?): Rsp<ChargeOnlineScreenPageResult>
}

