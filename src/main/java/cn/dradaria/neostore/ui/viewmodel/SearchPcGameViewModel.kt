/*
 * Holds the state of a PC game search screen and fetches results from DeviceApiService in three
 * ways: live suggestions while typing, a full first-page search, and appending further pages. Each
 * request builds fresh timestamp, appId and sign parameters, runs on the IO dispatcher inside
 * runCatching, and publishes its results through LiveData fields that observers watch. The mode
 * field decides which entry point acts on a keyword change: realTimeSearch queries only in
 * REAL_SEARCH, and setRawKeyword refreshes only in COMMON. refresh resets page and endReached, and
 * both refresh and nextPage advance them, so refresh should run before nextPage.
 */
package cn.dradaria.neostore.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.apiservice.DeviceApiService
import cn.dradaria.device.entity.PCGame
import cn.dradaria.device.entity.PCGameSearchConfigRequestParam
import cn.dradaria.device.entity.PCGameSearchRequestParam
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.neostore.controler.ApiParams
import cn.dradaria.neostore.utils.ParamSigner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ServiceFactory

class SearchPcGameViewModel : ViewModel() {
    val tag = "SearchPcGameViewModel"
    enum class Mode {
        INIT,
        REAL_SEARCH,
        COMMON
    }
    enum class NetworkCondition {
        NORMAL,
        ERROR
    }
    var hint = "搜索"
    val networkCondition = MutableLiveData<NetworkCondition>(NetworkCondition.NORMAL)
    /**
     * Starts at INIT, in which neither realTimeSearch nor setRawKeyword issues a request until
     * setMode changes the mode.
     */
    val mode = MutableLiveData<Mode>(Mode.INIT)

    val loading = MutableLiveData<Boolean>()


    val apiService: DeviceApiService by lazy {
        ServiceFactory.createService(DeviceApiService::class.java)
    }

    /**
     * Holds the next page number to request; refresh sets it to 1 and each non-empty response adds
     * one, so after a refresh that returns 20 items it holds 2 for the next nextPage call.
     */
    val page = MutableLiveData<Int>()
    val pageSize = 20

    /**
     * Sets how many suggestions realTimeSearch requests; it defaults to 5 and is replaced by the
     * value from getConfig, which also falls back to 5 when the field is missing or the request
     * fails.
     */
    val count = MutableLiveData<Int>(5)
    /**
     * Receives "refresh" or "nextPage" after both successful and failed requests, so an observer
     * hears about every finished call; realTimeSearch posts "refresh" as well.
     */
    val event = MutableLiveData<String>()

    fun nextPage() {
        val apiParams = ApiParams()
        val timestamp = System.currentTimeMillis().toString()
        // the sign is computed over the parameters added before it
        apiParams.with("timestamp", timestamp).with("appId", "YOUR_APP_ID").with(
            "sign",
            ParamSigner.sign(
                ParamSigner.buildSignString(
                    apiParams
                )
            )
        )
        // Falls back to page 1 when page has never been set.
        val p = page.value ?: 1
        val param = PCGameSearchRequestParam(keyword.value ?: "", p, pageSize)
        viewModelScope
            .launch(Dispatchers.IO) {
                val result = runCatching {
                    apiService.searchPcGames(
                        apiParams["appId"] as String,
                        apiParams["timestamp"] as String,
                        apiParams["sign"] as String,
                        "",
                        param
                    )
                }
                result.getOrNull()?.let { rsp ->
                    withContext(Dispatchers.Main) {
                        // Copies the games already shown and appends the new page, so the list
                        // grows across calls instead of being replaced.
                        val list =
                            ArrayList<PCGame>()
                        games.value?.let { list.addAll(it) }
                        rsp.data?.content?.let { list.addAll(it) }
                        if ((rsp.data?.content?.size ?: 0) > 0) page.value = page.value?.plus(1)
                        // A short page marks the end: with pageSize 20, a response of 13 items
                        // sets endReached, while exactly 20 items leaves it false so another page
                        // may follow. nextPage itself does not read endReached.
                        if ((rsp.data?.content?.size ?: 0) < pageSize) endReached.value = true
                        games.postValue(list)
                    }
                    event.postValue("nextPage")
                }
                // On failure the page counter and the list are left unchanged, so calling nextPage
                // again requests the same page.
                result.exceptionOrNull()?.let {
                    NeoLog.i(
                        tag,
                        "nextPage ${Thread.currentThread().name} ${Log.getStackTraceString(it)}"
                    )
                    withContext(Dispatchers.Main) {
                        it.message?.let { it1 -> showToast(it1, 0) }
                    }
                    event.postValue("nextPage")
                }
            }
    }

    val endReached = MutableLiveData<Boolean>()
    val keyword = MutableLiveData<String>()
    val games = MutableLiveData<List<PCGame>>()
    val suggestions = MutableLiveData<List<PCGame>>()
    private var realTimeJob: Job? = null

    /**
     * Fetches the suggestion count as soon as the ViewModel is created.
     */
    init {
        getConfig()
    }

