/*
 * Builds the mobile-game screen's list from three signed requests to the same ad-item endpoint,
 * each asking for a different AdSpaceId: 50 for the banner, 52 for the fixed row and 51 for the
 * paged game list. Each response is parsed and posted into its own LiveData. showList merges the
 * three sources into one flat adapter list. The volatile flags loaded, refreshing and loadingMore
 * keep refresh() and loadNextPage() from overlapping. page and noMore carry the paging position
 * between calls.
 */
package cn.dradaria.neogamecenter.viewmodel

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.network.ServiceFactory
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.device.apiservice.DeviceApiService
import cn.dradaria.device.entity.DevicePlaceHolder
import cn.dradaria.device.entity.FixHolder
import cn.dradaria.device.entity.NeoStoreBanner
import cn.dradaria.device.utils.combineLiveData
import cn.dradaria.deviceid.DeviceIdManager
import cn.dradaria.my.MyApi
import cn.dradaria.device.apiservice.Rsp
import cn.dradaria.neogamecenter.adapter.MainItemList
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.model.Banner
import cn.dradaria.neostore.model.ExhibitionHallType
import cn.dradaria.neostore.model.ExhibitionPosition
import cn.dradaria.neostore.parser.ExhibitionPositionParser
import cn.dradaria.neostore.utils.ParamSigner
import cn.dradaria.neostore.utils.CommonUtils3
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MobileGameFragmentViewModel : ViewModel() {
    val tag = "MobileGameFragmentViewModel"
    /**
     * Created on first use, so no service is built until refresh() or loadNextPage() sends a
     * request.
     */
    private val apiService by lazy { ServiceFactory.createService(DeviceApiService::class.java) }

    val showDialog = MutableLiveData<Boolean>()

    /**
     * Holds the next page number to request. refresh() resets it to 1, and each non-empty
     * game-list response adds one to it.
     */
    val page = MutableLiveData<Int>()
    val pageSize: Int = 3
    val refreshState = MutableLiveData<String>()
    /**
     * Once true, loadNextPage() returns early until refresh() sets it back to false.
     */
    val noMore = MutableLiveData<Boolean>()
    /**
     * These flags are written from IO coroutines and read from the caller's thread, so they are
     * volatile. Each is cleared in both the success and failure branch of its request.
     */
    @Volatile
    private var loaded = false
    @Volatile
    private var refreshing = false
    @Volatile
    private var loadingMore = false

    /**
     * Each list starts empty, so showList can emit before any response arrives; with all three
     * empty it emits only the placeholder.
     */
    private val gameList = MutableLiveData<List<Any>>(emptyList())
    private val bannerList = MutableLiveData<List<Any>>(emptyList())
    private val fixHolderList = MutableLiveData<List<Any>>(emptyList())

    // Only logs the current values of the three sources
    private val combinedSource by lazy {
        // Indexes 0, 1 and 2 follow the order of the array above. The safe cast turns a value that
        // is not a list into null in the log line.
        combineLiveData<Any?>(arrayOf(bannerList, fixHolderList, gameList)) { combinedValues ->
            val banner = combinedValues[0] as? List<*>
            val fixHolder = combinedValues[1] as? List<*>
            val mobileGame = combinedValues[2] as? List<*>
            NeoLog.info(
                tag,
                "Combined values: bannerList=$banner,fixHolder=$fixHolder, mobileGameList=$mobileGame"
            )
        }
    }

    /**
     * Rebuilds the list whenever any source changes, in the order banner, fixed row, games,
     * placeholder. With 2 positions in bannerList, an empty fixHolderList and 3 games, it emits 5
     * items: NeoStoreBanner, the 3 games, then DevicePlaceHolder.
     */
    val showList = combine(
        bannerList.asFlow(),
        fixHolderList.asFlow(),
        gameList.asFlow(),
    ) { bannerList, fixHolder, mobileGameList ->
        val list: ArrayList<Any> = arrayListOf()

        bannerList?.let {
            // If any element is not an ExhibitionPosition, the whole banner row is dropped, which
            // is what makes the unchecked cast below hold.
            if (it.isNotEmpty() && it.all { rawItem -> rawItem is ExhibitionPosition }) {
                @Suppress("UNCHECKED_CAST")
                val validBanners = it as List<ExhibitionPosition>
                list.add(NeoStoreBanner(validBanners))
            }
        }

        fixHolder?.let {
            // Same rule for the fixed row: it appears only when every element is a Banner.
            if (it.isNotEmpty() && it.all { rawItem -> rawItem is Banner<*> }) {
                @Suppress("UNCHECKED_CAST")
                val validFixHolder = it as List<Banner<*>>
                list.add(FixHolder(validFixHolder))
            }
        }
        mobileGameList?.let {
            if (it.isNotEmpty()) {
                list.addAll(it)
            }
        }
        // The placeholder is added unconditionally, so the emitted list always ends with exactly
        // one DevicePlaceHolder.
        list.add(DevicePlaceHolder())

        list
    }.asLiveData()

    /**
     * Returns MyApi's banner flow for code "06" without collecting it.
     */
    private fun getBannerFlow(): Flow<Rsp<List<ImageBanner>>> {
        return MyApi.getBannerList("06")
    }

    init {
        page.value = 1
        noMore.value = false
        showDialog.value = false
        // The notification flag defaults to true when unset. The first load therefore runs here
        // only when the flag has been stored as false; otherwise the screen must call refresh()
        // itself.
        if (!CtaPrefs.getNotificationFlag(
                ContextHolder.getAppContext(), "isShowDialogCTA", true
            )
        ) {
            refresh()
        }
    }

    /**
     * Fetches the page number held in page and appends its items to gameList. It returns without a
     * request while another load or a refresh is running, or after the end of the list has been
     * reached.
     */
    fun loadNextPage() {
        if (loadingMore) {
            NeoLog.info(tag, "nextPage: already loading more, skip")
            return
        }
        if (refreshing) {
            NeoLog.info(tag, "nextPage: refreshing in progress, skip")
            return
        }
        if (noMore.value == true) {
            NeoLog.info(tag, "nextPage: no more data, skip")
            return
        }
        loadingMore = true
        val params = DeviceParams().apply {
            with("SoftEvaluateEnable", "1")
            with("ActivityEnable", "1")
            with("ResourceAttachEnable", "1")
            with("AdPositionEnable", "1")
            with("AdRequestInfo", "")
            with("AdExtendInfo", "")
            with("TokenId", "")
            with("AdType", "1")
            with("AdSpaceId", "51")
            // After a refresh that returned items, page is 2, so the first call here asks for page
            // 2.
            with("PageNo", page.value)
            with("PageSize", pageSize)
            with("Time", CommonUtils3.getCurrentTimeSeconds())
            // The signature is computed over the parameters added so far, so it must stay the last
            // entry; anything added after it would not be signed.
            with("Sign", ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(this)))
        }
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                apiService.getAdItemListV2(
                    ServerUrls.cnAppstoreUrl + "api/Ad/GetAdItemListV2",
                    DeviceIdManager.getOaid(),
                    params
                )
            }.onSuccess {
                // Copies the current items before adding the new page, so earlier pages stay in
                // place.
                gameList.let { listData ->
                    val oldList = listData.value
                    val newList = arrayListOf<Any>()
                    oldList?.let { newList.addAll(oldList) }

                    val parser = ExhibitionPositionParser(
                        ExhibitionHallType.MOBILE_GAME_LIST, "手游列表"
                    )
                    parser.parseData(it.data)
                    val list = parser.getResult()?.list ?: listOf()
                    NeoLog.info(
                        tag,
                        "nextPage 返回数据" + Thread.currentThread().name + " list= " + list
                    )
                    newList.addAll(MainItemList(list).getList())

                    // LiveData.setValue must run on the main thread. Example: a non-empty page 2
                    // moves page to 3, while an empty page leaves page at 2 and sets noMore.
                    withContext(Dispatchers.Main) {
                        if (list.isNotEmpty()) {
                            page.value = page.value?.plus(1)
                        }
                        if (list.isEmpty()) {
                            noMore.value = true
                        }
                    }
                    // postValue hands the new list to the main thread, and showList then re-emits
                    // with the appended items.
                    listData.postValue(newList)
                }
                // The flag is cleared before refreshState fires, so an observer reacting to
                // "nextPage" can start the next load at once.
                loadingMore = false
                refreshState.postValue("nextPage")
            }.onFailure {
                loadingMore = false
                NeoLog.info(tag, "nextPage ${Thread.currentThread().name} ${Log.getStackTraceString(it)}")
                withContext(Dispatchers.Main) {
                    it.message?.showToast(Toast.LENGTH_SHORT)
                }
                refreshState.postValue("nextPage")
            }
        }
    }

    /**
     * Reloads the banner, the fixed row and page 1 of the game list. Unless ignoreLoaded is true,
     * it is skipped once a game-list refresh has succeeded.
     */
    fun refresh(ignoreLoaded: Boolean = false) {
        if (!ignoreLoaded && loaded) {
            NeoLog.info(tag, "refresh: data already loaded, skip")
            return
        }
        if (refreshing) {
            NeoLog.info(tag, "refresh: already refreshing, skip")
            return
        }
        if (loadingMore) {
            NeoLog.info(tag, "refresh: loading more in progress, skip")
            return
        }
        refreshing = true
        // The reset of noMore and page is dispatched to the main thread because setValue is
        // main-thread only.
        viewModelScope.launch(Dispatchers.Main) {
            noMore.value = false
            page.value = 1
        }
        // The banner and fixed-row requests run as their own coroutines and neither touches
        // refreshing. Each posts "refresh" to refreshState, so one call can produce up to three
        // "refresh" signals.
        requestBanner()
        refreshFixHolder()

        val params = DeviceParams().apply {
            with("SoftEvaluateEnable", "1")
            with("ActivityEnable", "1")
            with("ResourceAttachEnable", "1")
            with("AdPositionEnable", "1")
            with("TokenId", "")
            with("AdType", "1")
            with("AdSpaceId", "51")
            with("PageNo", "1")
            with("PageSize", pageSize)
            with("Time", CommonUtils3.getCurrentTimeSeconds())
            with("Sign", ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(this)))
        }

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                apiService.getAdItemListV2(
                    ServerUrls.cnAppstoreUrl + "api/Ad/GetAdItemListV2",
                    DeviceIdManager.getOaid(),
                    params
                )
            }.onSuccess {
                NeoLog.info(
                    tag,
                    "refresh 返回数据" + Thread.currentThread().name + " " + it
                )
                NeoLog.info(
                    tag,
                    "refresh 返回数据" + Thread.currentThread().name + " data=" + it.data
                )
                // Unlike loadNextPage(), this starts from an empty list, replacing every page
                // shown before with page 1.
                gameList.let { listData ->
                    val newList = arrayListOf<Any>()

                    val parser = ExhibitionPositionParser(
                        ExhibitionHallType.MOBILE_GAME_LIST, "手游列表"
                    )
                    parser.parseData(it.data)
                    val list = parser.getResult()?.list ?: listOf()
                    NeoLog.info(
                        tag,
                        "refresh 返回数据" + Thread.currentThread().name + " list= $list"
                    )

                    newList.addAll(MainItemList(list).getList())

                    // A non-empty page 1 moves page to 2 for the next loadNextPage(). An empty
                    // page 1 sets noMore and stops paging.
                    withContext(Dispatchers.Main) {
                        if (list.isNotEmpty()) {
                            page.value = page.value?.plus(1)
                        }
                        if (list.isEmpty()) {
                            noMore.value = true
                        }
                    }

                    listData.postValue(newList)
                }
                // loaded is set only here. A failed refresh leaves it false, so a later refresh()
                // without ignoreLoaded retries.
                loaded = true
                refreshing = false
                refreshState.postValue("refresh")
            }.onFailure {
                // refreshState is still posted on failure, so the screen can end its refreshing
                // state either way.
                refreshing = false
                NeoLog.info(tag, "refresh ${Thread.currentThread().name} ${Log.getStackTraceString(it)}")
                withContext(Dispatchers.Main) {
                    it.message?.showToast(Toast.LENGTH_SHORT)
                }
                refreshState.postValue("refresh")
            }
        }
    }

    /**
     * Loads up to 20 fixed-row items. The parsed items go through MainItemList before being
     * posted, and showList shows them only if every posted element is a Banner.
     */
    private fun refreshFixHolder() {
        val params = DeviceParams().apply {
            with("SoftEvaluateEnable", "1")
            with("ActivityEnable", "1")
            with("ResourceAttachEnable", "1")
            with("AdPositionEnable", "1")
            with("TokenId", "")
            with("AdType", "1")
            with("AdSpaceId", "52")
            with("PageNo", "1")
            with("PageSize", "20")
            with("Time", CommonUtils3.getCurrentTimeSeconds())
            with("Sign", ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(this)))
        }

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                apiService.getAdItemListV2(
                    ServerUrls.cnAppstoreUrl + "api/Ad/GetAdItemListV2",
                    DeviceIdManager.getOaid(),
                    params
                )
            }.onSuccess {
                NeoLog.info(
                    tag,
                    "refreshFixHolder 返回数据" + Thread.currentThread().name + " " + it
                )
                NeoLog.info(
                    tag,
                    "refreshFixHolder 返回数据" + Thread.currentThread().name + " data=" + it.data
                )
                // The list is replaced, not merged. A failed request leaves the previous fixed row
                // in place.
                fixHolderList.let { listData ->
                    val newList = arrayListOf<Any>()

                    val parser = ExhibitionPositionParser(
                        ExhibitionHallType.MOBILE_GAME_LIST, "手游列表"
                    )
                    parser.parseData(it.data)
                    val list = parser.getResult()?.list ?: listOf()
                    NeoLog.info(
                        tag,
                        "refreshFixHolder 返回数据" + Thread.currentThread().name + " list= $list"
                    )

                    newList.addAll(MainItemList(list).getList())

                    listData.postValue(newList)
                }
                // This posts the same "refresh" value as the game-list request, so the observer
                // cannot tell which of the three requests finished.
                refreshState.postValue("refresh")
            }.onFailure {
                NeoLog.info(
                    tag,
                    "refreshFixHolder ${Thread.currentThread().name} ${Log.getStackTraceString(it)}"
                )
                withContext(Dispatchers.Main) {
                    it.message?.showToast(Toast.LENGTH_SHORT)
                }
                refreshState.postValue("refresh")
            }
        }
    }

    /**
     * Loads up to 20 banner positions for the carousel row.
     */
    private fun requestBanner() {
        val params = DeviceParams().apply {
            with("SoftEvaluateEnable", "1")
            with("ActivityEnable", "1")
            with("ResourceAttachEnable", "1")
            with("AdPositionEnable", "1")
            with("TokenId", "")
            with("AdType", "1")
            with("AdSpaceId", "50")
            with("PageNo", "1")
            with("PageSize", "20")
            with("Time", CommonUtils3.getCurrentTimeSeconds())
            with("Sign", ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(this)))
        }

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                apiService.getAdItemListV2(
                    ServerUrls.cnAppstoreUrl + "api/Ad/GetAdItemListV2",
                    DeviceIdManager.getOaid(),
                    params
                )
            }.onSuccess {
                NeoLog.info(
                    tag,
                    "requestBanner2 返回数据" + Thread.currentThread().name + " " + it
                )
                NeoLog.info(
                    tag,
                    "requestBanner2 返回数据" + Thread.currentThread().name + " data=" + it.data
                )
                bannerList.let { listData ->
                    val newList = arrayListOf<Any>()

                    val parser = ExhibitionPositionParser(
                        ExhibitionHallType.MOBILE_GAME_LIST, "手游列表"
                    )
                    parser.parseData(it.data)
                    val list = parser.getResult()?.list ?: listOf()
                    NeoLog.info(
                        tag,
                        "requestBanner2 返回数据" + Thread.currentThread().name + " list= $list"
                    )

                    // The parsed positions are posted as they are, without MainItemList, since
                    // showList wraps them only when every element is an ExhibitionPosition.
                    newList.addAll(list)

                    listData.postValue(newList)
                }
                refreshState.postValue("refresh")
            }.onFailure {
                NeoLog.info(tag, "requestBanner2 ${Thread.currentThread().name} ${Log.getStackTraceString(it)}")
                withContext(Dispatchers.Main) {
                    it.message?.showToast(Toast.LENGTH_SHORT)
                }
                refreshState.postValue("refresh")
            }
        }
    }

    /**
     * viewModelScope cancels any request still running once the ViewModel is cleared, so no list
     * is posted after this point.
     */
    override fun onCleared() {
        super.onCleared()
        NeoLog.info(tag, "onCleared")
    }
}
