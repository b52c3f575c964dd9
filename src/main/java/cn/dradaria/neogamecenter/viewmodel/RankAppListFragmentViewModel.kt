/*
 * Loads a paged ranking of apps from the app store server and gives it to a fragment through
 * LiveData. refresh fetches page 1 and replaces the list, while loadNextPage fetches the page held
 * in pageNo and appends it to the current list. Both sign their request parameters and run the
 * network call on IO. They then update pageNo and endReached on Main, and finally post the list
 * and an actionEvent naming which call finished. refreshGen lets a load-more that finishes after a
 * refresh throw away its page.
 */
package cn.dradaria.neogamecenter.viewmodel

import android.util.Log
import android.widget.Toast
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

class RankAppListFragmentViewModel : ViewModel() {
    val logTag = "RankAppListFragmentViewModel"
    /**
     * Starts as an empty list, so loadNextPage can copy it and append without a null case.
     */
    val appList = MutableLiveData<List<AppInfo>>(ArrayList())

    private val apiService by lazy { ServiceFactory.createService(DeviceApiService::class.java) }
    val loading = MutableLiveData<Boolean>()
    /**
     * The next page to request: 1 at start, and 2 after a refresh that returned items.
     */
    val pageNo = MutableLiveData<Int>()
    val pageSize = 20
    /**
     * Posted as "refresh" or "nextPage" after each call ends, on success and on failure alike.
     */
    val actionEvent = MutableLiveData<String>()
    val endReached = MutableLiveData<Boolean>()

    /**
     * Stored as the "where" property on every parsed AppInfo.
     */
    var sourceTag = "热搜榜"

    // Incremented on Main by each refresh; load-more results from an earlier generation are dropped.
    private var refreshGen = 0

    init {
        pageNo.value = 1
        endReached.value = false
        loading.value = false
    }

    var rankType: String? = null
    var appType: String? = null
    var subType: String? = null
    var extraType: String? = null


    fun loadNextPage() {
        // loading is cleared only by postValue at the end of the coroutine, so calls made before
        // then return without sending a request.
        if (loading.value == true) return
        loading.value = true
        // The generation is captured before launch and compared on Main once the response arrives.
        val gen = refreshGen
        val param: DeviceParams = DeviceParams()
        // Kotlin evaluates the receiver chain before the Sign argument, so buildSortedParams sees
        // param after the earlier with calls have run.
        param.with("NeoType", 2)
            .with("RankType", rankType)
            .with("AppType", appType)
            .with("PageNo", pageNo.value)
            .with("PageSize", "20")
            .with("Time", CommonUtils3.getCurrentTimeSeconds())
            .with("Sign", ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(param)))


        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val url = ServerUrls.cnAppstoreUrl + "rank/Rank/GetRankSoftList"
                return@runCatching apiService.getRankSoftList(url, param)
            }.onSuccess { response ->
                val list: MutableList<AppInfo> = ArrayList<AppInfo>()
                // The rows already shown are copied first, so the new page lands after them.
                appList.value?.let {
                    list.addAll(it)
                }
                val parser = AppInfoListParser()
                parser.parseData(response.data)
                // A null result or list becomes empty, which is treated as the end of the data.
                val tmpList: List<AppInfo> = parser.result?.list ?: emptyList()
                tmpList.forEach { appInfo ->
                    appInfo.appendProperty("where", sourceTag)
                    appInfo.requestLayout()
                }
                NeoLog.info(logTag, "nextPage 返回数据" + Thread.currentThread().name + " list= " + tmpList.toString())
                list.addAll(tmpList)

                val current = withContext(Dispatchers.Main) {
                    // If a refresh ran since this call started, pageNo, endReached and appList are
                    // left alone, but actionEvent and loading are still posted.
                    if (gen != refreshGen) return@withContext false
                    //list为空时，就不增加分页
                    if (!tmpList.isEmpty()) {
                        // For example, a pageNo of 3 that returns 20 items becomes 4.
                        pageNo.value = pageNo.value?.plus(1)
                    }
                    //返回空列表时，表示没有更多数据
                    if (tmpList.isEmpty()) {
                        // Here only an empty page sets endReached; a short page does not.
                        endReached.value = true
                    }
                    true
                }
                if (current) appList.postValue(list)
                actionEvent.postValue("nextPage")
                loading.postValue(false)
            }.onFailure {
                NeoLog.info(logTag, "nextPage " + Thread.currentThread().name + " " + Log.getStackTraceString(it))
                withContext(Dispatchers.Main) {
                    // The toast is shown only when the exception has a message.
                    it.message?.let { it1 -> showToast(it1, Toast.LENGTH_SHORT) }
                }
                actionEvent.postValue("nextPage")
                loading.postValue(false)
            }
        }
    }


    fun refresh() {
        viewModelScope.launch(Dispatchers.Main) {
            // Raising refreshGen makes any load-more already in flight discard its page.
            endReached.value = false
            refreshGen++
        }

        val param: DeviceParams = DeviceParams()
        param.with("NeoType", 2)
            .with("RankType", rankType)
            .with("AppType", appType)
            .with("PageNo", "1")
            .with("PageSize", "20")
            .with("Time", CommonUtils3.getCurrentTimeSeconds())
            .with("Sign", ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(param)))

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val url = ServerUrls.cnAppstoreUrl + "rank/Rank/GetRankSoftList"
                return@runCatching apiService.getRankSoftList(url, param)
            }.onSuccess { response ->
                NeoLog.info(logTag, "refresh 返回数据" + Thread.currentThread().name + " " + response.toString())

                NeoLog.info(logTag, "refresh 返回数据" + Thread.currentThread().name + " data=" + response.data)

                val list: MutableList<AppInfo> = ArrayList<AppInfo>()
                val parser = AppInfoListParser()
                parser.parseData(response.data)
                val tmpList: List<AppInfo> = parser.result?.list ?: emptyList()

                tmpList.forEach { appInfo ->
                    appInfo.appendProperty("where", sourceTag)
                    appInfo.requestLayout()
                }

                NeoLog.info(logTag, "refresh 返回数据" + Thread.currentThread().name + " list= " + tmpList.toString())
                list.addAll(tmpList)

                withContext(Dispatchers.Main) {
                    // Resets to 1 and then steps to 2 if items came back, so the next loadNextPage
                    // asks for page 2.
                    pageNo.value = 1
                    //list为空时，就不增加分页
                    if (!tmpList.isEmpty()) {
                        pageNo.value = pageNo.value?.plus(1)
                    }
                    //返回为空或不足一页时，表示没有更多数据
                    if (tmpList.isEmpty() || tmpList.size < pageSize) {
                        endReached.value = true
                    }
                }

                // Replaces the whole list rather than appending to it.
                appList.postValue(list)
                actionEvent.postValue("refresh")
            }.onFailure {

                NeoLog.info(logTag, "refresh " + Thread.currentThread().name + " " + Log.getStackTraceString(it))
                withContext(Dispatchers.Main) {
                    it.message?.let { it1 -> showToast(it1, Toast.LENGTH_SHORT) }
                }
                // On failure, appList, pageNo and endReached keep their earlier values apart from
                // the reset at the start.
                actionEvent.postValue("refresh")
            }
        }
    }

    /**
     * Only logs; coroutines in viewModelScope are cancelled by the ViewModel itself.
     */
    override fun onCleared() {
        super.onCleared()
        NeoLog.info(logTag, "onCleared")
    }
}