    fun getConfig() {
        val apiParams = ApiParams()
        val timestamp = System.currentTimeMillis().toString()
        apiParams.with("timestamp", timestamp).with("appId", "YOUR_APP_ID").with(
            "sign",
            ParamSigner.sign(
                ParamSigner.buildSignString(
                    apiParams
                )
            )
        )
        val param = PCGameSearchConfigRequestParam("pcSearchSetting")
        viewModelScope
            .launch(Dispatchers.IO) {
                val result = runCatching {
                    // Unlike the search calls, this request passes the stored user's openId, or an
                    // empty string when no user info exists, along with the account token.
                    apiService.config(
                        apiParams["appId"] as String,
                        apiParams["timestamp"] as String,
                        apiParams["sign"] as String,
                        AccountPreference.getUserInfo()?.openId ?: "",
                        AccountPreference.getGoperToken(),
                        param
                    )
                }
                result.getOrNull()?.let { rsp ->
                    NeoLog.i(
                        tag,
                        "getConfig 返回数据${Thread.currentThread().name} $rsp"
                    )
                    withContext(Dispatchers.Main) {
                        count.postValue(rsp.data?.count ?: 5)
                    }
                }
                result.exceptionOrNull()?.let {
                    NeoLog.i(
                        tag,
                        "getConfig ${Thread.currentThread().name} ${Log.getStackTraceString(it)}"
                    )
                    withContext(Dispatchers.Main) {
                        count.postValue(5)
                    }
                }
            }
    }

    /**
     * Stores the keyword in every mode but only issues a request in REAL_SEARCH, fetching page 1
     * with count items into suggestions without touching games, page or endReached.
     */
    fun realTimeSearch(src: String) {
        keyword.value = src
        if (mode.value != Mode.REAL_SEARCH) return
        val apiParams = ApiParams()
        val timestamp = System.currentTimeMillis().toString()
        apiParams.with("timestamp", timestamp).with("appId", "YOUR_APP_ID").with(
            "sign",
            ParamSigner.sign(ParamSigner.buildSignString(apiParams))
        )
        val param = PCGameSearchRequestParam(keyword.value ?: "", 1, count.value ?: 5)
        // Cancels the previous suggestion job before starting a new one, so realTimeJob tracks
        // only the request for the latest keyword.
        realTimeJob?.cancel()
        realTimeJob = viewModelScope.launch(Dispatchers.IO) {
            val result = runCatching {
                apiService.searchPcGames(
                    apiParams["appId"] as String,
                    apiParams["timestamp"] as String,
                    apiParams["sign"] as String,
                    "",
                    param
                )
            }
            result.getOrNull()?.let { rsp ->
                NeoLog.i(tag, "refresh 返回数据${Thread.currentThread().name} $rsp")
                withContext(Dispatchers.Main) {
                    networkCondition.postValue(NetworkCondition.NORMAL)
                    val list = ArrayList<PCGame>()
                    rsp.data?.content?.let { list.addAll(it) }
                    suggestions.postValue(list)
                }
                event.postValue("refresh")
            }
            // A failure here shows a toast but leaves networkCondition unchanged; only refresh
            // sets ERROR.
            result.exceptionOrNull()?.let {
                NeoLog.i(
                    tag,
                    "refresh ${Thread.currentThread().name} ${Log.getStackTraceString(it)}"
                )
                withContext(Dispatchers.Main) {
                    it.message?.let { it1 -> showToast(it1, 0) }
                }
                event.postValue("refresh")
            }
        }
    }

    /**
     * Restarts the search from page 1: the result replaces games instead of being appended, and
     * endReached is cleared first so the new result alone decides it.
     */
    fun refresh() {
        endReached.value = false
        page.value = 1
        val apiParams = ApiParams()
        val timestamp = System.currentTimeMillis().toString()
        apiParams.with("timestamp", timestamp).with("appId", "YOUR_APP_ID").with(
            "sign",
            ParamSigner.sign(
                ParamSigner.buildSignString(
                    apiParams
                )
            )
        )
        val param = PCGameSearchRequestParam(keyword.value ?: "", 1, pageSize)
        viewModelScope
            .launch(Dispatchers.IO) {
                val result = runCatching {
                    apiService.searchPcGames(
                        apiParams["appId"] as String,
                        apiParams["timestamp"] as String,
                        apiParams["sign"] as String,
                        "",
                        param
                    )
                }
                result.getOrNull()?.let { rsp ->
                    NeoLog.i(
                        tag,
                        "refresh 返回数据${Thread.currentThread().name} $rsp"
                    )
                    withContext(Dispatchers.Main) {
                        networkCondition.postValue(NetworkCondition.NORMAL)
                        val list =
                            ArrayList<PCGame>()
                        rsp.data?.content?.let { list.addAll(it) }
                        if ((rsp.data?.content?.size ?: 0) > 0) page.value = page.value?.plus(1)
                        if ((rsp.data?.content?.size ?: 0) < pageSize) endReached.value = true
                        games.postValue(list)
                    }
                    event.postValue("refresh")
                }
                result.exceptionOrNull()?.let {
                    NeoLog.i(
                        tag,
                        "refresh ${Thread.currentThread().name} ${Log.getStackTraceString(it)}"
                    )
                    withContext(Dispatchers.Main) {
                        networkCondition.postValue(NetworkCondition.ERROR)
                        it.message?.let { it1 -> showToast(it1, 0) }
                    }
                    event.postValue("refresh")
                }
            }

    }

    /**
     * Stores the keyword in every mode but only runs a full refresh when the mode is COMMON.
     */
    fun setRawKeyword(src: String) {
        keyword.value = src
        if (mode.value != Mode.COMMON) return
        refresh()
    }

    fun setMode(currentMode: Mode) {
        mode.value = currentMode
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Empties both result lists and the keyword; page and endReached keep their values until the
     * next refresh.
     */
    fun clearResults() {
        games.value = ArrayList()
        suggestions.value = ArrayList()
        keyword.value = ""
    }
}
