/*
 * Loads one app's details and related apps from the app-store server and turns them into LiveData
 * for a detail screen. refresh() starts two signed requests in parallel: the full details are
 * parsed into applicationData, and the related list goes into relevantApps. Each request posts
 * "refresh" to refreshEvent when it ends. Most other fields are switchMap chains off
 * applicationData, directly or through appInfo, so each is recomputed whenever a new Application
 * is posted. softId and softItemId must be assigned before refresh(), because the requests read
 * them when they are built.
 */
package cn.dradaria.neogamecenter.viewmodel

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import cn.dradaria.baseres.utils.getString
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.R
import cn.dradaria.device.apiservice.DeviceApiService
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.device.entity.NetworkAccelerationStatusMode
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp
import cn.dradaria.device.utils.combineLiveData
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.controler.DeviceParams
import cn.dradaria.neostore.model.AppInfo
import cn.dradaria.neostore.model.Application
import cn.dradaria.neostore.parser.FilteredAppInfoListParser
import cn.dradaria.neostore.parser.ParserUtil
import cn.dradaria.neostore.utils.ParamSigner
import cn.dradaria.neostore.utils.CommonUtils3
import cn.dradaria.neostore.utils.NeoLog as LogUtils
import com.dalvolin.gamemaster.a_2
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ServiceFactory
import kotlin.math.abs

//app 详情 fragment model
class AppDetailFragmentViewModel : ViewModel() {
	val tag = "AppDetailFragmentViewModel"
	private val apiService: DeviceApiService by lazy { ServiceFactory.createService(DeviceApiService::class.java) }
	//加载
	val loading = MutableLiveData<Boolean>()
	var softId: String? = null
	var softItemId: String? = null

	//application 数据
	val applicationData = MutableLiveData<Application>()
	//appInfo
	val appInfo = applicationData.switchMap { app ->
		liveData {
			// Modifies the Application's own AppInfo in place before emitting it, so holders of
			// applicationData see the changed object too.
			app.info.appendProperty("where", "应用详情")
			app.info.requestLayout()
			emit(app.info)
		}
	}

	//app 数据库
	val appDatabase = AppDatabase.getDatabase(ContextHolder.getContext())
	//加速数据
	val accelerationStatusList = MutableLiveData<List<NetworkAccelerationStatusMode>>()
	/**
	 * The combined list keeps the array order, with the Application at index 0 and the status list
	 * at index 1, which is what the casts in currentNetworkAccelerateApp rely on.
	 */
	private val combinedSource: MediatorLiveData<List<Any?>> by lazy {
			combineLiveData<Any?>(
				arrayOf(applicationData,
				accelerationStatusList)
			) { combinedValues: List<Any?> ->
				// 组合后的值在 currentNetworkAccelerateApp 中处理
			}
	}

