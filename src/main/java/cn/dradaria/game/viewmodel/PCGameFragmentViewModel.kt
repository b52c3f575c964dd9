/*
 * Backs a PC game store screen by fetching banner images and paged game lists over the network and
 * flattening them into one list for display. Banners and games sit in two LiveData holders that
 * are handed to combineLiveData, and each combined update goes through switchMap to wrapList,
 * which rebuilds displayList. refresh resets paging, reloads banners and replaces the games with
 * page one, while loadNextPage appends the next page; both then set event to name the request that
 * ended. Requests run in viewModelScope on the main dispatcher, so LiveData values can be assigned
 * directly there.
 */
package cn.dradaria.game.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.network.ServiceFactory
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.cta.CtaManager
import cn.dradaria.device.apiservice.DeviceApiService
import cn.dradaria.device.entity.DeviceBanner
import cn.dradaria.device.entity.DevicePlaceHolder
import cn.dradaria.device.entity.GameStore
import cn.dradaria.device.entity.PCGameStoreRequestParam
import cn.dradaria.device.utils.combineLiveData
import cn.dradaria.my.MyApi
import cn.dradaria.device.apiservice.Rsp
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.utils.ParamSigner
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PCGameFragmentViewModel : ViewModel() {

    val tag = "DeviceFragmentViewModel"

    /**
     * Created lazily, so no service object exists until the first game request.
     */
    private val apiService by lazy {
        ServiceFactory.createService(DeviceApiService::class.java)
    }

    val isLoading = MutableLiveData<Boolean>()
    val page = MutableLiveData<Int>()
    val pageSize = 20
    val event = MutableLiveData<String>()

    val hasMore = MutableLiveData<Boolean>()


    val banners = MutableLiveData<List<ImageBanner>>()
    private val games = MutableLiveData<List<GameStore>>()

    /**
     * Although lazy, this is forced while the object is being built, because displayList's
     * initializer reads it; banners and games must therefore be declared above it.
     */
    private val combinedSource: MediatorLiveData<List<Any?>> by lazy {
        createCombinedFlow()
    }

    // 使用 Transformations 转换为 LiveData
    val displayList: LiveData<ArrayList<Any>> = combinedSource.switchMap { values ->
        wrapList(values)
    }

    /**
     * postValue delivers later on the main thread, so page.value can still be null just after
     * construction, which is why loadNextPage falls back to 1.
     */
    init {
        page.postValue(1)
        hasMore.postValue(false)
        isLoading.postValue(false)
    }

    private fun createCombinedFlow(): MediatorLiveData<List<Any?>>  {
        return combineLiveData<Any?>(arrayOf(banners, games)) { values ->
            onCombined(values)
        }

    }

    /**
     * Only logs the combined pair; the safe casts give null when a slot is not a List.
     */
    private fun onCombined(values: List<Any?>) {
        val bannerList = values[0] as? List<ImageBanner>
        val pcGameList = values[1] as? List<GameStore>
        NeoLog.info(tag, "Combined values: bannerList=$bannerList, pcGameList=$pcGameList")
    }

    /**
     * Example: three banners and two stores with two games each give DeviceBanner, zone1, game,
     * game, zone2, game, game, placeholder, eight items. An empty or null banner list adds no
     * DeviceBanner, and the placeholder is always appended last, even when both sources are empty.
     */
    private fun wrapList(values: List<Any?>) = liveData {
        val result = arrayListOf<Any>()
        if (values.isNotEmpty() && values[0] != null && values[0] is List<*>) {
            val list = values[0] as List<ImageBanner>
            if (list.isNotEmpty()) {
                result.add(DeviceBanner(list.toMutableList()))
            }
        }
        if (values.size > 1 && values[1] != null && values[1] is List<*>) {
            val list = values[1] as List<GameStore>
            for (game in list) {
                result.add(game.zoneInfo)
                for (child in game.appGameInfos) {
                    result.add(child)
                }
            }
        }
        result.add(DevicePlaceHolder())
        emit(result)
    }


    //----------------Banner-add
    private fun requestBanners(): Flow<Rsp<List<ImageBanner>>>? = MyApi.getBannerList("07")


    //----------------Banner-end

    fun loadNextPage() {
        // The sign argument is evaluated after the two preceding with calls, so the sign string is
        // built from the map at that point.
        val map = DeviceParams()
        map.with("timestamp", System.currentTimeMillis().toString())
            .with("appId", "APP_ID_PLACEHOLDER")
            .with("sign", ServerUrls.sign(ParamSigner.buildSignString(map)))

        // Page number, page size, the zone id of the first loaded store (0 when nothing is loaded
        // yet) and a fixed 1.
        val params = PCGameStoreRequestParam(
            page.value ?: 1,
            pageSize,
            games.value?.firstOrNull()?.zoneInfo?.zoneId ?: 0,
            1
        )
        viewModelScope.launch(Dispatchers.Main) {

            runCatching {
                apiService.getGamesStore(
                    map["appId"] as String, map["timestamp"] as String,
                    map["sign"] as String,
                    "", requestParam = params
                )

            }.onSuccess {
                // New content is appended after the stores already held, e.g. 20 held plus 20
                // fetched gives 40.
                val value = games
                val remoteGames = arrayListOf<GameStore>()
                value.value?.let {
                    remoteGames.addAll(it)
                }
                it.data?.content?.let {
                    remoteGames.addAll(it)
                }
                withContext(Dispatchers.Main) {
                    // The page advances only when the reply has content, so an empty reply leaves
                    // the same page to be requested again.
                    if ((it.data?.content?.size ?: 0) > 0) {
                        page.postValue(page.value?.plus(1))
                    }
                    if ((it.data?.content?.size ?: 0) < pageSize) {
                        hasMore.postValue(true)
                    }

                }
                // Assigning games makes the combined source and displayList recompute.
                value.value = remoteGames
                event.value = "nextPage"
            }.onFailure {
                NeoLog.info(
                    tag,
                    "refresh ${Thread.currentThread().name} ${Log.getStackTraceString(it)}"
                )
                withContext(Dispatchers.Main) {
                    it.message?.showToast(0)
                }
                // The event is set on failure too, so observers are notified however the request
                // ends.
                event.value = "nextPage"
            }

        }
    }

    /**
     * Page and hasMore resets are posted, so they land on a later main-thread pass rather than
     * immediately.
     */
    fun refresh() {
        viewModelScope.launch(Dispatchers.Main) {
            hasMore.postValue(false)
            page.postValue(1)
        }
        requestBanner()
        val map = DeviceParams()
        map.with("timestamp", System.currentTimeMillis().toString())
            .with("appId", "APP_ID_PLACEHOLDER")
            .with("sign", ServerUrls.sign(ParamSigner.buildSignString(map)))

        // Always requests page 1 with zone 0, regardless of what is loaded.
        val params = PCGameStoreRequestParam(
            1,
            pageSize,
            0,
            1
        )
        viewModelScope.launch(Dispatchers.Main) {

            runCatching {
                apiService.getGamesStore(
                    map["appId"] as String, map["timestamp"] as String,
                    map["sign"] as String,
                    "", requestParam = params
                )

            }.onSuccess {
                // Unlike loadNextPage, the held list is not copied in, so a refresh replaces all
                // stores with the fetched page.
                val value = games
                val remoteGames = arrayListOf<GameStore>()
                it.data?.content?.let {
                    remoteGames.addAll(it)
                }
                withContext(Dispatchers.Main) {
                    if ((it.data?.content?.size ?: 0) > 0) {
                        page.postValue(page.value?.plus(1))
                    }
                    if ((it.data?.content?.size ?: 0) < pageSize) {
                        hasMore.postValue(true)
                    }

                }
                value.value = (remoteGames)
                event.value = "refresh"
            }.onFailure {
                NeoLog.info(
                    tag,
                    "refresh ${Thread.currentThread().name} ${Log.getStackTraceString(it)}"
                )

                withContext(Dispatchers.Main) {
                    it.message?.showToast(0)
                }
                event.value = "refresh"
            }

        }
    }

    fun requestBanner() {
        NeoLog.info(tag, "requestBanner")
        // No banner request is made while CtaManager reports that it should show for the app
        // context.
        if (CtaManager.getInstance().shouldShow(ContextHolder.getAppContext())) {
            return
        }
        // The flow may be null, in which case the safe calls skip collection entirely; collection
        // is tied to viewModelScope and ends with it.
        requestBanners()
            ?.catch { e: Throwable ->
                NeoLog.error(tag, e.message.toString())
            }
            ?.onEach {
                val value = banners
                // A null data field sets banners to null, and wrapList then adds no banner row.
                value.value = (it.data)
            }
            ?.launchIn(viewModelScope)
    }

    /**
     * Only logs; coroutines launched in viewModelScope are cancelled by the framework when the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        NeoLog.info(tag, "onCleared")
    }

}
