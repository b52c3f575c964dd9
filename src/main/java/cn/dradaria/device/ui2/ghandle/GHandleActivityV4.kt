/*
 * Shows the game-handle screen: connect and disconnect buttons, entries for the pad test, key
 * mapping and firmware update, and a grid of saved games that can be launched through the handle.
 * onCreated binds the layout, creates the game store, registers a state listener and builds the
 * views. After that, every onResume and every state event reads connection and firmware state from
 * GHandleManager again and redraws. View updates are posted with runOnUiThread, so the listener,
 * the firmware callback or a click can all trigger them. The game grid is rebuilt on a background
 * thread that drops games no longer installed and always ends with an add tile.
 */
package cn.dradaria.device.ui2.ghandle

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runInBackground
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ghandle.GHandleListener
import cn.dradaria.device.bluetooth.ghandle.GHandleManager
import cn.dradaria.device.databinding.GhandleActivityBinding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.neostore.utils.AppUtils
import cn.dradaria.device.ui2.ghandle.util.GameInfoStore
import cn.dradaria.device.ui3.BaseUnityActivity

class GHandleActivityV4 : BaseUnityActivity() {

    private lateinit var binding: GhandleActivityBinding
    private var appStore: GameInfoStore? = null
    private var adapter: AppListAdapter? = null
    override val deviceType = Device.G_HANDLE
    override fun getLayoutResId(): Int = R.layout.activity_ghandle_v4
    override val title: String
        get() = getString(R.string.g_handle)
    /**
     * Each state event redraws the buttons and, if the handle is now connected, asks for a
     * firmware check, so the OTA row updates after a reconnect without waiting for a resume.
     */
    private val stateListener = object : GHandleListener {
        override fun onGameStateEvent(stateEvent: Int) {
            NeoLog.info(logTag, "onGameStateEvent $stateEvent")
            refreshConnectionUi()
            checkFirmwareUpgrade()
        }
    }

    override fun initView() {
        scrollView = binding.scrollView
        super.initView()
        binding.subscribeView?.deviceCode = deviceType.code
        binding.actionBar.setTitleAndBack(title) { this.onBackPressed() }
        binding.llHandleTest.setOnClickListener { GHandleManager.openGamePadTest(this) }
        binding.llKeySetting.setOnClickListener { GHandleManager.openKeyCustom(this) }
        binding.llVersion.setOnClickListener { GHandleManager.openOTA(this) }
        binding.btnConnect.setOnClickListener { onPlayClicked() }
        binding.btnDisconnect.setOnClickListener { onResetClicked() }
        listOf(binding.btnConnect, binding.btnDisconnect).forEach {
            it.allowForceDark(false)
        }
        // Four game tiles per row.
        binding.rvMyGame.layoutManager = GridLayoutManager(applicationContext, 4)
        adapter = AppListAdapter().apply {
            setListener(object : AppListAdapter.OnItemListener {
                // A tap on the add tile, which has no package name, opens the installed-games
                // picker. A tap on a game starts it only while isGCMConnected2 reports a
                // connection; otherwise a toast asks the user to connect.
                override fun onItemClick(info: AppInfo?) {
                    val packageName = info?.packageName
                    if (packageName.isNullOrEmpty()) {
                        openInstalledGames()
                        return
                    }
                    if (!GHandleManager.isGCMConnected2()) {
                        showToast(getString(R.string.please_connect_handle))
                        return
                    }
                    GHandleManager.startGame(this@GHandleActivityV4, packageName)
                }

                // A long press removes the game from both the persistent store and the adapter;
                // the add tile has no package name, so the check below ignores it.
                override fun onItemLongClick(info: AppInfo?, view: View) {
                    val packageName = info?.packageName
                    if (info == null || packageName.isNullOrEmpty()) return
                    appStore?.deleteGame(packageName)
                    adapter?.removeItem(info)
                }
            })
        }
        binding.rvMyGame.adapter = adapter
    }

