/*
 * Drives the PA3251 gamepad screen, which has connect and disconnect buttons, test, key and
 * firmware entries, and a grid of saved games. onCreated binds the layout, creates the game store,
 * registers a state listener and then calls initView. From then on, each game-state event and each
 * onResume refresh the connection and firmware views. The saved-game list is rebuilt in the
 * background on every resume, pruning games that are no longer installed, and is then passed to
 * the adapter on the UI thread. View updates go through the library runOnUiThread, so callers on
 * any thread can request them.
 */
package cn.dradaria.device.ui2.ghandle

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runInBackground
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ghandle.GHandleListener
import cn.dradaria.device.bluetooth.ghandle.PA3251HandleManager
import cn.dradaria.device.databinding.GhandleActivityBinding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.neostore.utils.AppUtils
import cn.dradaria.device.ui2.ghandle.util.GameInfoStore
import cn.dradaria.device.ui3.BaseUnityActivity

class PA3251HandleActivityV4 : BaseUnityActivity(){
    override fun getLayoutResId(): Int = R.layout.activity_ghandle_v4
    override val deviceType = Device.PA3251_HANDLE

    override val title: String
        get() = getString(R.string.pa3251_handle)

    /**
     * Assigned in onCreated before initView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: GhandleActivityBinding
    /**
     * Null until onCreated; buildInstalledAppList dereferences it with !!, so the list must not
     * load before onCreated.
     */
    private var appStore: GameInfoStore? = null
    private var appAdapter: AppListAdapter? = null

    /**
     * The event state is only logged; every event triggers both a connection refresh and a
     * firmware check.
     */
    private val gameStateListener = object : GHandleListener {
        override fun onGameStateEvent( state: Int) {
            NeoLog.info(logTag, "onGameStateEvent $state")
            refreshConnectionState()
            checkFirmwareUpgrade()
        }
    }

    /**
     * Nothing is asked of the manager while disconnected; the OTA views are refreshed only when
     * the callback reports an update.
     */
    private fun checkFirmwareUpgrade() {
        if (PA3251HandleManager.isGcmConnected()) {
            PA3251HandleManager.checkFirmwareUpdate { hasUpdate ->
                NeoLog.info(logTag, "checkFirmwareVersionUpgrade hasNew $hasUpdate")
                if (hasUpdate) {
                    refreshOtaState()
                }
            }
        }
    }

    private fun onBackClick(activity: PA3251HandleActivityV4, view: View){
        activity.onBackPressed()
    }

    /**
     * Wired to llHandleTest; it opens the gamepad test screen, not a connection.
     */
    private fun onConnectClick(activity: PA3251HandleActivityV4, view: View){
        PA3251HandleManager.openGamePadTest(activity)
    }

    /**
     * Wired to llKeySetting; it opens key customisation.
     */
    private fun onDisconnectClick(activity: PA3251HandleActivityV4, view: View){
        PA3251HandleManager.openKeyCustom(activity)
    }

    /**
     * Wired to llVersion; it opens the OTA screen.
     */
    private fun onCalibrateClick(activity: PA3251HandleActivityV4, view: View){
        PA3251HandleManager.openOta(activity)
    }

    /**
     * Unlike onResetClick, this does not refresh the views; they change on the next listener event
     * or resume.
     */
    private fun onScanClick(view: View){
        PA3251HandleManager.connectGcm()
    }

    /**
     * Refreshes right after disconnecting so the buttons switch without waiting for a state event.
     */
    private fun onResetClick(activity: PA3251HandleActivityV4, view: View){
        PA3251HandleManager.disconnectGcm()
        activity.refreshConnectionState()
    }

    private fun refreshOtaState() {
        // Qualified so that the Activity member runOnUiThread is not picked instead
        cn.dradaria.baseres.utils.runOnUiThread {
            updateOtaViews(this)
        }
    }

    /**
     * The version text is set every time; llOtaNew shows only while the manager reports an
     * available update.
     */
    private fun updateOtaViews(activity: PA3251HandleActivityV4) {
        with(activity.binding) {
            tvOtaVersion.text = PA3251HandleManager.getDeviceVersion()
            llOtaNew.visibility = if (PA3251HandleManager.isUpdateAvailable()) View.VISIBLE else View.GONE
        }
    }

    private fun refreshConnectionState() {
        cn.dradaria.baseres.utils.runOnUiThread {
            updateConnectionViews(this)
        }
    }

    /**
     * Connected: btnConnect GONE, btnDisconnect VISIBLE, entries enabled, alpha 1.0. Disconnected:
     * the reverse, with alpha 0.5. It ends by posting one more UI task for the OTA views.
     */
    private fun updateConnectionViews(activity: PA3251HandleActivityV4) {
        with(activity) {
            binding.btnConnect.visibility = if (PA3251HandleManager.isGcmConnected()) View.GONE else View.VISIBLE
            binding.btnDisconnect.visibility = if (PA3251HandleManager.isGcmConnected()) View.VISIBLE else View.GONE

            setButtonsEnabled(PA3251HandleManager.isGcmConnected())
            setButtonsAlpha(if (PA3251HandleManager.isGcmConnected()) 1.0F else 0.5f)
            refreshOtaState()
        }
    }

