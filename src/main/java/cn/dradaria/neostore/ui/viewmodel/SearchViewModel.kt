/*
 * Backs a search screen: it sends signed requests for hot words, rotating hint keywords, hot apps,
 * search results and live suggestions, and exposes each result through LiveData for the UI to
 * observe. Every loader builds an ApiParams with NeoType and Time, signs the sorted parameters and
 * appends Sign. It then calls DeviceApiService on the IO dispatcher inside runCatching and posts
 * the parsed models back. search() sets keyword and calls refresh(), which resets paging;
 * loadNextPage() then appends pages until an empty page sets noMoreData. Suggestions are requested
 * only in REAL_SEARCH mode, and the hint carousel runs on a timer that loadDefaultKeywordList()
 * starts and onCleared() stops.
 */
package cn.dradaria.neostore.ui.viewmodel

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.network.ServiceFactory
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.apiservice.DeviceApiService
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.deviceid.DeviceIdManager
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.controler.ApiParams
import cn.dradaria.neostore.model.AppInfo
import cn.dradaria.neostore.model.AssociationWord
import cn.dradaria.neostore.model.HotWord
import cn.dradaria.neostore.model.KeyWord
import cn.dradaria.neostore.model.SearchHotKeyword
import cn.dradaria.neostore.parser.AppInfoListParser
import cn.dradaria.neostore.parser.AssociationWordParser
import cn.dradaria.neostore.parser.BaseModelGroupListParser
import cn.dradaria.neostore.parser.HotWordParser
import cn.dradaria.neostore.parser.KeyWordListParser
import cn.dradaria.neostore.utils.ParamSigner
import cn.dradaria.neostore.utils.isNetworkError
import cn.dradaria.neostore.utils.CommonUtils3
import json.ServerUrls
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine

class SearchViewModel : ViewModel() {

    val tag = "SearchViewModel"

    // 定义网络状态枚举
    enum class NetworkCondition {
        NORMAL, // 正常
        ERROR     // 异常
    }

    /**
     * Starts NORMAL. refresh, loadHotSoftList and onKeywordInput set it back to NORMAL on success,
     * and set it to ERROR only when they fail with an error that isNetworkError() accepts.
     */
    val networkCondition: MutableLiveData<NetworkCondition> = MutableLiveData(NetworkCondition.NORMAL)

    // 定义显示模式枚举
    enum class Mode {
        INIT,           // 初始模式
        REAL_SEARCH,    // 实时搜索模式
        COMMON          // 普通模式
    }
    /**
     * Read by onKeywordInput to decide whether suggestions are fetched; any mode other than
     * REAL_SEARCH skips the request.
     */
    val mode = MutableLiveData<Mode>(Mode.INIT)

    val deviceApiService: DeviceApiService by lazy { ServiceFactory.createService(DeviceApiService::class.java) }

    val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    // 分页相关
    val pageNo = MutableLiveData<Int>()
    /**
     * Page size of the result list; the requests send the same amount as the literal "20".
     */
    val pageSize = 20

    /**
     * Receives "refresh" or "nextPage" when a result request finishes, whether it succeeded or
     * failed, so observers can tell which request just ended.
     */
    val liveKeyword = MutableLiveData<String>()

    /**
     * Set to true when a results page comes back empty; refresh resets it to false.
     */
    val noMoreData = MutableLiveData<Boolean>()

    /**
     * Sent as Keyword by refresh, loadNextPage and onKeywordInput, and also passed to
     * BaseModelGroupListParser.
     */
    val keyword = MutableLiveData<String?>()//搜索的关键字

    //输入关键字联想词相关
    val keywords = MutableLiveData<List<String>>(mutableListOf())
    val suggestion = MutableLiveData<String>()

    /**
     * Latest suggestion result. An empty AssociationWord is posted on real failures, so earlier
     * suggestions do not linger.
     */
    val associationWord = MutableLiveData<AssociationWord>()

    /**
     * refresh replaces this list, while loadNextPage posts the old items followed by the new page.
     */
    val appList = MutableLiveData<List<AppInfo>>()

