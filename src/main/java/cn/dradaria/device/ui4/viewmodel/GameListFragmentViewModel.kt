/*
 * Holds the UI state for a list of accelerable games and drives acceleration on and off through
 * the SDK helper and the login manager. A toggle or a state refresh calls queryUserState, which
 * either sends the user to login or passes a token to the SDK; the SDK replies through
 * mINACallback, whose user state leads to VPN preparation or to the pay page. Starting
 * acceleration opens the VPN, shows simulated progress, records the selected package in the status
 * table and rebuilds appList; stopping clears those rows and flags. selectedApp, appList and the
 * status table are the shared state; the callbacks registered in init are removed in onCleared.
 */
package cn.dradaria.device.ui4.viewmodel

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.net.VpnService
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getString
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.baseres.utils.startActivityIfResolvable
import cn.dradaria.baseres.viewmodel.SingleLiveEvent
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.device.entity.NetworkAccelerationStatusMode
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp
import cn.dradaria.device.utils.launchPackage
import cn.dradaria.game.networkacceleration.AccelerationStateListener
import cn.dradaria.game.networkacceleration.NetworkAccelerationPayActivity
import cn.dradaria.game.networkacceleration.R
import cn.dradaria.game.networkacceleration.service.AccelerationCallback
import cn.dradaria.game.networkacceleration.xunyou.XunyouSdkHelper
import cn.dradaria.my.account.AccountManager
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.neostore.ContextHolder
import account.login2.LoginManager