    override fun onCreated() {
        super.onCreated()
        // The binding must exist before initView uses it; the listener registered here is
        // unregistered in onDestroy, so it stays registered for the whole activity lifetime.
        binding = GhandleActivityBinding.bind(getContentRoot()!!)
        appStore = GameInfoStore(this)
        GHandleManager.registerListener(stateListener)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        GHandleManager.unregisterListener(stateListener)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Runs on every return to the screen, so games uninstalled in the meantime drop out of the
     * grid and connection and firmware state are read fresh.
     */
    override fun onResume() {
        super.onResume()
        loadInstalledGames()
        checkFirmwareUpgrade()
        refreshConnectionUi()
    }

    /**
     * Nothing is checked while disconnected; the result arrives later through the callback, which
     * acts only when a new version is reported.
     */
    private fun checkFirmwareUpgrade() {
        if (GHandleManager.isGCMConnected2()) {
            GHandleManager.checkFirmwareUpdate { hasNewVersion -> onFirmwareCheckResult(this, hasNewVersion) }
        }
    }

    private fun refreshOtaStatus() {
        runOnUiThread { updateOtaView() }
    }

    /**
     * A false result changes nothing here; updateButtonStates still refreshes the OTA row on its
     * own.
     */
    private fun onFirmwareCheckResult(activity: GHandleActivityV4, hasNewVersion: Boolean) {
        NeoLog.info(activity.logTag, "checkFirmwareVersionUpgrade hasNew $hasNewVersion")
        if (hasNewVersion) {
            activity.refreshOtaStatus()
        }
    }

    /**
     * Reads the version text and the new-version flag directly from the manager, so the row shows
     * whatever the manager holds at that moment.
     */
    private fun updateOtaView() {
        binding.tvOtaVersion.text = GHandleManager.getDeviceVersion()
        binding.llOtaNew.isVisible = GHandleManager.hasNewVersion()
    }

    private fun refreshConnectionUi() {
        runOnUiThread { updateButtonStates() }
    }

    /**
     * Example: attached but not connected gives a visible, fully opaque connect button, a hidden
     * disconnect button, and disabled, half-transparent feature rows. Once connected, connect
     * hides, disconnect shows and the rows are enabled at full opacity. With no handle attached,
     * connect is dimmed to 0.5.
     */
    private fun updateButtonStates() {
        binding.btnConnect.isVisible = !GHandleManager.isGCMConnected2()
        binding.btnConnect.alpha = if (GHandleManager.isGHandleAttached()) 1f else 0.5f
        binding.btnDisconnect.isVisible = GHandleManager.isGCMConnected2()
        setButtonsEnabled(GHandleManager.isGCMConnected2())
        setButtonsAlpha(if (GHandleManager.isGCMConnected2()) 1f else 0.5f)
        refreshOtaStatus()
    }

    /**
     * Connecting is attempted only when a handle is attached; unlike onResetClicked, this does not
     * redraw, so the redraw comes from stateListener.
     */
    private fun onPlayClicked() {
        if (GHandleManager.isGHandleAttached()) {
            GHandleManager.connectGCM4()
        } else {
            showToast(getString(R.string.please_insert_handle))
        }
    }

    /**
     * Redraws immediately after asking to disconnect instead of waiting for a state event.
     */
    private fun onResetClicked() {
        GHandleManager.disconnectGCM4()
        refreshConnectionUi()
    }

    /**
     * Builds the list off the UI thread and posts it back. Example: with stored games a and b,
     * where b is uninstalled, b is deleted from the store and the grid shows a followed by the add
     * tile.
     */
    private fun loadInstalledGames() {
        runInBackground {
            // Trailing tile that opens the installed-games picker
            val addInfo = AppInfo().apply {
                icon = resources.getDrawable(R.drawable.playgame_icon_add)
                appName = getString(R.string.activity_installedgame_head)
            }
            val list = appStore!!.getGames()
            val displayList = ArrayList<AppInfo>()
            for (info in list) {
                // Pruning writes to the store, so a stale entry is removed permanently, not just
                // hidden.
                if (!AppUtils.isPackageInstalled(this@GHandleActivityV4, info.packageName)) {
                    appStore?.deleteGame(info.packageName)
                } else {
                    displayList.add(info)
                }
            }
            // Added last and unconditionally, so the grid shows the add tile even when no games
            // are stored.
            displayList.add(addInfo)
            runOnUiThread { adapter?.setItems(displayList, true) }
        }
    }

    /**
     * These rows are clickable only while connected, matching the opacity set by setButtonsAlpha.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        binding.llHandleTest.isEnabled = enabled
        binding.llKeySetting.isEnabled = enabled
        binding.llVersion.isEnabled = enabled
    }

    private fun setButtonsAlpha(alpha: Float) {
        binding.llGame.alpha = alpha
        binding.llHandlePanel.alpha = alpha
    }

    private fun openInstalledGames() {
        startActivity(Intent(this, InstalledGameActivity::class.java))
    }
}
