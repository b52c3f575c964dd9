/*
 * Declares the four form-encoded POST endpoints that AppStoreRepo calls. Each one takes a signed
 * parameter map and returns its result wrapped in an ApiResponse.
 */
package cn.dradaria.ns_lib.app_query.network;

import app.update.ApiResponse;
import app.update.AppInfo2;
import app.update.SupportInfo;
import app.update.UpgradeInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppStoreApi {

    @POST("api/device/getSupportArch")
    @FormUrlEncoded
    Call<ApiResponse<SupportInfo>> querySupportedArch(@FieldMap Map<String, Object> params);

    @POST("redirect/redirect/v2/refreshUrlVo")
    @FormUrlEncoded
    Call<ApiResponse<UpgradeInfo>> refreshUrl(@FieldMap Map<String, Object> params);


    @POST("appinfo/getByPackageName")
    @FormUrlEncoded
    Call<  ApiResponse<AppInfo2>> getAppInfo(@FieldMap Map<String, Object> params);

    /**
     * Works like getAppInfo, but the payload is an array, so one request can return several
     * AppInfo2 entries.
     */
    @FormUrlEncoded
    @POST("appinfo/getListByPackageName")
    Call<  ApiResponse<AppInfo2[]>> getAppInfoList(@FieldMap Map<String, Object> fields);

}
