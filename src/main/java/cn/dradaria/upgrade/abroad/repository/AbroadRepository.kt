/*
 * Sends upgrade and location requests over HTTP and turns their JSON replies into app state.
 * requestUpgradeSync posts a version request to a URL chosen from DeviceInfo2.regionCode. It then
 * blocks until a callback arrives and maps the reply body or error code through buildUpgradeInfo
 * into a VersionResult. fetchLocation posts to the location service and, when the reply parses,
 * overwrites DeviceInfo2.regionCode with the returned country code before calling back, which
 * changes the URL that later upgrade requests use. queryRegion sets up the region SDK for the test
 * or production environment and always hands its callback a non-null region string.
 */
package cn.dradaria.upgrade.abroad.repository

import android.content.Context
import app.device.DeviceInfo2
import app.device.ServerUrls
import app.entry.EnvConfig
import cn.dradaria.upgrade.abroad.http.CommonRequestParam
import cn.dradaria.upgrade.abroad.http.LocationRequestParam
import cn.dradaria.upgrade.abroad.http.VersionRequestParam
import cn.dradaria.upgrade.abroad.http.common.HttpCallback
import cn.dradaria.upgrade.abroad.http.common.JsonHttpRequest
import cn.dradaria.upgrade.abroad.repository.bean.LocationServiceData
import cn.dradaria.upgrade.abroad.repository.bean.ResultData
import cn.dradaria.upgrade.http.VersionResult
import cn.dradaria.upgrade.model.VersionData
import com.peldetra.region.Env
import com.peldetra.region.RegionCallback
import com.peldetra.region.RegionSdk2
import com.peldetra.region.model.RegionData
import cn.dradaria.upgrade.util.AppInfoProvider
import app.util2.Logger
import java.util.concurrent.CountDownLatch

/**
 * 请求ota Api
 */
class AbroadRepository {

    companion object

    /**
     * Builds the result from whichever input is non-null. A body with code 0 and data fills
     * versionData and sets code 0. A body with code 5 sets code 5 and leaves versionData unset. A
     * null response with errorCode 404 leaves the code at VersionResult's default and then sets it
     * to 404.
     */
    private fun buildUpgradeInfo(response: String?, errorCode: Int?): VersionResult {
        val result = VersionResult()
        response?.run resp@{
            // an unparsable response leaves the code at -1
            result.code = ResultData.convertToJsonBean(this)?.run respJson@{
                // Version data is filled only when the body's code is 0 and data is present, but
                // the body's code is returned in every parsed case.
                if (isHasData() && data != null) {
                    VersionData().run vd@{
                        data.upgradeId.run {
                            DeviceInfo2.lastCheckTime = this
                            setUpgradeId(this)
                        }
                        setFromVersionCode(data.fromVersionCode.toString())
                        setToVersionCode(data.toVersionCode.toString())
                        setUpgradeContent(data.content)
                        setApkUrl(data.downloadUrl)
                        setFileSize(data.fileSize)
                        setVersion(data.toVersionName)
                        setCheckSumPatch(data.checkSumPatch)
                        setCheckSumNew(data.checkSum)
                        setPackageName(AppInfoProvider.instance.getPackageName() ?: "")
                        setUpdate(true)
                        // Only an isForce value of 1 marks the upgrade as forced; any other number
                        // makes it optional.
                        setIsForce(1 == data.isForce)
                        result.versionData = this
                    }
                }
                this.code
            } ?: -1
        }

        // Runs after the body is read, so if both arguments are given the error code replaces the
        // body's code.
        errorCode?.run { result.code = errorCode }
        return result
    }

    /**
     * Blocks the calling thread with no timeout until one of the callbacks counts the latch down;
     * if neither callback is ever invoked, this never returns.
     */
    fun requestUpgradeSync(): VersionResult {
        val param: CommonRequestParam = VersionRequestParam()
        val latch = CountDownLatch(1)
        var result: VersionResult? = null
        JsonHttpRequest(ServerUrls.getVersionUrl(DeviceInfo2.regionCode)).postJson(
            param.toJson(),
            object : HttpCallback() {
                override fun onSuccess(response: String) {
                    result = buildUpgradeInfo(response, null)
                    latch.countDown()
                }

                override fun onFailure(code: Int, msg: String) {
                    result = buildUpgradeInfo(null, code)
                    latch.countDown()
                }
            })
        latch.await()
        // Both callbacks assign result before counting down, so it is set once await returns.
        return result!!
    }


    internal class RegionQueryCallback(private val function: (String) -> Unit) :
        RegionCallback {
        override fun getRegionCode(): String? {
            return DeviceInfo2.appId
        }

        /**
         * Falls back to AppInfoProvider's region code, or an empty string when that is null or
         * empty, so the caller always receives a string even on failure.
         */
        override fun onFailure(code: Int, msg: String?) {
            val regionCode = AppInfoProvider.instance.getRegionCode()
            Logger.debug("Repository", "query region onFailure message:$msg regionCode:$regionCode")
            if (regionCode.isNullOrEmpty()) {
                function("")
            } else {
                function(regionCode)
            }
        }

        override fun onSuccess(code: Int, msg: String?, regionData: RegionData) {
            Logger.debug("Repository", "query region onSuccess :$regionData")
            // A null region code from the SDK is passed on as an empty string.
            function(regionData.getRegionCode() ?: "")
        }
    }

    fun queryRegion(context: Context, function: (String) -> Unit) {
        // init runs on every call and must come before queryRegion on the same SDK instance.
        RegionSdk2.instance.init(
            context,
            if (EnvConfig.isTestEnv()) Env.TEST.name else Env.PRODUCTION.name,
            "upgrade",
            DeviceInfo2.appKey,
            DeviceInfo2.secretKey
        )
        RegionSdk2.instance.queryRegion(context, null, "upgrade.vendor.example", RegionQueryCallback(function))
    }

    /**
     * Invokes the callback exactly once, on success or failure. DeviceInfo2.regionCode changes
     * only when the reply parses and carries a non-null country code.
     */
    internal class LocationCallback(private val function: () -> Unit) : HttpCallback() {
        override fun onSuccess(response: String?) {
            Logger.info("AbroadHttpManager", "fetch location service onSuccess : $response")
            try {
                LocationServiceData.convertToJsonBean(response)?.data?.countryCode?.let {
                    DeviceInfo2.regionCode = it
                }
            } catch (e: Exception) {
                Logger.info("AbroadHttpManager", "location service Json Format Error")
            }
            function()
        }

        override fun onFailure(code: Int, msg: String) {
            Logger.info("AbroadHttpManager", "fetch location service onFailure : $msg")
            function()
        }

    }

    /**
     * The passed region code only selects the location endpoint; the result arrives as a side
     * effect on DeviceInfo2.regionCode, read after the callback runs.
     */
    fun fetchLocation(regionCode: String, function: () -> Unit) {
        val param = LocationRequestParam()
        JsonHttpRequest(ServerUrls.getLocationUrl(regionCode)).postJson(
            param.toJson(), LocationCallback(function)
        )
    }
}
