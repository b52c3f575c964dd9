/*
 * Loads theme images page by page from the device API into LiveData for the UI to observe. refresh
 * first asks for the root theme categories, keeps the first one as category, resets page to 1,
 * then fetches that page and replaces images. nextPage fetches the current page of the stored
 * category and appends the results. Every request carries a fresh timestamp, appId and a sign
 * derived from them. nextPage relies on a prior successful refresh, because it reads
 * category.value with a non-null assertion.
 */
package cn.dradaria.device.ui2.charge.setting.viewmodel

import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ServiceFactory
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getDeviceLocale
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.apiservice.DeviceApiService
import cn.dradaria.device.entity.ThemeCategory
import cn.dradaria.device.entity.ThemeCategoryListRequestParam
import cn.dradaria.device.entity.ThemeCategoryRequestParam
import cn.dradaria.device.ui2.charge.adapter.ImageData
import cn.dradaria.externdevice.util.CommonUtil
import cn.dradaria.externdevice.util.JsonUtil
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.utils.ParamSigner
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChargeOnlineScreenViewModel : ViewModel() {

    val tag = "ChargeOnlineScreenViewModel"

    /**
     * Read once at construction, and it picks the column count sent with every list request.
     */
    val dualColumn = CommonUtil.isInternalOrFeatureEnabled()

    /**
     * Starts as an empty list, so nextPage can append even before any load has run.
     */
    val images = MutableLiveData<List<ImageData>>().apply {
        value = ArrayList()
    }

    val category = MutableLiveData<ThemeCategory>()

    /**
     * Holds the number of the next page to request, and it advances only after a successful list
     * response.
     */
    val page = MutableLiveData<Int>().apply {
        value = 1
    }

    /**
     * Sent as sourceType in list requests: 2 when dualColumn is true, otherwise 1.
     */
    private val columnCount get() = if (dualColumn) 2 else 1

    /**
     * A response with fewer items than this ends paging; for example, 13 items is less than 20, so
     * endReached becomes true.
     */
    val pageSize = 20

    val lastAction = MutableLiveData<String>()

    /**
     * Only refresh sets this back to false, and both loaders only ever set it to true.
     */
    val endReached = MutableLiveData<Boolean>().apply { value = false }

    private val apiService: DeviceApiService by lazy {
        ServiceFactory.createService(DeviceApiService::class.java)
    }

    /**
     * Passed unchanged to both API calls.
     */
    val queryParams = "gn:1 fullRes:1"

    /**
     * Appends the next page of the stored category; the request runs in viewModelScope.
     */
    fun nextPage() {
        viewModelScope.launch {
            // The sign is computed from a params set holding only timestamp and appId, and then
            // added as a third entry.
            val params = DeviceParams()
                .with("timestamp", System.currentTimeMillis().toString())
                .with("appId", "YOUR_APP_ID")
            params.with("sign", ServerUrls.sign(ParamSigner.buildSignString(params)))
            // Throws NullPointerException if no refresh has stored a category yet.
            val request = ThemeCategoryListRequestParam(
                categoryId = category.value!!.id, tokenId = null,
                sourceType = columnCount, locale = getDeviceLocale(),
                pageNo = page.value ?: 1, pageSize = pageSize
            )
            // Any Throwable from the call is logged and turned into null, which leaves page,
            // images and endReached unchanged.
            val rsp = try {
                apiService.getListByCategory(
                    params.get("appId") as String,
                    params.get("timestamp") as String,
                    params.get("sign") as String,
                    queryParams, request
                )
            }catch (e: Throwable) {
                NeoLog.info(
                    tag,
                    "refresh ${Thread.currentThread().name} ${Log.getStackTraceString(e)}"
                )
                null
            }
            if (rsp != null) {
                NeoLog.info(
                    tag,
                    "refresh ${Thread.currentThread().name} ${JsonUtil.toJsonString(rsp)} "
                )
                // Copies the current list into a new one before appending, so observers receive a
                // new list instance.
                val items = ArrayList<ImageData>()
                images.value?.apply {
                    items.addAll(this)
                }
                // A missing URL, name or size becomes an empty string or 0, and null content adds
                // no items.
                items.addAll(rsp.data?.content?.map {
                    ImageData(
                        uri = Uri.parse(it.fileUrl?:""),
                        text = it.name?:"",
                        fileName = "",
                        selected = false,
                        md5 = ByteArray(0),
                        local = false,
                        size = it.fileSize?:0,
                        title = it.designerName,
                        tags = it.tags,
                        deviceIds = it.supportDeviceCodes
                    )
                } ?: emptyList())
                // For example, after page 2 loads, page becomes 3 for the next call.
                page.value = page.value?.plus(1)
                images.postValue(items)
                // Null content counts as 0 items, so it also marks the end.
                if ((rsp.data?.content?.size?:0) < pageSize) {
                    endReached.value = true
                }
            }
        }
        // Posted as soon as nextPage is called, before the launched request has finished.
        lastAction.postValue("nextPage")
    }

    fun refresh() {

        // Reset before loading so that paging can continue after a refresh.
        endReached.value = false

        val params = DeviceParams()
            .with("timestamp", System.currentTimeMillis().toString())
            .with("appId", "YOUR_APP_ID")
        params.with("sign", ServerUrls.sign(ParamSigner.buildSignString(params)))
        val requestParams = ThemeCategoryRequestParam(9, null)
        viewModelScope.launch {
            // The root request runs on the IO dispatcher. A failure is logged and ends the
            // coroutine early with every field left unchanged.
            val rootRst = try { withContext(Dispatchers.IO) {
                apiService.getThemeCategoryRoot(
                    params.get("appId") as String,
                    params.get("timestamp") as String,
                    params.get("sign") as String,
                    queryParams, requestParams
                )
            } } catch (e: Throwable) {
                NeoLog.info(
                    tag,
                    "refresh ${Thread.currentThread().name} ${Log.getStackTraceString(e)}"
                )
                null
            } ?: return@launch
            val rootData = rootRst.data
            // A nonzero code, null data or an empty category list shows the server message as a
            // toast and leaves page and category as they were.
            if (rootRst.code != 0 || rootData == null || rootData.isEmpty()) {
                withContext(Dispatchers.Main) {
                    showToast(rootRst.message, 0)
                }
            } else {
                // The first root category becomes the category used by this request and by every
                // later nextPage call.
                page.value = 1
                category.value = rootData[0]

                // Rebuilds the signed params so that this second request carries its own
                // timestamp.
                val params = DeviceParams()
                    .with("timestamp", System.currentTimeMillis().toString())
                    .with("appId", "YOUR_APP_ID")
                params.with("sign", ServerUrls.sign(ParamSigner.buildSignString(params)))
                val request = ThemeCategoryListRequestParam(
                    categoryId = category.value!!.id, tokenId = null,
                    sourceType = columnCount, locale = getDeviceLocale(),
                    pageNo = page.value ?: 1, pageSize = pageSize
                )
                val rsp = try {
                    apiService.getListByCategory(
                        params.get("appId") as String,
                        params.get("timestamp") as String,
                        params.get("sign") as String,
                        queryParams, request
                    )
                }catch (e: Throwable) {
                    NeoLog.info(
                        tag,
                        "refresh ${Thread.currentThread().name} ${Log.getStackTraceString(e)}"
                    )
                    null
                }
                if (rsp != null) {
                    NeoLog.info(
                        tag,
                        "refresh ${Thread.currentThread().name} ${JsonUtil.toJsonString(rsp)} "
                    )
                    // Unlike nextPage, this starts from an empty list, so the result replaces the
                    // earlier images.
                    val items = ArrayList<ImageData>()
                    items.addAll(rsp.data?.content?.map {
                        ImageData(
                            uri = Uri.parse(it.fileUrl?:""),
                            text = it.name?:"",
                            fileName = "",
                            selected = false,
                            md5 = ByteArray(0),
                            local = false,
                            size = it.fileSize?:0,
                            title = it.designerName,
                            tags = it.tags,
                            deviceIds = it.supportDeviceCodes
                        )
                    } ?: emptyList())

                    // Page 1 has just loaded, so page becomes 2 and the next nextPage asks for
                    // page 2.
                    page.value = page.value?.plus(1)

                    if ((rsp.data?.content?.size?:0) < pageSize) {
                        endReached.value = true
                    }

                    images.postValue(items)
                }
            }
        }
        // Posted immediately, like in nextPage, not when the requests finish.
        lastAction.postValue("refresh")
    }
}