import com.google.gson.Gson
import com.dalvolin.common.intf.GameInformation
import com.dalvolin.gamemaster.a_2

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GameListFragmentViewModel : ViewModel() {

  /**
   * Commands for the progress dialog: SHOW when startSDKAcceleration begins, DISSMISS after its
   * 1200 ms delay.
   */
  enum class ProgressStatus {
    SHOW,
    DISSMISS
  }

  val logTag = "GameListFragmentViewModel"
  /**
   * Set by tryOpenVPN only when VpnService.prepare returns a non-null intent, meaning the user
   * still has to grant VPN consent.
   */
  val startActivityEvent = SingleLiveEvent<Intent>()

  val progressStatus = SingleLiveEvent<ProgressStatus>()

  /**
   * True while an SDK login or a test-code request is running; set back to false when
   * onXunyouUserState arrives or the test-code request ends.
   */
  val sdkHelperState = SingleLiveEvent<Boolean>()

  /**
   * Flipped by toggleAcceleration; while true, onXunyouUserState goes straight to the pay page
   * whatever the user state is.
   */
  val toggleState = MutableLiveData<Boolean>(false)

  val testBuyText = toggleState.switchMap {
    liveData {
      emit(if (it == true) "单独测试购买 $it" else "单独测试购买 $it")
    }
  }

  val testToken = MutableLiveData<String>()

  val database = AppDatabase.getDatabase(ContextHolder.getContext())

  /**
   * Counted from 0 to 100 by mockProgress; progressText renders a value of 42 as "42%".
   */
  val progress = MutableLiveData(0)
  val progressText = progress.switchMap {
    liveData {
      emit("$it%")
    }
  }

  /**
   * The app that start, stop and open act on; its isAccelerating flag is changed in place and the
   * value is set again so observers are notified.
   */
  val selectedApp = SingleLiveEvent<NetworkAccelerateApp>()

  val appList = MutableLiveData<List<NetworkAccelerateApp>>()

  /**
   * Recomputed on each appList assignment, including when the same list is assigned again after
   * its flags change in place.
   */
  val isEmpty = appList.switchMap {
    NeoLog.d(logTag, "isEmpty ${it.isEmpty()}")
    liveData {
      emit(it.isEmpty())
    }
  }

  /**
   * Set to true after each start or stop so observers know the flags changed; after init, nothing
   * here sets it back to false.
   */
  val pendingUpdate = MutableLiveData<Boolean>()

  /**
   * A var because stopSDKAcceleration fetches the instance again before closing the VPN.
   */
  var mXunyouSDKHelper = XunyouSdkHelper.getInstance()

  val mAccountHelper = LoginManager.getInstance(ContextHolder.getContext())

  /**
   * One listener object, registered with both the SDK helper and the login manager in init and
   * unregistered from both in onCleared.
   */
  private val mINACallback: AccelerationCallback = object : AccelerationCallback.AccelerationServiceListener {

    // A login through the account page yields a code instead of a token, so the SDK login is
    // repeated with the code and a null token.
    override fun onNBAccountLoginSuccess(code: String, accountId: String, accountType: String) {
      NeoLog.d(logTag, "onNBAccountLoginSuccess")
      viewModelScope.launch {
        queryUserState(null, code)
      }
    }

    // The "network_error" type is mapped to a localized message; any other type is shown as raw
    // text.
    override fun onNBAccountLoginError(errorType: String) {
      NeoLog.d(logTag, "onNBAccountLoginError errorType:=$errorType")
      synchronized(this) {
        if ("network_error" == errorType) {
          showToast(getString(R.string.game_network_acceleration_network_error), 0)
        } else {
          showToast(errorType, 0)
        }
      }

    }

    // Sends the user back through login instead of retrying with the expired token.
    override fun onAccessTokenExpired() {
      NeoLog.d(logTag, "onAccessTokenExpired")
      if (mAccountHelper != null) {
        synchronized(this) {
          NeoLog.d(logTag, "onAccessTokenExpired 打开登录页面，重新登录")
          // Token失效，重新获取
          mAccountHelper.login(ContextHolder.getContext())
        }
      }
    }

    // Clears the busy state first. With the toggle on, the pay page always opens. Otherwise user
    // states 2, 4 and 6 lead to VPN preparation and acceleration, and any other value opens the
    // pay page: 4 goes to tryOpenVPN, 3 to reloadAcceleratedView.
    override fun onXunyouUserState(userState: Int) {
      NeoLog.d(logTag, "onXunyouUserState userState:=${userState}")
      sdkHelperState.value = false
      if (toggleState.value == true) {
        reloadAcceleratedView()
        return
      }
      when (userState) {
        2, 4, 6 -> {
          tryOpenVPN(ContextHolder.getContext())
        }
        else -> {
          reloadAcceleratedView()
        }
      }
    }


  }

  /**
   * A state refresh runs queryUserState again; expiry does nothing beyond the default
   * implementation.
   */
  private val mAccelerateCallback: AccelerationStateListener = object : AccelerationStateListener {

    override fun onStateRefreshed() {
      super.onStateRefreshed()
      queryUserState()
    }

    override fun onStateExpired() {
      super.onStateExpired()

    }
  }

  /**
   * VpnService.prepare returns null once consent exists, and acceleration then starts directly;
   * otherwise the consent intent goes to the UI and nothing here starts acceleration.
   */
  private fun tryOpenVPN(context: Context) {
    viewModelScope.launch {
      val intent = VpnService.prepare(context)
      NeoLog.d(logTag, "tryOpenVPN intent=$intent")
      if (intent != null) {
        startActivityEvent.setValue(intent)
      } else {
        startSDKAcceleration()
      }
    }
  }

  init {
    // Starting with an empty list makes isEmpty emit true before any load.
    appList.value = arrayListOf()
    pendingUpdate.value = false
    mXunyouSDKHelper.registerCallback(mINACallback)
    mAccountHelper.registerAccelerationCallback(mINACallback)
    NeoLog.d(logTag, "init Thread.currentThread().name=${Thread.currentThread().name}")
  }

  /**
   * 停止加速，并刷新列表的加速状态
   */
  fun stopSDKAcceleration(onStopSDKAcceleration: (NetworkAccelerateApp?.() -> Unit)?) {
    NeoLog.d(logTag, "stopSDKAcceleration")
    viewModelScope.launch {
      mXunyouSDKHelper = XunyouSdkHelper.getInstance()
      mXunyouSDKHelper.closeVpn(ContextHolder.getContext())
      mXunyouSDKHelper.setThirdPartAuthTokenGetter(null)
      // The selected app is marked as not accelerating, and its status row is looked up by package
      // name and deleted.
      val selected = selectedApp.value
      selected?.isAccelerating = false
      selected?.packageName?.also {
        selectedApp.value = selected
        val status = database.getNetworkAccelerationStatusModeDao().getByPackageName(it)
        status?.let { database.getNetworkAccelerationStatusModeDao().delete(it) }
      }

      val app = selectedApp.value

      // With no selection, every row with isAccelerating == 1 is deleted instead, so an earlier
      // session is still cleared.
      if (app == null) {
        database.getNetworkAccelerationStatusModeDao().getAllLive()
        database.getNetworkAccelerationStatusModeDao().getAll().filter {
          it.isAccelerating == 1
        }.forEach {
          database.getNetworkAccelerationStatusModeDao().delete(it)
        }
      }

      // Flags are reset in place; assigning the same list again is what notifies appList observers
      // such as isEmpty.
      appList.value?.forEach {
        it.isAccelerating = false
      }
      appList.value = appList.value

      pendingUpdate.value = true
      // The callback gets the selected app as its receiver, or null when nothing was selected.
      onStopSDKAcceleration?.invoke(app)
    }
  }

  /**
   * 开始加速当前选中的应用
   */
  fun startSDKAcceleration() {
    if (mXunyouSDKHelper == null) {
      mXunyouSDKHelper = XunyouSdkHelper.getInstance()
    }
    // Reset to 0 before mockProgress so that its loop runs the full 100 steps of 8 ms each.
    progress.value = 0
    progressStatus.value = ProgressStatus.SHOW
    mockProgress()
    val app = selectedApp.value
    val packageName = app?.packageName
    NeoLog.d(logTag, "startSDKAcceleration:$packageName")
    // Opens the VPN and starts node detection for the selected package; packageName is null when
    // nothing is selected.
    mXunyouSDKHelper.openVpn(ContextHolder.getContext())
    mXunyouSDKHelper.startNodeDetect(packageName)

    viewModelScope.launch {
      // After 1200 ms the dialog is dismissed and the app is stored as accelerating, with status
      // 1, in the table.
      delay(1200)
      progressStatus.value = ProgressStatus.DISSMISS
      app?.let {
        it.isAccelerating = true
        selectedApp.value = it
        val status = NetworkAccelerationStatusMode(it.packageName, it.appName ?: "", 1)
        database.getNetworkAccelerationStatusModeDao().insert(status)
      }

      // Only an entry whose package matches the selection keeps the selection's flag; every other
      // entry is cleared.
      val uAppInfo = selectedApp.value
      appList.value?.forEach {
        if (it.packageName == uAppInfo?.packageName) {
          it.isAccelerating = uAppInfo!!.isAccelerating
        } else {
          it.isAccelerating = false
        }
      }
      appList.value = appList.value

      pendingUpdate.value = true
      // Rebuilds the list from the database, so the row just inserted sets the flags of the new
      // list.
      getSupportGameList()
    }
  }

  private fun mockProgress() {
    viewModelScope.launch {
      // Adds 1 every 8 ms until the value reaches 100.
      while ((progress.value ?: 0) < 100) {
        progress.value = progress.value?.plus(1)
        NeoLog.d(logTag, "${selectedApp.value?.appName} progress ${progress.value}")
        delay(8)
      }
    }
  }

  /**
   * 触发加速流程
   */
  fun toggleAcceleration() {
    // Only switching the toggle on starts a user-state query; switching it off does nothing else.
    toggleState.value = toggleState.value?.not()
    if (toggleState.value == true) {
      sdkHelperState.value = true
      queryUserState()
    }
  }

  fun onCTAAgree() {
    NeoLog.i(logTag, "onCTAAgree")
    XunyouSdkHelper.getInstance().initSdk(ContextHolder.getContext())
  }

  override fun onCleared() {
    super.onCleared()
    Log.i(logTag, "onCleared")
    // Undoes both registrations from init and clears the token getter on the helper instance.
    XunyouSdkHelper.getInstance().unregisterCallback(mINACallback)
    mAccountHelper.unregisterAccelerationCallback(mINACallback)
    XunyouSdkHelper.getInstance().setThirdPartAuthTokenGetter(null)
  }

  /**
   * Builds the list from the game info returned by a_2.F(true), filtered by getInstalledApps, and
   * replaces appList with the result.
   */
  suspend fun getSupportGameList() {
    val apps = arrayListOf<NetworkAccelerateApp>()
    val infoList = a_2.F(true).also {

      val context = ContextHolder.getContext()

      apps.addAll(getInstalledApps(context, it))
    }
    NeoLog.d(logTag, "getSupportGameList()=" + Gson().toJson(infoList))
    appList.value = apps
  }

  private suspend fun getInstalledApps(
      context: Context, infoList: List<GameInformation>
  ): ArrayList<NetworkAccelerateApp> {
    val apps = arrayListOf<NetworkAccelerateApp>()
    val packageManager = context.packageManager
    // Status rows are read once, so every game is matched against the same snapshot.
    val statues = database.getNetworkAccelerationStatusModeDao().getAll()
    infoList.forEach {
      // Expects each listed package to be installed; getApplicationInfo throws
      // NameNotFoundException for one that is not.
      val applicationInfo = packageManager.getApplicationInfo(it.d(), 0)
      val packageName = applicationInfo.packageName
      // 过滤出非系统应用
      val isSystemApp =
          applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0 || packageName == context.packageName

      if (!isSystemApp || packageName == "com.android.vending") {
        val app = NetworkAccelerateApp()
        app.icon = applicationInfo.loadIcon(packageManager)
        app.appName = applicationInfo.loadLabel(packageManager).toString()
        app.packageName = packageName

        // An app counts as accelerating only when it has a status row with isAccelerating == 1; no
        // row means false.
        app.isAccelerating = statues.firstOrNull {
          it.packageName == packageName
        }?.isAccelerating == 1

        apps.add(app)
      }
    }
    return apps
  }

  fun openApp() {
    NeoLog.d(logTag, "openApp")
    viewModelScope.launch {
      // Launches the selected app if there is one; otherwise the first stored row flagged 1, or
      // nothing if no row is flagged.
      if (selectedApp.value != null) {
        selectedApp.value?.apply {
          NeoLog.d(logTag, "openApp $appName $packageName")
          launchPackage(
              ContextHolder.getContext(), packageName
          )
        }
      } else {
        val statues = database.getNetworkAccelerationStatusModeDao().getAll()
        statues.firstOrNull {
          it.isAccelerating == 1
        }?.also {
          NeoLog.d(logTag, "openApp ${it.appName} ${it.packageName}")
          launchPackage(
              ContextHolder.getContext(), it.packageName
          )
        }
      }
    }
  }

  /**
   * If not logged in, starts login. If logged in with a token other than null or "-1", passes it
   * to the SDK. If logged in without a usable token, also starts login. The SDK reply arrives in
   * onXunyouUserState.
   */
  fun queryUserState() {
    NeoLog.d(logTag, "updateUserState")
    viewModelScope.launch {
      if (mAccountHelper != null && !mAccountHelper.isLoggedIn(ContextHolder.getContext())) {
        mAccountHelper.login(ContextHolder.getContext())
      } else {
        val token = mAccountHelper.token
        // The token is printed only when it is null or "-1"; any other value is masked.
        NeoLog.d(logTag, "token:=${if (token == null || "-1" == token) token else "***"}")
        if (token != null && "-1" != token) {
          sdkHelperState.value = true
          queryUserState(token, null)
        } else {
          mAccountHelper?.login(ContextHolder.getContext())
        }
      }
    }
  }

  private fun queryUserState(token: String?, code: String?) {
    NeoLog.d(logTag, "queryUserState hasCode:=${code != null},hasToken:${token != null}")
    // The callers here always pass exactly one of token or code as non-null.
    mXunyouSDKHelper?.loginWithToken(ContextHolder.getContext(), token, code)
  }

  fun requestTestToken() {
    // Exchanges the stored access token for a unique code; success posts it to testToken, failure
    // shows a toast, and both clear the busy flag.
    val token = AccountPreference.getAccessToken()
    sdkHelperState.value = true
    AccountManager.fetchUniqueCode(token, {
      onTestTokenReceived(it)
    }, {
      onTestTokenError(it)
    })
  }

  private fun onTestTokenReceived(uniqueCode: String) {
    NeoLog.i(logTag, "getTestToken getUniqueCode success")
    viewModelScope.launch {
      testToken.postValue(uniqueCode)
      sdkHelperState.postValue(false)
    }
  }

  private fun onTestTokenError(it: Throwable) {
    "getTestToken getUniqueCode fail: ${it.message}".also { msg ->
      NeoLog.i(logTag, msg)
      showToast(msg, 0)
      viewModelScope.launch {
        sdkHelperState.postValue(false)
      }
    }
  }

  private fun reloadAcceleratedView() {
    NeoLog.d(logTag, "loadAcceleratedView ${mXunyouSDKHelper.webUIUrl}")
    // Exchanges the access token for a unique code and then opens the pay page with it; a failure
    // is only logged.
    val token = AccountPreference.getAccessToken()
    AccountManager.fetchUniqueCode(token, {
      openPayPage(it)
    }, {
      onUniqueCodeError(it)
    })
  }

  private fun openPayPage(uniqueCode: String) {
    NeoLog.i(logTag, "loadAcceleratedView getUniqueCode success")
    val intent = Intent(ContextHolder.getContext(), NetworkAccelerationPayActivity::class.java)
    NeoLog.i(logTag, "loadAcceleratedView mXunyouSDKHelper.webUIUrl=${mXunyouSDKHelper.webUIUrl}")
    val uri = Uri.parse(mXunyouSDKHelper.webUIUrl)
    // The code is appended as the "token" query parameter, and any query already in webUIUrl is
    // kept.
    val newUri = uri.buildUpon().appendQueryParameter("token", uniqueCode).build().toString()
    NeoLog.i(logTag, "loadAcceleratedView newUri built")
    intent.putExtra("url", newUri)
    ContextHolder.getContext().startActivityIfResolvable(intent)
  }

  /**
   * On failure this only logs: there is no toast and sdkHelperState is left unchanged.
   */
  private fun onUniqueCodeError(it: Throwable) {
    "onUserInfoChange getUniqueCode fail: ${it.message}".also { msg -> NeoLog.i(logTag, msg) }
  }
}