	//正在加速的app item 对象
	val currentNetworkAccelerateApp = combinedSource.switchMap{ values ->
		liveData {
			// Passed on only once both sources hold a value: the stored acceleration list comes
			// before the app.
			if (values.contains(null)) return@liveData
			val application = values[0] as Application
			val statusModes = values[1] as List<NetworkAccelerationStatusMode>
			val networkAccelerateApp = NetworkAccelerateApp()
			// appName is posted only here. This class never assigns accelerationStatusList, so
			// appName stays unset until a status list is supplied from outside.
			appName.postValue(application.info.appInfoBean.name)
			networkAccelerateApp.packageName = application.info.appInfoBean.packageName
			// The first entry with the same package wins. With no match, or with isAccelerating
			// other than 1, the app counts as not accelerating.
			val status = statusModes.firstOrNull { it.packageName ==  networkAccelerateApp.packageName }
			networkAccelerateApp.isAccelerating = status != null && status.isAccelerating == 1
			emit(networkAccelerateApp)
		}
	}
	//是否正在加速
	val accelerating = currentNetworkAccelerateApp.switchMap { networkAccelerateApp ->
		liveData {
			emit(networkAccelerateApp.isAccelerating)
		}
	}
	//支持加速
	val supportAcceleration = appInfo.switchMap { app ->
		val filterList = a_2.getSupportGameInformationList(true)
		liveData {
			val find = filterList.find { element -> element.d() == app.appInfoBean.packageName }
			if (find != null) {
				LogUtils.debugWithTag(tag, "支持加速 ${app.appInfoBean.name} ${app.appInfoBean.packageName}")
			} else {
				LogUtils.debugWithTag(tag, "不支持加速 ${app.appInfoBean.name} ${app.appInfoBean.packageName}")
			}
			emit(find != null)
		}
	}
	//版本信息
	val versionName = appInfo.switchMap { info ->
		liveData {
			emit(ContextHolder.getContext().getString(R.string.app_version_name, info.appInfoBean.newestVersion.label))
		}
	}
	//推送时间：
	val pushTime = appInfo.switchMap { info ->
		liveData {
			emit(ContextHolder.getContext().getString(R.string.app_push_time, CommonUtils3.formatDateShort(info.appInfoBean.newestVersion.timeMillis)))
		}
	}
	//来源：
	val source = appInfo.switchMap { info ->
		val brandName = info.appInfoBean.newestVersion.subtitle
		liveData {
			// A null or empty subtitle gives an empty string instead of the formatted source text.
			// icpNum, the developer name fields and permission below follow the same rule.
			val result = if (!brandName.isNullOrEmpty()) {
				ContextHolder.getContext().getString(R.string.app_source, brandName)
			} else {
				""
			}
			emit(result)
		}
	}
	//备案编号
	val icpNum = applicationData.switchMap { app ->
		val icpNum = app.icpNum
		liveData {
			val result = if (!icpNum.isNullOrEmpty()) {
				ContextHolder.getContext().getString(R.string.app_icp_num, icpNum)
			} else {
				""
			}
			emit(result)
		}
	}
	val developerName = applicationData.switchMap { app ->
		val developerName = app.developerName
		liveData {
			val result = if (!developerName.isNullOrEmpty()) {
				ContextHolder.getContext().getString(R.string.app_developer_name, developerName)
			} else {
				""
			}
			emit(result)
		}
	}
	val opDeveloperName = applicationData.switchMap { app ->
		val opDeveloperName = app.opDeveloperName
		liveData {
			val result = if (!opDeveloperName.isNullOrEmpty()) {
				ContextHolder.getContext().getString(R.string.app_op_developer_name, opDeveloperName)
			} else {
				""
			}
			emit(result)
		}
	}
	//权限获取：
	val permission = appInfo.switchMap { info ->
		val permission = info.appInfoBean.newestVersion.versionName
		liveData {
			val result = if (!permission.isNullOrEmpty()) {
				ContextHolder.getContext().getString(R.string.app_permission, permission)
			} else {
				""
			}
			emit(result)
		}
	}
	//截图list
	val screenShot = appInfo.switchMap {app ->
		liveData {
			// A null patchUrls array gives an empty list, so observers always receive a list.
			val smallScreenshots = app.appInfoBean.newestVersion.patchUrls ?: emptyArray()
			emit(smallScreenshots.toList())
		}
	}
	//相关应用
	val relevantApps = MutableLiveData<List<AppInfo>>()
	//特征tag
	val tagList = appInfo.switchMap { app ->
		liveData {
			// Tags are added in the order of the checks. progress and status each add at most one
			// tag, and values not tested add none. Example: official=1, progress=2, status=0 gives
			// [official, safe, push ads].
			val tagList = ArrayList<String>()
			if (app.appInfoBean.official == 1) {
				tagList.add(getString(R.string.neostore_official))
			}
			if (app.appInfoBean.newestVersion.progress == 0) {
				tagList.add(getString(R.string.neostore_ad_free))
			}
			if (app.appInfoBean.newestVersion.status == 0) {
				tagList.add(getString(R.string.neostore_safe))
			}
			if (app.appInfoBean.newestVersion.progress == 1) {
				tagList.add(getString(R.string.neostore_embedded_ads))
			}
			if (app.appInfoBean.newestVersion.progress == 2) {
				tagList.add(getString(R.string.neostore_push_ads))
			}
			if (app.appInfoBean.newestVersion.progress == 3) {
				tagList.add(getString(R.string.neostore_embedded_and_push_ads))
			}
			if (app.appInfoBean.newestVersion.progress == 4) {
				tagList.add(getString(R.string.neostore_unknown))
			}
			if (app.appInfoBean.newestVersion.status == 3) {
				tagList.add(getString(R.string.neostore_dangerous))
			}
			emit(tagList)
		}
	}
	//支持设备tag
	val supportDeviceTagList =  appInfo.switchMap { _ ->
		liveData {
			// 目前返回空列表
			val tagList = ArrayList<String>()
			emit(tagList)
		}
	}
	//下载信息
	val downloadInfo = appInfo.switchMap { app ->
		liveData {
			// Produces text such as "<formattedDownloads> | <short size>".
			emit("${app.appInfoBean.formattedDownloads} | ${CommonUtils3.formatSizeShort(app.appInfoBean.newestVersion.size)}")
		}
	}

	//appStar
	val appStar = appInfo.switchMap { mAppInfo ->
		liveData {
			emit(calculateAppStar(mAppInfo))
		}
	}
	/**
	 * Reset to 1 by getSoftItemFullDetails. The related-apps request always asks for page "1" with
	 * pageSize 20.
	 */
	val pageNo = MutableLiveData<Int>()
	val pageSize = 20
	/**
	 * Each refresh() posts "refresh" up to twice, once per request, whether the request succeeds
	 * or fails.
	 */
	val refreshEvent = MutableLiveData<String>()
	val refreshing = MutableLiveData<Boolean>()

	//app name
	var appName =  MutableLiveData<String>()
	//相似应用
	val similarApps = MutableLiveData<List<AppInfo>>()