    /**
     * Filled by loadHotSoftList; each successful call replaces the whole list.
     */
    val hotSoftList = MutableLiveData<List<AppInfo?>>(mutableListOf())

    //热门词汇
    val hotWord = MutableLiveData<HotWord>()

    /**
     * Current 1-based page of hot words, cycled by advanceDefaultKeyword.
     */
    val hotWordPage = MutableLiveData<Int>(1)
    /**
     * Emits only once both hotWord and hotWordPage have a value, and shows 6 words per page. With
     * 14 words, page 3 shows words 12 and 13.
     */
    val hotWordShowList: LiveData<List<SearchHotKeyword>> = hotWord.asFlow().combine(hotWordPage.asFlow()) { value: HotWord, integer: Int? ->
        paginate(value.mGameWords, integer!!,6)
    }.asLiveData()

    /**
     * Attached to every loaded AppInfo as its "where" property.
     */
    var searchHint: String = "搜索"

    /**
     * Returns a view of the list, not a copy. Example: 14 items, page 2, size 6 gives start 6 and
     * end 12, so items 6 to 11. Page 3 gives start 12 and end min(18, 14) = 14, so 2 items. Page 4
     * gives start 18 >= 14, so an empty list.
     */
    fun <T> paginate(list: List<T>, page: Int, pageSize: Int = 10): List<T> {
        if (page < 1 || pageSize < 1) return emptyList()
        val startIndex = (page - 1) * pageSize
        if (startIndex >= list.size) return emptyList()
        val endIndex = minOf(startIndex + pageSize, list.size)
        return list.subList(startIndex, endIndex)
    }

    val appDatabase = AppDatabase.getDatabase(ContextHolder.getContext())

    //默认关键词
    private val defaultKeywordList = MutableLiveData<List<KeyWord>>(mutableListOf())

    //默认热词 轮播图部分
    private val defaultKeywordIndex = MutableLiveData<Int>(0)

    // 计算属性：当前显示的关键词
    val currentDefaultKeyword: LiveData<KeyWord?> = defaultKeywordList.asFlow()
        .combine(defaultKeywordIndex.asFlow()) { list, index ->
            if (list.isEmpty() || index < 0 || index >= list.size) null else list[index]
        }
        .asLiveData()


    fun onEmpty() {}

    /**
     * Ceiling division by 6, the same page size hotWordShowList uses: 14 words give (14 + 5) / 6 =
     * 3 pages, and 12 words give 2.
     */
    fun <T> getPageCount(list: List<T>): Int {
        if (list.isEmpty()) {
            return 0
        }
        return (list.size + (6 - 1)) / 6
    }
    // 页面切换
    fun advanceDefaultKeyword() {
        // Wraps after the last page: with 3 pages the page goes 1, 2, 3, 1. With no hot words
        // pageCount is 0, so the page is set to 1.
        val currentIndex = hotWordPage.value ?: 1
        val pageCount = getPageCount(hotWord.value?.mGameWords ?: emptyList())
        if (currentIndex < pageCount) {
            hotWordPage.value = currentIndex + 1
        } else {
            hotWordPage.value = 1
        }
    }

    //默认关键词 轮播图部分 开始
    // 轮播任务引用
    private var timerJob: Job? = null

    //计时器开启 轮播 默认提示词
    private fun startTimer() {
        // Cancelling first keeps only one carousel running when the default keywords are reloaded.
        timerJob?.cancel() // 取消旧任务
        // viewModelScope runs on the main dispatcher. So although loadDefaultKeywordList calls
        // this from an IO coroutine, the loop may assign defaultKeywordIndex.value directly.
        timerJob = viewModelScope.launch {
            while (isActive) { // 安全检查协程状态
                delay(4_000)
                // An empty list ends the loop for good; the carousel only runs again after
                // startTimer is called once more.
                if (defaultKeywordList.value?.isEmpty() == true) {
                    break
                }
                val list = defaultKeywordList.value ?: listOf()
                val index = defaultKeywordIndex.value ?: 0

                // Wraps to the first keyword: with 3 keywords the index goes 0, 1, 2, 0, one step
                // every 4 seconds, and currentDefaultKeyword follows it.
                val newIndex = if (index + 1 < list.size) index + 1 else 0
                defaultKeywordIndex.value = newIndex
                NeoLog.debug(tag,"startTimer 显示默认提示词 ${newIndex} ->${list[newIndex].getDisplayContet()}")
            }
        }
    }

