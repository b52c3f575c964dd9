package cn.dradaria.device.apiservice;

import net.sydalor.JsonArrayResponse;
import net.sydalor.JsonObjectResponse;

import cn.dradaria.baseres.entity.ImageBanner;
import cn.dradaria.device.entity.AppGameInfoVo;
import cn.dradaria.device.entity.BluetoothAddressFile;
import cn.dradaria.device.entity.BuyLink;
import cn.dradaria.device.entity.ChargeOnlineScreenPageResult;
import cn.dradaria.device.entity.DeviceLink;
import cn.dradaria.device.entity.DeviceWikiDetail;
import cn.dradaria.device.entity.GameStore;
import cn.dradaria.device.entity.KzAddressText;
import cn.dradaria.device.entity.OtaVersion;
import cn.dradaria.device.entity.PCGameListRequestParam;
import cn.dradaria.device.entity.PCGameSearchConfigRequestParam;
import cn.dradaria.device.entity.PCGameSearchRequestParam;
import cn.dradaria.device.entity.PCGameStoreRequestParam;
import cn.dradaria.device.entity.PackageInfo4App;
import cn.dradaria.device.entity.PageResult;
import cn.dradaria.device.entity.RelatedFile;
import cn.dradaria.device.entity.RelatedFileRequest;
import cn.dradaria.device.entity.SearchConfig;
import cn.dradaria.device.entity.SignTextResult;
import cn.dradaria.device.entity.ThemeCategory;
import cn.dradaria.device.entity.ThemeCategoryListRequestParam;
import cn.dradaria.device.entity.ThemeCategoryRequestParam;
import cn.dradaria.device.entity.WikiListData;
import cn.dradaria.device.entity.ZoneGames;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DeviceApiService {
    /**
     * 根据蓝牙地址获取子设备自定义内容
     *
     * @param bluetoothAddress 蓝牙地址
     */
    @GET("letter/getCustomizedTextByAddress")
    Object getDeviceTextBy(@Query("bluetoothAddress") String bluetoothAddress, Continuation<? super Rsp<KzAddressText>> callback);

    /**
     * The text is sent as the signText query parameter and is URL-encoded by Retrofit.
     */
    @GET("letter/checkSign")
    Object checkText(@Query("signText") String text, Continuation<? super Rsp<SignTextResult>> callback);

    /**
     * 获取蓝牙配置文件
     *
     * @param timestamp     时间戳
     * @param device_code   设备型号
     * @param sign          签名
     */
    @FormUrlEncoded
    @POST("bluetooth/getAddressFile")
    Object getBluetoothFile(@Field("timestamp") String timestamp, @Field("device_code") String device_code, @Field("sign") String sign, Continuation<? super Rsp<List<BluetoothAddressFile>>> callback);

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
    Object getOtaVersion(@Field("timestamp") String timestamp, @Field("device_code") String device_code, @Field("version_code") String version_code, @Field("bluetoothAddress") String bluetoothAddress, @Field("sign") String sign, Continuation<? super Rsp<OtaVersion>> callback);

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
    Object reportOtaUpgrade(@Field("timestamp") String timestamp, @Field("device_code") String device_code, @Field("version_code") String version_code, @Field("upgrade_status") int upgrade_status, @Field("sign") String sign, Continuation<? super Rsp<Object>> callback);

    /**
     * 获取设备联动信息
     *
     */
    @GET("api/v1/head-play/community/device-links")
    @Headers("Content-Type:application/json")
    Object getDeviceLinks(@Header("appId") String appId, @Header("timestamp") String timestamp, @Header("sign") String sign, Continuation<? super Rsp<List<DeviceLink>>> callback);

    /**
     * 获取Banner配置列表
     *
     * @param timestamp         时间戳
     * @param standType         配置类型
     * @param sign              签名
     */
    @FormUrlEncoded
    @POST("stand/getConfigList")
    Object getBannerConfigList(@Field("timestamp") String timestamp, @Field("standType") String standType, @Field("sign") String sign, Continuation<? super Rsp<List<ImageBanner>>> callback);

    /*** app接口开始 ***/

    @FormUrlEncoded
    @POST
    Object getHotSoftList(@Url String from, @Header("v") String version, @FieldMap HashMap<String, Object> data, Continuation<? super JsonArrayResponse> callback);

    @FormUrlEncoded
    @POST
    Object getTopKeywordList(@Url String from, @FieldMap HashMap<String, Object> data, Continuation<? super JsonObjectResponse> callback);

    /**
     * The form body comes entirely from the map. The order of HashMap entries is unspecified, so
     * field order in the body can vary.
     */
    @FormUrlEncoded
    @POST
    Object getDefaultKeywordList(@Url String from, @FieldMap HashMap<String, Object> data, Continuation<? super JsonArrayResponse> callback);

    /**
     * The response is parsed as a top-level JSON array.
     */
    @FormUrlEncoded
    @POST
    Object getMultiSearchList(@Url String from, @FieldMap HashMap<String, Object> data, Continuation<? super JsonArrayResponse> callback);

    /**
     * The response is parsed as a top-level JSON object.
     */
    @FormUrlEncoded
    @POST
    Object getMultiSimilarKeywordList(@Url String from, @FieldMap HashMap<String, Object> data, Continuation<? super JsonObjectResponse> callback);

    /**
     * Same form shape as the other app calls, with only the URL and the map changing.
     */
    @FormUrlEncoded
    @POST
    Object getSoftItemFullDetails(@Url String from, @FieldMap HashMap<String, Object> data, Continuation<? super JsonObjectResponse> callback);

    /**
     * The response is parsed as a top-level JSON array.
     */
    @FormUrlEncoded
    @POST
    Object getRankSoftList(@Url String from, @FieldMap HashMap<String, Object> data, Continuation<? super JsonArrayResponse> callback);

    /**
     * The response is parsed as a top-level JSON array.
     */
    @FormUrlEncoded
    @POST
    Object getRecommendSoftList(@Url String from, @FieldMap HashMap<String, Object> data, Continuation<? super JsonArrayResponse> callback);

    /**
     * The response is parsed as a top-level JSON array.
     */
    @FormUrlEncoded
    @POST
    Object getTopicSoftList(@Url String from, @FieldMap HashMap<String, Object> data, Continuation<? super JsonArrayResponse> callback);

    /**
     * The field names are sent with exactly this capitalisation. The reply is wrapped in
     * StoreApiRsp, not Rsp.
     */
    @FormUrlEncoded
    @POST
    Object getSoftListByPackageNames(@Url String from, @Field("PackageNames") String packageNames, @Field("Time") String time, @Field("Sign") String sign, Continuation<? super StoreApiRsp<List<PackageInfo4App>>> callback);

    @GET
    @Streaming
    Object download(@Url String downloadUrl, Continuation<? super ResponseBody> callback);

    /**
     * Not a suspend call. Nothing is sent until the returned Call is executed or enqueued, and a
     * Call can run only once.
     */
    @GET
    @NotNull
    @Streaming
    public Call<ResponseBody> downloadByUrl(@Url @NotNull String file);

    /**
     * Sends the extra header "o" along with the form map.
     */
    @FormUrlEncoded
    @POST
    Object getAdItemListV2(@Url String from, @Header("o") String o, @FieldMap HashMap<String, Object> data, Continuation<? super JsonArrayResponse> callback);

    /*** app接口结束 ***/

    /*** PC游戏wiki 接口开始 ***/

    /**
     * 获取设备wiki列表
     *
     */
    @GET("pedia/list")
    Object getDeviceWikiList(Continuation<? super Rsp<List<WikiListData>>> callback);

    /**
     * 获取设备wiki详情
     */
    @GET("pedia/getDeviceDetail")
    Object getDeviceWikiById(@Query("resourceId") int resourceId, Continuation<? super Rsp<DeviceWikiDetail>> callback);

    /**
     * 获取桌面端游戏列表
     *
     */
    @Headers("Content-Type:application/json")
    @POST("api/v1/head-play/game-center/zone-games")
    Object getZoneGames(@Header("appId") String appId, @Header("timestamp") String timestamp, @Header("sign") String sign, @Header("tokenId") String tokenId, @Body PCGameListRequestParam requestParam, Continuation<? super Rsp<ZoneGames>> callback);

    /**
     * 获取游戏商店游戏列表
     *
     */
    @Headers("Content-Type:application/json")
    @POST("api/v1/head-play/game-center/games-store")
    Object getGamesStore(@Header("appId") String appId, @Header("timestamp") String timestamp, @Header("sign") String sign, @Header("tokenId") String tokenId, @Body PCGameStoreRequestParam requestParam, Continuation<? super Rsp<PageResult<GameStore>>> callback);

    /**
     * 获取桌面端游戏详情
     *
     * @param gameId 游戏id
     */
    @GET("api/v1/head-play/game-center/game-info")
    @Headers({"Content-Type:application/json", "Cache-Control: no-cache"})
    Object getGameDetails(@Header("appId") String appId, @Header("timestamp") String timestamp, @Header("sign") String sign, @Header("tokenId") String tokenId, @Header("versionFlag") int versionFlag, @Query("id") String gameId, Continuation<? super Rsp<AppGameInfoVo>> callback);

    /**
     * 随机获取桌面端折扣游戏
     *
     */
    @GET("api/v1/head-play/game-center/random-discount-zone")
    @Headers({"Content-Type:application/json", "Cache-Control: no-cache"})
    Object randomDiscountZone(@Header("appId") String appId, @Header("timestamp") String timestamp, @Header("sign") String sign, @Header("openId") String openId, @Header("tokenId") String tokenId, @Header("versionFlag") int versionFlag, Continuation<? super Rsp<GameStore>> callback);

    /**
     * 关键词搜索
     *
     */
    @Headers("Content-Type:application/json")
    @POST("api/v1/head-play/game-center/search")
    Object searchPcGames(@Header("appId") String appId, @Header("timestamp") String timestamp, @Header("sign") String sign, @Header("tokenId") String tokenId, @Body PCGameSearchRequestParam requestParam, Continuation<? super Rsp<ZoneGames>> callback);

    /**
     * 获取搜索配置
     *
     */
    @Headers("Content-Type:application/json")
    @POST("api/v1/head-play/extra-module/config")
    Object config(@Header("appId") String appId, @Header("timestamp") String timestamp, @Header("sign") String sign, @Header("openId") String openId, @Header("tokenId") String tokenId, @Body PCGameSearchConfigRequestParam requestParam, Continuation<? super Rsp<SearchConfig>> callback);

    /**
     * 获取设备相关的通用文件
     */
    @Headers("Content-Type:application/json")
    @POST("api/v1/externdevice/getDeviceRelateFiles")
    Object getDeviceRelateFiles(@Header("appId") String appId, @Header("timestamp") String timestamp, @Header("sign") String sign, @Body RelatedFileRequest request, Continuation<? super Rsp<List<RelatedFile>>> callback);

    /**
     * 获取网页版 购买连接
     *
     */
    @GET("product/getDetails")
    Object getNetBuyLink(Continuation<? super Rsp<LinkedHashMap<String, BuyLink>>> callback);

    /**
     * 获取充屏主题分类目录
     *
     */
    @Headers("Content-Type:application/json")
    @POST("api/v1/theme/category/root")
    Object getThemeCategoryRoot(@Header("appId") String appId, @Header("timestamp") String timestamp, @Header("sign") String sign, @Header("User-Agent") String parameter, @Body ThemeCategoryRequestParam requestParam, Continuation<? super Rsp<List<ThemeCategory>>> callback);

    /**
     * 获取充屏主题列表
     *
     */
    @Headers("Content-Type:application/json")
    @POST("api/v1/theme/recharger/staticWallpaper/listByCategory")
    Object getListByCategory(@Header("appId") String appId, @Header("timestamp") String timestamp, @Header("sign") String sign, @Header("User-Agent") String parameter, @Body ThemeCategoryListRequestParam requestParam, Continuation<? super Rsp<ChargeOnlineScreenPageResult>> callback);
}
