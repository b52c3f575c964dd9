/*
 * Loads a topic's app list page by page from a signed request and publishes it through LiveData
 * for a fragment to observe. refresh() fetches page one and replaces the list, while
 * loadNextPage() fetches the page in pageNo and appends it. Both methods share pageNo, endReached
 * and appList, and both read topicId when building the request, so it should be set before either
 * is called. After every attempt, successful or not, statusEvent receives "refresh" or "nextPage"
 * so the caller can stop its loading indicator.
 */
package cn.dradaria.neogamecenter.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ServiceFactory
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.apiservice.DeviceApiService
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.model.AppInfo
import cn.dradaria.neostore.parser.AppInfoListParser
import cn.dradaria.neostore.utils.ParamSigner
import cn.dradaria.neostore.utils.CommonUtils3
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TopicAppListFragmentViewModel : ViewModel() {
    val tag = TopicAppListFragmentViewModel::class.java.simpleName
    /**
     * Created on first use, when the first request is sent.
     */
    private val apiService: DeviceApiService by lazy { createApiService() }
    var topicId: String? = null
    var topicKey: String? = null
    val refreshing = MutableLiveData<Boolean>()
    /**
     * Page that loadNextPage requests; it starts at 1 and advances only after a non-empty page
     * arrives.
     */
    val pageNo = MutableLiveData<Int>()
    val pageSize = 20
    val statusEvent: MutableLiveData<String> = MutableLiveData()
    val endReached = MutableLiveData<Boolean>()
    /**
     * Stored as the "where" property on every parsed app.
     */
    var sourcePage = "专题列表页"
    val appList = MutableLiveData<List<AppInfo>>()

    init {
        pageNo.value = 1
        endReached.value = false
        refreshing.value = false
    }

    private fun createApiService(): DeviceApiService {
        return ServiceFactory.createService(DeviceApiService::class.java)
    }

    /**
     * pageNo is read when the call is made, so two quick calls before a response can request the
     * same page.
     */
    fun loadNextPage() {
        val params = DeviceParams()
            .with("TopicId",topicId)
            .with("PageNo", pageNo.value)
            .with("PageSize", "${pageSize}")
            .with("Time",CommonUtils3.getCurrentTimeSeconds())
        // The signature covers only the parameters added above, so Sign itself is excluded, and
        // any parameter added after this line would go unsigned.
        params.with("Sign", ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(params)))
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                apiService.getTopicSoftList(
                    ServerUrls.cnAppstoreUrl + "api/Topic/V2/GetTopicSoftList",
                    params
                )
            }.onSuccess {
                // The new page is appended to the current list, keeping earlier pages in front.
                val mergedList = ArrayList<AppInfo>()
                appList.value?.let {
                    mergedList.addAll(it)
                }
                val parser = AppInfoListParser()
                parser.parseData(it.data)
                // A missing parse result is treated as an empty page.
                val list = parser.getResult()?.list ?: run {
                    listOf()
                }
                list.forEach { appInfo ->
                    appInfo.appendProperty("where", sourcePage)
                    appInfo.requestLayout()
                }
                NeoLog.info(tag, "nextPage 返回数据" + Thread.currentThread().name + " list= $list")
                mergedList.addAll(list)
                withContext(Dispatchers.Main) {
                    // For example, if pageNo is 3, a page of 20 apps moves it to 4. An empty page
                    // leaves it at 3 and sets endReached. Unlike refresh, a short but non-empty
                    // page does not end paging here.
                    if (list.isNotEmpty().or(false)) {
                        pageNo.value = pageNo.value?.plus(1)
                    }
                    if (list.isEmpty().or(false)) {
                        endReached.value = true
                    }
                }
                // This is posted after the main-thread block finishes, so pageNo and endReached
                // are updated before observers see the new list.
                appList.postValue(mergedList)
                statusEvent.postValue("nextPage")
            }.onFailure { t: Throwable ->
                NeoLog.info(tag, "nextPage " + Thread.currentThread().name + " " + Log.getStackTraceString(t))
                // On failure the list and paging state stay unchanged, and the error message, if
                // any, is shown as a toast.
                withContext(Dispatchers.Main) {
                    t.message?.let { showToast(it, 0) }
                }
                statusEvent.postValue("nextPage")
            }
        }
    }

    /**
     * The reset runs in its own coroutine, while the request hardcodes PageNo to "1" and so does
     * not wait for it.
     */
    fun refresh() {
        viewModelScope.launch(Dispatchers.Main) {
            endReached.value = false
            pageNo.value = 1
        }
        val params = DeviceParams()
            .with("TopicId",topicId)
            .with("PageNo", "1")
            .with("PageSize", "${pageSize}")
            .with("Time",CommonUtils3.getCurrentTimeSeconds())
        params.with("Sign", ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(params)))
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                apiService.getTopicSoftList(
                    ServerUrls.cnAppstoreUrl + "api/Topic/V2/GetTopicSoftList",
                    params
                )
            }.onSuccess { t ->
                NeoLog.info(tag, "refresh 返回数据${Thread.currentThread().name} ${t}")
                NeoLog.info(tag, "refresh 返回数据${Thread.currentThread().name} data=${t.data}")
                // A fresh list replaces whatever was loaded before.
                val list = ArrayList<AppInfo>()
                val parser = AppInfoListParser()
                parser.parseData(t.data)
                val subList = parser.getResult()?.list ?: run {
                    listOf()
                }
                subList.forEach { appInfo ->
                    appInfo.appendProperty("where", sourcePage)
                    appInfo.requestLayout()
                }
                NeoLog.info(tag, "refresh 返回数据" + Thread.currentThread().name + " list= $subList")
                list.addAll(subList)
                withContext(Dispatchers.Main) {
                    if (subList.isNotEmpty().or(false)) {
                        pageNo.value = pageNo.value?.plus(1)
                    }
                    // For example, 12 apps with pageSize 20 sets pageNo to 2 and also marks the
                    // end, so loadNextPage should not be called again.
                    if (subList.isEmpty().or(false) || subList.size < pageSize) {
                        endReached.value = true
                    }
                }
                appList.postValue(list)
                statusEvent.postValue("refresh")
            }.onFailure {
                NeoLog.info(tag, "refresh " + Thread.currentThread().name + " " + Log.getStackTraceString(it))
                withContext(Dispatchers.Main) {
                    it.message?.let { showToast(it, 0) }
                }
                statusEvent.postValue("refresh")
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        NeoLog.info(tag, "onCleared")
    }
}