    /**
     * Clearing the reference after cancelling means a later startTimer has no old job to cancel.
     */
    private fun stopTimer() {
        NeoLog.info(tag,"stopTimer")
        timerJob?.cancel() // 取消任务
        timerJob = null
    }

    //默认关键词 轮播图部分 结束

    //获取热词列表
    fun loadTopKeywordList() {
        // Sign is computed over the parameters added so far and appended last, so it is not part
        // of its own input. Every request below follows the same order.
        val params = ApiParams()
        params.with("NeoType", 2)
        params.with("Time", CommonUtils3.getCurrentTimeSeconds())
        // 调用签名方法
        val sign = ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(params))
        params.with("Sign", sign)

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                deviceApiService.getTopKeywordList(
                    ServerUrls.cnAppstoreUrl + "search/Search/V4/GetTopKeywordList",
                    data = params
                )
            }.onSuccess { response ->
                NeoLog.debug(tag,"getTopKeywordList 返回数据${Thread.currentThread().name} $response")
                NeoLog.debug(tag,"getTopKeywordList 返回数据${Thread.currentThread().name} data=${response.data}")
                val parser = HotWordParser()
                parser.parseData(response.data)
                // The cast throws if the parser produced anything but a HotWord, including null.
                // runCatching then sends that error to onFailure, which shows its message.
                val data = parser.result as HotWord
                data.mGameWords.forEachIndexed { index, keyword ->
                    NeoLog.info(tag,"getTopKeywordList mGameWords 返回数据$index -> ${keyword.getKeyword()}")
                }
                NeoLog.info(tag,"getTopKeywordList 返回数据${Thread.currentThread().name} data= $data")
                // 提交列表
                hotWord.postValue(data)
            }.onFailure { error ->
                NeoLog.error(tag,"getTopKeywordList ${Thread.currentThread().name} ${Log.getStackTraceString(error)}" )
                // postValue may be called from IO, but the toast is switched to the main
                // dispatcher.
                withContext(Dispatchers.Main) {
                    error.message?.let { showToast(it, Toast.LENGTH_SHORT) }
                }

            }
        }
    }

    // ------------------- 列表加载逻辑 ------------------------
    fun loadNextPage() {
        // PageNo sends whatever pageNo holds now. A non-empty refresh or earlier page has already
        // advanced it past the pages loaded so far.
        val params = ApiParams()
        params.with("NeoType", 2)
            .with("Keyword", keyword.value)
            .with("PageNo", pageNo.value)
            .with("PageSize", "20")
        params.with("Oaid", DeviceIdManager.getOaid())
            .with("Vaid", DeviceIdManager.getDeviceId())
            .with("Time", CommonUtils3.getCurrentTimeSeconds())
        // 调用签名方法
        val sign = ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(params))
        params.with("Sign", sign)

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                deviceApiService.getMultiSearchList(
                    from = ServerUrls.cnAppstoreUrl + "search/Search/GetMultiSearchList",
                    data = params
                )
            }.onSuccess { response ->
                NeoLog.info(tag,"nextPage 返回数据${Thread.currentThread().name} $response")
                NeoLog.info(tag,"nextPage 返回数据${Thread.currentThread().name} data=${response.data}")
                // 每次创建新的列表对象，确保 LiveData 能检测到变化
                val currentList = appList.value
                val appInfoMergeList =  arrayListOf<AppInfo>()
                currentList?.let {
                    appInfoMergeList.addAll(it)
                }
                val parser = BaseModelGroupListParser(keyword.value)
                parser.parseData(response.data)
                //Bean数据解析
                val newData = (parser.result?.list ?: emptyList())
                // Only AppInfo entries are kept; any other models in the parsed group list are
                // dropped.
                val appInfoNextList = newData.filterIsInstance(AppInfo::class.java)
                appInfoNextList.forEach {
                    // Each item is tagged with searchHint as "where" before requestLayout() and
                    // before it is added after the existing items.
                    it.appendProperty("where",searchHint)
                    it.requestLayout()
                    appInfoMergeList.add(it)
                }
                NeoLog.info(tag,"nextPage 返回数据${Thread.currentThread().name} list= ${newData}")
                // 提交新列表
                withContext(Dispatchers.Main){
                    // pageNo advances only when the page had items. An empty page instead marks
                    // the end through noMoreData and leaves pageNo unchanged.
                    if (newData.isNotEmpty()) {
                        pageNo.postValue(pageNo.value?.plus(1))
                    }
                    // 检查是否加载完所有数据
                    if (newData.isEmpty()) {
                        noMoreData.postValue(true)
                    }
                }
                // 提交列表
                appList.postValue(appInfoMergeList)
                // Posted after appList in both branches, so observers learn that the request ended
                // even when it failed.
                liveKeyword.postValue("nextPage")
            }.onFailure { error ->
                NeoLog.info(tag,"nextPage ${Thread.currentThread().name} ${Log.getStackTraceString(error)}" )
                withContext(Dispatchers.Main) {
                    error.message?.let { showToast(it, Toast.LENGTH_SHORT) }
                }

                liveKeyword.postValue("nextPage")
            }
        }
    }

    // ------------------- 列表刷新逻辑 ----------------------------
    fun refresh() {
        // Resets paging before the request: noMoreData goes back to false and pageNo to 1. PageNo
        // is sent as "1" whatever pageNo holds.
        noMoreData.postValue(false)
        pageNo.postValue(1)
        val params = ApiParams()
        params.with("NeoType", 2)
            .with("Keyword", keyword.value)
            .with("PageNo", "1")
            .with("PageSize", "20")
        params.with("Oaid", DeviceIdManager.getOaid())
            .with("Vaid", DeviceIdManager.getDeviceId())
            .with("Time", CommonUtils3.getCurrentTimeSeconds())
        // 调用签名方法
        val sign = ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(params))
        params.with("Sign", sign)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                deviceApiService.getMultiSearchList(
                    from = ServerUrls.cnAppstoreUrl + "search/Search/GetMultiSearchList",
                    data = params
                )
            }.onSuccess { response ->
                NeoLog.info(tag,"refresh 返回数据${Thread.currentThread().name} $response")
                NeoLog.info(tag,"refresh 返回数据${Thread.currentThread().name} data=${response.data}")
                networkCondition.postValue(NetworkCondition.NORMAL)

                // Unlike loadNextPage, this starts from an empty list, so the previous results are
                // discarded.
                val appInfoMergeList =  arrayListOf<AppInfo>()

                // 解析新数据
                val parser = BaseModelGroupListParser(keyword.value)
                parser.parseData(response.data)
                val newData = parser.result?.list ?: emptyList()
                val appInfoNextList = newData.filterIsInstance(AppInfo::class.java)
                appInfoNextList.forEach {
                    it.appendProperty("where",searchHint)
                    it.requestLayout()
                    appInfoMergeList.add(it)
                }
                NeoLog.info(tag,"refresh 返回数据${Thread.currentThread().name} list= ${newData}")
                // 跟新数据大于0 才能翻页
                withContext(Dispatchers.Main){
                    // A non-empty first page advances pageNo so the following loadNextPage asks
                    // for the next page. An empty first page sets noMoreData at once.
                    if (newData.isNotEmpty()) {
                        pageNo.postValue(pageNo.value?.plus(1))
                    }

                    // 检查是否加载完所有数据
                    if (newData.isEmpty()) {
                        noMoreData.postValue(true)
                    }
                }
                // 提交列表
                appList.postValue(appInfoMergeList)
                liveKeyword.postValue("refresh")
            }.onFailure { error ->
                NeoLog.info(tag,"refresh ${Thread.currentThread().name} ${Log.getStackTraceString(error)}" )
                withContext(Dispatchers.Main) {
                    error.message?.let { showToast(it, Toast.LENGTH_SHORT) }
                }

                liveKeyword.postValue("refresh")
                // Only network errors switch to ERROR; other failures leave networkCondition as it
                // was.
                if(error.isNetworkError()){
                    networkCondition.postValue(NetworkCondition.ERROR)
                }
            }
        }
    }

    /**
     * Uses .value rather than postValue, so refresh reads the new keyword at once; this means it
     * has to be called on the main thread.
     */
    fun search(src: String) {
        keyword.value = src
        refresh()
    }

    fun setMode(mode : Mode) {
        this.mode.value = mode
    }

    //默认关键词
    fun loadDefaultKeywordList() {

        // Same signed-parameter order as loadTopKeywordList, with only NeoType and Time before
        // Sign.
        val params = ApiParams()
        params.with("NeoType", 2)
        params.with("Time",CommonUtils3.getCurrentTimeSeconds())
        // 调用签名方法
        val sign =ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(params))
        params.with("Sign",sign)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                deviceApiService.getDefaultKeywordList(
                    ServerUrls.cnAppstoreUrl + "search/Search/V2/GetDefaultKeywordList",
                    params
                )
            }.onSuccess { response ->
                NeoLog.debug(tag,"getDefaultKeywordList 返回数据${Thread.currentThread().name} $response")
                NeoLog.debug(tag,"getDefaultKeywordList 返回数据${Thread.currentThread().name} data=${response.data}")
                val parser = KeyWordListParser()
                parser.parseData(response.data)
                //Bean数据解析
                val data = (parser.result as ArrayList<KeyWord>)
                data.forEachIndexed { index, word ->
                    NeoLog.info(tag,"getDefaultKeywordList mGameWords 返回数据$index -> ${word.getDisplayContet()} ${word.getContent()}")
                }
                // 提交列表
                defaultKeywordList.postValue(data)

                // 开始轮播思维词
                 startTimer()
            }.onFailure { error ->
                NeoLog.error(tag,"getDefaultKeywordList ${Thread.currentThread().name} ${Log.getStackTraceString(error)}" )
                withContext(Dispatchers.Main) {
                    error.message?.let { showToast(it, Toast.LENGTH_SHORT) }
                }

            }
        }
    }


    //热门精彩APP
    fun loadHotSoftList() {
        val params = ApiParams()
        params.with("NeoType", 2)
        params.with("Time", CommonUtils3.getCurrentTimeSeconds())
        // 调用签名方法
        val sign = ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(params))
        params.with("Sign", sign)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // Unlike the other loaders, the device id is passed as a separate argument next to
                // the signed parameters.
                deviceApiService.getHotSoftList(
                    ServerUrls.cnAppstoreUrl + "search/Search/V2/GetHotSoftList",
                    DeviceIdManager.getDeviceId(),
                    params
                )
            }.onSuccess { response ->
                networkCondition.postValue(NetworkCondition.NORMAL)
                NeoLog.debug(tag,"getHotSoftList 返回数据${Thread.currentThread().name} $response")
                NeoLog.debug(tag,"getHotSoftList 返回数据${Thread.currentThread().name} data=${response.data}")
                // Each call builds a fresh list; only AppInfo entries are kept, each tagged with
                // searchHint.
                val appInfoMergeList =  arrayListOf<AppInfo>()
                val parser = AppInfoListParser()
                parser.parseData(response.data)
                val newData = (parser.result?.list ?: emptyList())
                val appInfoNextList = newData.filterIsInstance(AppInfo::class.java)
                appInfoNextList.forEachIndexed { index, appInfo ->
                    appInfo.appendProperty("where",searchHint)
                    appInfo.requestLayout()
                    appInfoMergeList.add(appInfo)
                    NeoLog.info(tag,"getHotSoftList 返回数据$index -> ${appInfo.getAppInfoBean().getName()}")
                }
                NeoLog.info(tag,"getHotSoftList 返回数据${Thread.currentThread().name} list= ${newData}")
                // 提交列表
                hotSoftList.postValue(appInfoMergeList)
            }.onFailure { error ->
                NeoLog.error(tag,"getHotSoftList ${Thread.currentThread().name} ${Log.getStackTraceString(error)}" )
                withContext(Dispatchers.Main) {
                    error.message?.let { showToast(it, Toast.LENGTH_SHORT) }
                }
                if(error.isNetworkError()){
                    networkCondition.postValue(NetworkCondition.ERROR)
                }
            }
        }
    }

    // 联想词请求任务引用
    private var associationJob: Job? = null

    /**
     * keyword is updated in every mode, so a later search or refresh sees the latest text even
     * when suggestions are off.
     */
    fun onKeywordInput(src: String) {
        keyword.value = src

        // 仅在实时搜索模式下请求联想词
        if(mode.value != Mode.REAL_SEARCH){
            return
        }

        val params = ApiParams()
        params.with("NeoType", 2)
            .with("Keyword", keyword.value)
        params.with("Oaid", DeviceIdManager.getOaid())
            .with("Vaid", DeviceIdManager.getDeviceId())
            .with("Time", CommonUtils3.getCurrentTimeSeconds())
        // 调用签名方法
        val sign = ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(params))
        params.with("Sign", sign)
        // Cancelling the previous job keeps only the newest input's request alive, so a slow
        // earlier response cannot overwrite newer suggestions.
        associationJob?.cancel()
        associationJob = viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                deviceApiService.getMultiSimilarKeywordList(
                    ServerUrls.cnAppstoreUrl + "search/Search/GetMultiSimilarKeywordList",
                    params
                )
            }.onSuccess { response ->
                NeoLog.info(tag,"getMultiSimilarKeywordList 返回数据${Thread.currentThread().name} $response")
                NeoLog.info(tag,"getMultiSimilarKeywordList 返回数据${Thread.currentThread().name} data=${response.data}")
                networkCondition.postValue(NetworkCondition.NORMAL)
                // Returns without posting if this job was cancelled while the response was
                // arriving.
                if (!isActive) return@launch
                val parser = AssociationWordParser(src)
                parser.parseData(response.data)
                // Falls back to an empty AssociationWord when the parser yields null, so observers
                // still receive a value.
                var data = AssociationWord()
                if (parser.result != null) {
                    data = parser.result as AssociationWord
                }
                data.getApplication()?.forEachIndexed { index, baseModel ->
                    if(baseModel is AppInfo){
                        NeoLog.info(tag,"getMultiSimilarKeywordList application ${index}->${baseModel.getAppInfoBean().getName()}")
                    }
                }
                data.getKeyWordList()?.forEachIndexed { index, keyWord ->
                    NeoLog.info(tag,"getMultiSimilarKeywordList keyWordList ${index}->${keyWord.getContent()}")
                }
                associationWord.postValue(data)
            }.onFailure { error ->
                if (error is CancellationException) return@launch
                // runCatching also catches the CancellationException thrown when newer input
                // cancels this job. That case returns just above, so only real failures clear the
                // suggestions and show a toast.
                associationWord.postValue(AssociationWord())
                NeoLog.info(tag,"getMultiSimilarKeywordList ${Thread.currentThread().name} ${Log.getStackTraceString(error)}" )
                withContext(Dispatchers.Main) {
                    error.message?.let { showToast(it, Toast.LENGTH_SHORT) }
                }
                if(error.isNetworkError()){
                    networkCondition.postValue(NetworkCondition.ERROR)
                }
            }
        }
    }



    /**
     * Stops the carousel. The other requests were launched in viewModelScope, which is cancelled
     * when the ViewModel is cleared.
     */
    override fun onCleared() {
        stopTimer() // 清理资源
        super.onCleared()
    }

}