	/**
	 * Gives these fields starting values so observers never see them unset.
	 */
	init {
		pageNo.value = 1
		refreshing.value = false
		loading.value = false
	}

	/**
	 * Rounds realStar down to a whole or half star. 3.3 rounds to 3, which equals the floor, so it
	 * gives 3.0. 3.7 rounds to 4, which equals the ceiling, so it gives 3.0 + 0.5 = 3.5. Values
	 * within 0.00001 of a whole number are returned unchanged.
	 */
	fun calculateAppStar(mAppInfo: AppInfo): Float {
		val appStar = mAppInfo.appInfoBean.realStar
		LogUtils.debugWithTag("AppDetailActivity", "getAppStar:$appStar")
		// The negated range check sends values below 0, above 5 or NaN to the integer star field
		// instead.
		return if (!(appStar >= 0 && appStar <= 5)) {
			mAppInfo.appInfoBean.star.toFloat()
		} else {
			if (abs(Math.round(appStar) - appStar) < 0.00001) {
				appStar
			} else {
				if (Math.round(appStar) == Math.floor(appStar.toDouble()).toInt()) {
					Math.round(appStar).toFloat()
				} else if (Math.round(appStar) == Math.ceil(appStar.toDouble()).toInt()) {
					Math.floor(appStar.toDouble()).toFloat() + 0.5f
				} else {
					appStar
				}
			}
		}
	}


	fun isNullOrEmpty(str: String?): Boolean {
		return str == null || str.isEmpty()
	}

	fun isListEmpty(list: List<*>?): Boolean {
		return list == null || list.isEmpty()
	}

	/**
	 * The two requests run in separate coroutines, so their results may arrive in either order.
	 */
	public fun refresh() {
		getSoftItemFullDetails()
		refreshRelevantApplication()
	}

	override fun onCleared() {
		super.onCleared()
		NeoLog.info(tag, "onCleared")
	}

	/*
	* 获取应用各种详情
	* */
	private fun getSoftItemFullDetails() {
		// Uses setValue, so this must be called on the main thread.
		refreshing.value = false
		pageNo.value = 1
		val params = DeviceParams()
		// The Sign argument is evaluated after the earlier with calls run, so it is built from
		// SoftItemId and Time as they leave params.
		params
			.with("SoftItemId", softItemId)
			.with("Time", CommonUtils3.getCurrentTimeSeconds())
			.with("Sign", ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(params)))
		// viewModelScope cancels the request if the ViewModel is cleared first.
		viewModelScope.launch {
			runCatching {
				apiService.getSoftItemFullDetails(ServerUrls.cnAppstoreUrl + "api/Soft/GetSoftItemFullDetails", params)
			}.onSuccess { result ->
				NeoLog.info(tag, "refresh 返回数据${Thread.currentThread().name} $result")
				NeoLog.info(tag, "refresh 返回数据${Thread.currentThread().name} data=${result.data}")
				// postValue makes the update safe from any thread and sets off every switchMap
				// chain built on applicationData.
				applicationData.postValue(ParserUtil.parseApplication(result.data))
				refreshEvent.postValue("refresh")
			}.onFailure { e ->
				NeoLog.info(tag, "refresh ${Thread.currentThread().name} ${Log.getStackTraceString(e)}")
				// The toast is shown on the main thread. A null message shows no toast.
				withContext(Dispatchers.Main)
				{
					e.message?.showToast(0)
				}
				// Posting on failure too lets observers know the request has ended either way.
				refreshEvent.postValue("refresh")
			}
		}
	}

	/*
	* 获取相关应用
	* */
	private fun refreshRelevantApplication() {
		val params = DeviceParams()
		params
			.with("SoftId", softId)
			.with("PageNo", "1")
			.with("PageSize", pageSize.toString())
			.with("Time", CommonUtils3.getCurrentTimeSeconds())
			.with("Sign", ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(params)))
		viewModelScope.launch {
			runCatching {
				// Always asks for the first page of recommendations for softId.
				apiService.getRecommendSoftList(ServerUrls.cnAppstoreUrl + "api/Soft/GetSoftRecSoftLists", params)
			}.onSuccess { result ->
				NeoLog.info(tag, "refreshRelevantApplication 返回数据${Thread.currentThread().name} $result")
				NeoLog.info(tag, "refreshRelevantApplication 返回数据${Thread.currentThread().name} data=${result.data}")
				val parser = FilteredAppInfoListParser()
				parser.parseData(result.data)
				// Replaces relevantApps with the parsed list rather than appending to it.
				relevantApps.postValue(parser.result.list)
				refreshEvent.postValue("refresh")
			}.onFailure { e ->
				NeoLog.info(tag, "refreshRelevantApplication ${Thread.currentThread().name} ${Log.getStackTraceString(e)}")
				withContext(Dispatchers.Main)
				{
					e.message?.showToast(0)
				}
				refreshEvent.postValue("refresh")
			}
		}
	}

}