    /**
     * Keeps the per-package install checks off the main thread.
     */
    private fun loadInstalledApps() {
        runInBackground {
            buildInstalledAppList(this)
        }
    }

    /**
     * Example: the store holds A and B and only A is installed. B is deleted from the store and
     * the adapter receives [A, add item].
     */
    private fun buildInstalledAppList(activity: PA3251HandleActivityV4) {
        // Trailing entry that opens the installed game picker
        val addItem = AppInfo().apply {
            icon = resources.getDrawable(R.drawable.playgame_icon_add)
            appName = getString(R.string.activity_installedgame_head)
        }

        val games = appStore!!.games
        val installedApps = ArrayList<AppInfo>()

        for (app in games) {
            if (!AppUtils.isPackageInstalled(this@PA3251HandleActivityV4,app.packageName)) {
                appStore?.deleteGame(app.packageName)
                continue
            }
            installedApps.add(app)
        }
        // Appended after filtering, so the picker entry is always last.
        installedApps.add(addItem)

        cn.dradaria.baseres.utils.runOnUiThread {
            applyAppList(this, installedApps)
        }
    }

    private fun applyAppList(
        activity: PA3251HandleActivityV4,
        apps: ArrayList<AppInfo>,
    ) {
        // If appAdapter is still null, the list is dropped.
        activity.appAdapter?.setItems(apps, true)
    }

    /**
     * Only the three entries are enabled or disabled; dimming is done separately on their
     * containers.
     */
    private fun setButtonsEnabled(connected: Boolean) {
        binding.llHandleTest.isEnabled = connected
        binding.llKeySetting.isEnabled = connected
        binding.llVersion.isEnabled = connected
    }

    private fun setButtonsAlpha(alpha: Float) {
        binding.llGame.alpha = alpha
        binding.llHandlePanel.alpha = alpha
    }

    private fun openInstalledGames() {
        startActivity(Intent(this, InstalledGameActivity::class.java))
    }

    override fun initView() {
        // Assigned before super.initView, so it is already set when the base implementation runs.
        scrollView = binding.scrollView
        super.initView()
        binding.subscribeView?.deviceCode = deviceType.code
        binding.actionBar.setTitleAndBack(title) { view ->
            onBackClick(this,view)
        }

        binding.llHandleTest.setOnClickListener { onConnectClick(this,it) }
        binding.llKeySetting.setOnClickListener { onDisconnectClick(this,it) }
        binding.llVersion.setOnClickListener { onCalibrateClick(this,it) }

        binding.btnConnect.setOnClickListener { onScanClick(it) }
        binding.btnDisconnect.setOnClickListener { onResetClick(this,it) }

        // Turns off force-dark for both connection buttons.
        for (view in listOf(binding.btnConnect, binding.btnDisconnect)) {
            allowForceDark(view, false)
        }

        // Four columns.
        binding.rvMyGame.layoutManager = GridLayoutManager(applicationContext, 4)
        
        appAdapter = AppListAdapter().apply {
            setListener(object : AppListAdapter.OnItemListener {
                override fun onItemClick(appInfo: AppInfo?) {
                    // A real game starts only while connected; otherwise a toast asks the user to
                    // connect. An entry with an empty package opens the installed-game picker.
                    if (appInfo != null && appInfo.packageName.isNotEmpty()) {
                        if(!PA3251HandleManager.isGcmConnected()){
                            val hintText = this@PA3251HandleActivityV4.getString(R.string.please_connect_handle)
                            hintText.showToast()
                            return
                        }
                        PA3251HandleManager.startGame(this@PA3251HandleActivityV4,appInfo.packageName)
                    } else {
                        openInstalledGames()
                    }
                }

                override fun onItemLongClick(appInfo: AppInfo?, imageView: View) {
                    // Removes the game from both the store and the adapter so they stay in step;
                    // the add entry is ignored.
                    if (appInfo != null && appInfo.packageName.isNotEmpty()) {
                        appStore?.deleteGame(appInfo.packageName)
                        appAdapter?.removeItem(appInfo)
                    }
                }
            })
        }
        binding.rvMyGame.adapter = appAdapter
    }

    override fun onCreated() {
        super.onCreated()

        // binding must be set before initView, because initView reads it.
        binding = GhandleActivityBinding.bind(getContentRoot()!!)
        appStore = GameInfoStore(this)
        // Paired with unregisterListener in onDestroy.
        PA3251HandleManager.registerListener(gameStateListener)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        PA3251HandleManager.unregisterListener(gameStateListener)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, so games picked or uninstalled while the user was away show up
        // correctly.
        loadInstalledApps()
        checkFirmwareUpgrade()
        refreshConnectionState()
    }

    override fun onStart() {
        super.onStart()
    }

}
