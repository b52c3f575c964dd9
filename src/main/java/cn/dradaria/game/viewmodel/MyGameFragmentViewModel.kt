/*
 * Holds the state for a game list screen. It reads the installed apps, merges them with
 * per-package GameMode rows from the local database, asks a remote app store about the same
 * packages, and later launches a chosen game based on the connected controller and the stored
 * mode. getSupportGameList fills appList on the main thread, then calls
 * requestGameListFromNeoStore, which writes missing GameMode rows and then calls
 * queryLocalAddGames to copy the stored values back onto the same list objects. gameList, the two
 * empty flags and currentGameName follow appList and selectedApp through switchMap. updateMode,
 * add and remove edit an item in place, persist it and repost the lists.
 */
package cn.dradaria.game.viewmodel

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.network.ServiceFactory
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.cta.CtaManager
import cn.dradaria.device.R
import cn.dradaria.device.apiservice.DeviceApiService
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.ghandle.G8HandleManager
import cn.dradaria.device.bluetooth.ghandle.GHandleManager
import cn.dradaria.device.bluetooth.ghandle.PA3132HandleManager
import cn.dradaria.device.bluetooth.ghandle.PA3251HandleManager
import cn.dradaria.device.bluetooth.ghandle.Pa3138HandleManager
import cn.dradaria.device.bluetooth.ghandle.Pa3142HandleManager
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.device.entity.GameMode
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp
import cn.dradaria.neostore.utils.AppUtils
import cn.dradaria.device.ui2.ghandle.util.XHelper
import cn.dradaria.device.utils.launchPackage
import cn.dradaria.externdevice.util.JsonUtil
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.neostore.controler.ApiParams
import cn.dradaria.neostore.utils.ParamSigner
import cn.dradaria.neostore.utils.CommonUtils3
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalvolin.gamemaster.a_2
import com.zenverex.gtouch.sdk.ZenverexSDK
import json.ServerUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyGameFragmentViewModel : ViewModel() {
    companion object {
        const val TAG = "MyGameFragmentViewModel"
    }

    /**
     * Lazy, so the service is first created when requestGameListFromNeoStore sends its request.
     */
    private val apiService by lazy {
        createApiService()
    }

    private fun createApiService() =
        ServiceFactory.createService(DeviceApiService::class.java)

    /**
     * Uses the application context, so the database handle does not tie the ViewModel to an
     * Activity.
     */
    val database = AppDatabase.getDatabase(ContextHolder.appContext)

    /**
     * Set to true after each edit made by updateMode, add or remove. Nothing in this class sets it
     * back to false.
     */
    val refreshing = MutableLiveData<Boolean>()
    val selectedApp = MutableLiveData<NetworkAccelerateApp>()
    /**
     * Recomputed on every selectedApp change, and emits the current_game string followed by the
     * app name.
     */
    val currentGameName = selectedApp.switchMap {
        createCurrentGameName(it)
    }

    private fun createCurrentGameName(app: NetworkAccelerateApp) = liveData {
        emit(getStringValue(R.string.current_game) + app.appName)
    }

    val appList = MutableLiveData<List<NetworkAccelerateApp>>()
    /**
     * Filled only by sortAppList. add and remove update its items and repost it, but do not sort
     * it again.
     */
    val sortedAppList = MutableLiveData<List<NetworkAccelerateApp>>()
    val gameList = appList.switchMap {
        createGameList(it)
    }

    private fun createGameList(list: List<NetworkAccelerateApp>?) = liveData {
        // && binds tighter than ||, so the test reads (localAppType != 1 && appType == 2) ||
        // localAppType == 2. For example, appType 2 with localAppType 0 is kept, appType 2 with
        // localAppType 1 is dropped, and appType 1 with localAppType 2 is kept. So 1 excludes an
        // app, 2 includes it, and 0 leaves the choice to appType.
        val games = list!!.filter {
            it.localAppType != 1 && it.appType == 2 || it.localAppType == 2
        }.toMutableList()
        emit(games)
    }

    val isInstallationEmpty = appList.switchMap {
        createInstallationEmptyState(it)
    }

    /**
     * The debug log runs each time switchMap calls this, which happens once per appList change.
     */
    private fun createInstallationEmptyState(list: List<NetworkAccelerateApp>): LiveData<Boolean> {
        NeoLog.debug(TAG, "isInstallationEmpty " + list.isEmpty())
        return liveData {
            emit(list.isEmpty())
        }
    }


    val isGameListEmpty = gameList.switchMap {
        createGameListEmptyState(it)
    }


    private fun createGameListEmptyState(list: List<NetworkAccelerateApp>): LiveData<Boolean> {
        NeoLog.debug(TAG, "isGameListEmpty " + list.isEmpty())
        return liveData {
            emit(list.isEmpty())
        }
    }

    /**
     * Builds one NetworkAccelerateApp for each installed app. Each field is taken from the first
     * stored row with the same package name. When no GameMode row exists, the defaults are appType
     * 1, localAppType 0 and gameMode 1.
     */
    private suspend fun getInstalledApps(context: Context): ArrayList<NetworkAccelerateApp> {
        val gameList = ArrayList<NetworkAccelerateApp>()
        val list = AppUtils.getInstalledApps(ContextHolder.appContext)
        val supportedGames = a_2.getSupportGameInformationList(true)
        val dao = database.getNetworkAccelerationStatusModeDao()
        val allList = dao.getAll()
        val gameModeDao = database.getGameModeDao()
        val gameModes = gameModeDao.getAll()
        list.forEach {
            val packageName = it.packageName
            val app = NetworkAccelerateApp()

            // The flag is true when any entry of the supported list has d() equal to this package
            // name.
            val appInfo = supportedGames.firstOrNull { app ->
                app.d() == packageName
            }
            app.isXunYouSupported = appInfo != null

            app.icon = it.icon
            app.appName = it.appName
            app.packageName = it.packageName

            val loginModel =
                allList.firstOrNull { model -> model.packageName == packageName }
            // True only when a stored row exists and its isAccelerating equals 1. A missing row
            // gives false.
            app.isAccelerating =
                if (loginModel == null) false else loginModel.isAccelerating == 1

            app.appType =
                gameModes.firstOrNull { model -> model.packageName == packageName }?.appType
                    ?: 1

            app.localAppType =
                gameModes.firstOrNull { model -> model.packageName == packageName }?.localAppType
                    ?: 0

            app.gameMode = gameModes.firstOrNull { model -> model.packageName == packageName }
                ?.gameMode ?: 1

            gameList.add(app)
        }
        return gameList
    }

    /**
     * Runs on the IO dispatcher. It sends the current appList package names, the time in seconds
     * and a signature. The receiver chain is evaluated before the argument of the last with, so
     * buildSortedParams sees both PackageNames and Time when the signature is computed.
     */
    fun requestGameListFromNeoStore() {
        viewModelScope.launch(Dispatchers.IO) {
            val jsonArray = JsonArray()
            // A null or empty appList sends an empty JSON array.
            appList.value?.forEach {
                val obj = JsonObject()
                obj.addProperty("PackageName", it.packageName)
                jsonArray.add(obj)
            }
            val packages = JsonUtil.toJsonString(jsonArray)
            val params = ApiParams()
            params.with("PackageNames", packages)
                .with("Time", CommonUtils3.getCurrentTimeSeconds())
                .with(
                    "Sign",
                    ParamSigner.signWithAppKey(CommonUtils3.buildSortedParams(params))
                )
            // Any throwable is logged and the coroutine ends. In that case no GameMode rows are
            // written and queryLocalAddGames does not run on this path.
            val rsp = try {
                apiService.getSoftListByPackageNames(
                    ServerUrls.cnAppstoreUrl + "api/RedMagic/V3/GetSoftListByPackageNames",
                    params["PackageNames"].toString(),
                    params["Time"].toString(),
                    params["Sign"].toString()
                )
            } catch (e: Throwable) {
                NeoLog.info(
                    TAG,
                    "refresh " + Thread.currentThread().name + " " + Log.getStackTraceString(e)
                )
                return@launch
            }

            NeoLog.info(
                TAG,
                "requestGameList " + Thread.currentThread().name + " " + JsonUtil.toJsonString(
                    rsp
                ) + " "
            )

            // The rows are read once, before the loop, so rows inserted inside the loop do not
            // affect later lookups in it.
            val dao = database.getGameModeDao()
            val gameModes = dao.getAll()
            rsp.Data?.forEach { item ->
                val gameItem = NetworkAccelerateApp()
                gameItem.packageName = item.PackageName
                gameItem.appName = item.SoftName
                // A null AppType from the server becomes 1.
                gameItem.appType = item.AppType ?: 1
                gameItem.localAppType =
                    gameModes.firstOrNull { it.packageName == item.PackageName }?.localAppType
                        ?: 0

                gameItem.gameMode = gameModes.firstOrNull { it.packageName == item.PackageName }?.gameMode ?: 1

                // A row is written only when no stored row for the package has a non-zero
                // localAppType. A user's add (2) or remove (1) choice is therefore left untouched,
                // while packages with no row or with localAppType 0 get the server's appType.
                val exist = gameModes
                    .firstOrNull { model -> model.packageName == gameItem.packageName && model.localAppType != 0 } != null
                if (!exist) {
                    val model = GameMode()
                    model.packageName = gameItem.packageName
                    model.appName = gameItem.appName ?: ""
                    model.appType = gameItem.appType
                    model.localAppType = gameItem.localAppType
                    model.gameMode = gameItem.gameMode
                    model.timeStamp = System.currentTimeMillis()
                    dao.insert(model)
                }
            }
            // Copies the stored values, including the rows just written, onto the items of
            // appList.
            queryLocalAddGames()
        }
    }

    /**
     * Returns without changes while CtaManager.shouldShow is true. Otherwise it overwrites
     * localAppType, appType and gameMode of every appList item from the stored rows, with the same
     * defaults as getInstalledApps.
     */
    private suspend fun queryLocalAddGames() {
        NeoLog.info(TAG, "queryLocalAddGames Thread.currentThread().name=" + Thread.currentThread().name)

        val shouldShow = CtaManager.getInstance().shouldShow(ContextHolder.appContext)
        if (shouldShow) {
            return
        }

        val dao = database.getGameModeDao()
        val gameModes = dao.getAll()
        appList.value?.forEach {
            it.localAppType =
                gameModes.firstOrNull { item -> item.packageName == it.packageName }?.localAppType
                    ?: 0

            it.appType = gameModes.firstOrNull { item -> item.packageName == it.packageName }?.appType
                ?: 1

            it.gameMode = gameModes.firstOrNull { item -> item.packageName == it.packageName }?.gameMode
                ?: 1
        }
        // The same list instance is posted again. LiveData dispatches every set value, so gameList
        // and the empty flags are recomputed from the edited items. postValue is used because this
        // runs on the IO dispatcher.
        appList.postValue(appList.value)
    }

    /**
     * item.gameMode is set before the coroutine starts, so the caller sees the new value at once.
     * The stored row carries the item's current appType and localAppType.
     */
    fun updateMode(item: NetworkAccelerateApp, gameMode: Int) {
        item.gameMode = gameMode
        viewModelScope.launch {
            val model = GameMode()
            model.packageName = item.packageName
            model.appName = item.appName ?: ""
            model.appType = item.appType
            model.localAppType = item.localAppType
            model.gameMode = item.gameMode
            model.timeStamp = System.currentTimeMillis()
            database.getGameModeDao().insert(model)

            // Entries in appList with the same package may be different objects from item, so the
            // mode is copied onto each of them.
            appList.value?.filter { it.packageName == item.packageName }?.apply {
                for (it in this) {
                    it.gameMode = item.gameMode
                }
            }
            appList.postValue(appList.value)
            refreshing.value = true
        }
    }

    /**
     * localAppType 2 puts the app into gameList whatever its appType is, according to the filter
     * in createGameList.
     */
    fun add(item: NetworkAccelerateApp) {
        item.localAppType = 2
        viewModelScope.launch {
            val model = GameMode()
            model.packageName = item.packageName
            model.appName = item.appName ?: ""
            model.appType = item.appType
            model.localAppType = item.localAppType
            model.gameMode = item.gameMode
            model.timeStamp = System.currentTimeMillis()
            database.getGameModeDao().insert(model)

            appList.value?.filter { it.packageName == item.packageName }?.apply {
                for (it in this) {
                    it.localAppType = item.localAppType
                }
            }
            appList.postValue(appList.value)

            // sortedAppList may hold its own entries for the package, so they are updated as well
            // and the list is reposted.
            sortedAppList.value?.filter { it.packageName == item.packageName }?.apply {
                for (it in this) {
                    it.localAppType = item.localAppType
                }
            }
            sortedAppList.postValue(sortedAppList.value)

            refreshing.value = true
        }
    }

    /**
     * localAppType 1 removes the app from gameList whatever its appType is, and the row keeps that
     * choice from being overwritten by requestGameListFromNeoStore.
     */
    fun remove(item: NetworkAccelerateApp) {
        item.localAppType = 1
        viewModelScope.launch {
            val model = GameMode()
            model.packageName = item.packageName
            model.appName = item.appName ?: ""
            model.appType = item.appType
            model.localAppType = item.localAppType
            model.gameMode = item.gameMode
            model.timeStamp = System.currentTimeMillis()
            database.getGameModeDao().insert(model)

            appList.value?.filter { it.packageName == item.packageName }?.apply {
                for (it in this) {
                    it.localAppType = item.localAppType
                }
            }
            appList.postValue(appList.value)

            sortedAppList.value?.filter { it.packageName == item.packageName }?.apply {
                for (it in this) {
                    it.localAppType = item.localAppType
                }
            }
            sortedAppList.postValue(sortedAppList.value)

            refreshing.value = true
        }
    }

    /**
     * The installed-app scan runs on IO. Then, on Main, appList is assigned before
     * requestGameListFromNeoStore is called, because that request reads appList.value to build its
     * package list.
     */
    fun getSupportGameList() {

        viewModelScope.launch {

            val gameList = withContext(Dispatchers.IO) {
                NeoLog.debug(TAG, "getSupportGameList Thread.currentThread().name=" + Thread.currentThread().name)
                val list = ArrayList<NetworkAccelerateApp>()
                val installedApps = getInstalledApps(ContextHolder.appContext)
                list.addAll(installedApps)
                list
            }
            withContext(Dispatchers.Main) {
                appList.value = gameList

                requestGameListFromNeoStore()
            }
        }
    }

    /**
     * Called by startGame when one of the checked handles is connected, but not when a BLE device
     * is connected.
     */
    fun launchGame(activity: Activity, app: NetworkAccelerateApp) {
        val pkgName = app.packageName
        // When the game was started through X, the running ZenverexSDK game is exited first. Any
        // failure there is ignored so the plain launch still happens.
        if (XHelper.isStartByX(activity, pkgName)) {
            try {
                ZenverexSDK.exitGame(activity)
            } catch (e: Throwable) {
            }
            launchPackage(activity, pkgName)
        } else {
            // gameMode 0 launches the package directly, 1 uses EvveVel, 2 uses GTouch, and any
            // other value uses startGame.
            if (app.gameMode == 0) {
                launchPackage(activity, pkgName)
            } else if (app.gameMode == 1) {
                ZenverexSDK.startWithEvveVel(activity, pkgName)
            } else if (app.gameMode == 2) {
                ZenverexSDK.startWithGTouch(activity, pkgName)
            } else {
                ZenverexSDK.startGame(activity, pkgName)
            }
        }
    }

    fun sortAppList() {
        // sortedByDescending on a Boolean puts items whose showRemove() is true first. The sort is
        // stable, so the original order is kept within each group. A null appList gives null.
        sortedAppList.value = appList.value?.sortedByDescending { it.showRemove() }
    }

    /**
     * The checks run in order and the first match wins. Any BLE connection launches the package
     * directly and ignores gameMode. Each of the listed handle checks goes through launchGame.
     * When none is connected, a toast asks the user to connect a handle.
     */
    fun startGame(activity: Activity, app: NetworkAccelerateApp) {
        val pkgName = app.packageName
        if (AllDeviceManager.obtainHandleManager().isAnyBleConnected()) {
            launchPackage(activity, pkgName)
        } else if (PA3251HandleManager.isGcmConnected()) {
            launchGame(activity, app)
        } else if (Pa3142HandleManager.isGcmConnected()) {
            launchGame(activity, app)
        } else if (Pa3138HandleManager.isGcmConnected()) {
            launchGame(activity, app)
        } else if (PA3132HandleManager.isGcmConnected()) {
            launchGame(activity, app)
        } else if (G8HandleManager.isConnected()) {
            launchGame(activity, app)
        } else if (GHandleManager.isGCMConnected2()) {
            launchGame(activity, app)
        } else {
            showToast(getStringValue(R.string.please_connect_handle), 0)
        }
    }
}
