/*
 * Fetches a paged order list from a remote endpoint and exposes it through LiveData. Both loaders
 * first look up the stored login record by the account's phone number and send nothing without
 * one. They then post a JSON body with the page number and an optional status filter. refresh
 * starts again at page 1 and replaces the list, while loadNextPage appends to the list it has.
 * Both move pageNo forward only after a non-empty page, and both post eventCommand after success
 * or failure.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ServiceFactory
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.apiservice.FHApiService
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.device.entity.FHLogin
import cn.dradaria.device.entity.OrderInfo
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.neostore.ContextHolder
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class PCGameOrderListFragmentViewModel : ViewModel() {

    val tag = "PCGameOrderListFragmentViewModel"


    // 懒加载创建 API 服务类对象
    private val apiService: FHApiService by lazy { ServiceFactory.createService(FHApiService::class.java) }




    val database: AppDatabase = AppDatabase.getDatabase(ContextHolder.getContext())

    // LiveData for managing the overall state
    val loading = MutableLiveData<Boolean>()
    /**
     * Must be null, empty or a decimal integer string, since a non-empty value goes through toInt
     * before the request is built.
     */
    val statusFilter = MutableLiveData<String>()
    /**
     * Next page to request, starting at 1.
     */
    val pageNo = MutableLiveData<Int>()
    val pageSize = 20 // 每页条数
    val eventCommand = MutableLiveData<String>()
    /**
     * Set when a page brings back fewer than pageSize items, and cleared only by refresh.
     */
    val endReached = MutableLiveData<Boolean>()

    val loginInfo = MutableLiveData<FHLogin>()
    /**
     * loadNextPage copies the current value into a new list before appending, so observers always
     * get a new list instance.
     */
    val orders = MutableLiveData<MutableList<OrderInfo>>()


    // 初始化 LiveData
    init {
        pageNo.value = 1
        endReached.value = false
        loading.value = false

    }


    /**
     * Appends the page at pageNo to orders; the request itself does not check endReached.
     */
    fun loadNextPage() {
        viewModelScope.launch {

            val userInfo = AccountPreference.getUserInfo()
            val phone = userInfo?.phone
            if (phone != null) {
                // If the account has no phone, the loginInfo loaded earlier is reused.
                loginInfo.value = database.getFHLoginDao().getLoginByTel(phone)
            }

            val login = this@PCGameOrderListFragmentViewModel.loginInfo.value
            // With no stored login nothing is requested and no eventCommand is posted.
            if (login != null) {
                val token = login.token

                val mainParams = JSONObject().apply {
                    put("pageNo", pageNo.value)
                    if (!statusFilter.value.isNullOrEmpty()) {
                        put("status", statusFilter.value?.toInt())
                    } else {
                        put("status", "")
                    }
                }
                // runCatching turns any exception from orderList into a failed result, handled
                // below.
                val result = runCatching {
                   // 获取单号列表
                    apiService.orderList(
                        ServerUrls.exdeviceBaseUrl + "api/v1/head-play/orders/page",
                        AccountPreference.getUserInfo()?.openId ?: "",
                        AccountPreference.getGoperToken(),
                        mainParams.toString().toRequestBody("application/json".toMediaType())
                    )
                }
                result.onSuccess {
                    val ordersList = mutableListOf<OrderInfo>()
                    orders.value?.let { ordersList.addAll(it) }
                    it.data?.content?.let { ordersList.addAll(it) }
                    // Example: at pageNo 3, 20 items give pageNo 4 with endReached still false, 7
                    // items give pageNo 4 with endReached true, and 0 items leave pageNo at 3 with
                    // endReached true.
                    if ((it.data?.content?.size?:0) > 0){
                        pageNo.value = pageNo.value?.plus(1)
                    }
                    if ((it.data?.content?.size?:0) < pageSize){
                        endReached.value = true
                    }
                    // orders and eventCommand are posted, so their observers run after pageNo and
                    // endReached, which were set directly.
                    orders.postValue(ordersList)
                    eventCommand.postValue("nextPage")
                }

                result.onFailure {
                    NeoLog.info(tag, "refresh ${Thread.currentThread().name} ${android.util.Log.getStackTraceString(it)}")

                    // 在主线程中显示 Toast
                    withContext(Dispatchers.Main) {
                        it.message?.let { it1 -> showToast(it1, 0) }
                    }
                    // The same command is posted on failure, and orders and pageNo stay unchanged.
                    eventCommand.postValue("nextPage")
                }
            }

        }
    }

    /**
     * Resets paging before the lookup, so the request always asks for page 1.
     */
    fun refresh() {
        viewModelScope.launch {
            endReached.value = false
            pageNo.value = 1

            val userInfo = AccountPreference.getUserInfo()
            val phone = userInfo?.phone
            if (phone != null) {
                loginInfo.value = database.getFHLoginDao().getLoginByTel(phone)
            }

            val login = loginInfo.value
            if (login != null)
            {
                val token = login.token
                val mainParams = JSONObject().apply {
                    put("pageNo", pageNo.value)
                    if (!statusFilter.value.isNullOrEmpty()) {
                        put("status", statusFilter.value?.toInt())
                    }

                }
                val result = runCatching {
                    // 获取单号列表
                    apiService.orderList(
                        ServerUrls.exdeviceBaseUrl + "api/v1/head-play/orders/page",
                        AccountPreference.getUserInfo()?.openId?:"",
                        AccountPreference.getGoperToken(),
                        mainParams.toString().toRequestBody("application/json".toMediaType())
                    )
                }
                result.onSuccess {
                    val ordersList = mutableListOf<OrderInfo>()
                    // Starts from an empty list, dropping any orders loaded before.
                    it.data?.content?.let { it1 -> ordersList.addAll(it1) }
                    if ((it.data?.content?.size?:0) > 0){
                        pageNo.value = pageNo.value?.plus(1)
                    }
                    if ((it.data?.content?.size?:0) < pageSize){
                        endReached.value = true
                    }
                    orders.postValue(ordersList)
                    eventCommand.postValue("refresh")
                }

                result.onFailure {
                    NeoLog.info(tag, "refresh ${Thread.currentThread().name} ${android.util.Log.getStackTraceString(it)}")

                    // 在主线程中显示 Toast
                    withContext(Dispatchers.Main) {
                        it.message?.let { it1 -> showToast(it1, 0) }
                    }
                    eventCommand.postValue("refresh")
                }
            }

        }

    }
    /**
     * Only logs.
     */
    override fun onCleared() {
        super.onCleared()
        NeoLog.info(tag, "onCleared")
    }
}
