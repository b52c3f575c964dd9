/*
 * Loads a paged list of games for a special zone from the device API service and exposes it
 * through LiveData. refresh resets paging and asks for page 1, replacing the list; nextPage asks
 * for the current pageIndex and appends to the list. Both share pageIndex, endReached and games: a
 * non-empty response advances pageIndex, and a response shorter than pageSize sets endReached.
 * Each call finishes by posting its own name to navigationEvent, on success or on failure;
 * failures are logged and their message is shown as a toast.
 */
package cn.dradaria.game.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ServiceFactory
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.apiservice.DeviceApiService
import cn.dradaria.device.entity.PCGame
import cn.dradaria.device.entity.PCGameListRequestParam
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.utils.ParamSigner
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PCGameListFragmentViewModel : ViewModel() {
    val tag = "PCGameListFragmentViewModel"

    private val service by lazy { ServiceFactory.createService(DeviceApiService::class.java) }

    val games: MutableLiveData<List<PCGame>?> = MutableLiveData()
    /**
     * Read when each request is built; if it has never been set, zone 1 is requested.
     */
    val zoneIndex = MutableLiveData<Int>()
    val toastMessage = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Holds the next page number to request, starting at 1.
     */
    val pageIndex = MutableLiveData<Int>()
    val pageSize = 20
    val navigationEvent = MutableLiveData<String>()
    val endReached = MutableLiveData<Boolean>()

    init {
        pageIndex.value = 1
        endReached.value = false
        loading.value = false
    }


    fun nextPage() {
        val params = DeviceParams()
        // The sign argument is evaluated only after the two preceding with calls have run, so the
        // signature is built after the timestamp and appId entries are added.
        params.with("timestamp", System.currentTimeMillis().toString())
                .with("appId", "YOUR_APP_ID")
                .with("sign", ServerUrls.sign(ParamSigner.buildSignString(params)))
        val viewModelScope = this.viewModelScope
        val body = PCGameListRequestParam(
            specialZoneId = zoneIndex.value ?: 1,
            pageNo = pageIndex.value ?: 1,
            pageSize = pageSize,
            versionFlag = 1
        )
        viewModelScope.launch {
            // Any exception from the call, including network errors, is caught here instead of
            // cancelling the coroutine.
            runCatching {
                service.getZoneGames(
                    params["appId"] as String,
                    params["timestamp"] as String,
                    params["sign"] as String,
                    "",
                    body
                )
            }.onSuccess {
                // viewModelScope runs on the main thread, so setting pageIndex and endReached
                // directly is allowed here.
                games.let { data ->
                    val newData = ArrayList<PCGame>()
                    // Appends to the games already loaded, so pages add up in order.
                    games.value?.let { value ->
                        newData.addAll(value)
                    }
                    it.data?.content?.let { content -> newData.addAll(content) }
                    val size = it.data?.content?.size ?: 0
                    // With pageSize 20: a response of 20 items moves pageIndex from 3 to 4 and
                    // leaves endReached false. A response of 7 items also moves it to 4 but sets
                    // endReached. An empty or missing content list leaves pageIndex at 3 and sets
                    // endReached.
                    if (size > 0) {
                        pageIndex.value = pageIndex.value?.plus(1)
                    }
                    val nSize =  it.data?.content?.size ?: 0
                    if (nSize < pageSize) {
                        endReached.value = true
                    }
                    data.postValue(newData)
                }
                navigationEvent.postValue("nextPage")
            }.onFailure {
                NeoLog.info(tag, "nextPage " + Thread.currentThread().name + " " + Log.getStackTraceString(it))
                // The toast is shown on the main thread, and only when the exception carries a
                // message.
                withContext(Dispatchers.Main) {
                    val msg = it.message
                    if (msg != null) {
                        showToast(msg, 0)
                    }
                }
                navigationEvent.postValue("nextPage")
            }
        }
    }

    fun refresh() {
        // These are reset before the request, so they change even if the request later fails.
        pageIndex.value = 1
        endReached.value = false
        val params = DeviceParams()
        params.with("timestamp", System.currentTimeMillis().toString())
                .with("appId", "YOUR_APP_ID")
                .with("sign", ServerUrls.sign(ParamSigner.buildSignString(params)))
        val viewModelScope = this.viewModelScope
        val body = PCGameListRequestParam(
            specialZoneId = zoneIndex.value ?: 1,
            pageNo = 1,
            pageSize = pageSize,
            versionFlag = 1
        )
        viewModelScope.launch {
            runCatching {
                service.getZoneGames(
                    params["appId"] as String,
                    params["timestamp"] as String,
                    params["sign"] as String,
                    "",
                    body
                )
            }.onSuccess {
                games.let { data ->
                    val newData = ArrayList<PCGame>()
                    it.data?.content?.let { content -> newData.addAll(content) }
                    val size = it.data?.content?.size ?: 0
                    if (size > 0) {
                        // After a non-empty first page, pageIndex goes from 1 to 2, so the next
                        // nextPage call asks for page 2.
                        pageIndex.value = pageIndex.value?.plus(1)
                    }
                    val nSize =  it.data?.content?.size ?: 0
                    if (nSize < pageSize) {
                        endReached.value = true
                    }
                    data.postValue(newData)
                }
                navigationEvent.postValue("refresh")
            }.onFailure {
                NeoLog.info(tag, "refresh " + Thread.currentThread().name + " " + Log.getStackTraceString(it))
                withContext(Dispatchers.Main) {
                    val msg = it.message
                    if (msg != null) {
                        showToast(msg, 0)
                    }
                }
                navigationEvent.postValue("refresh")
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only logs that the ViewModel was cleared; viewModelScope cancels any request still
        // running.
        NeoLog.info(tag, "onCleared")
    }

}
