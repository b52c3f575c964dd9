/*
 * Shows the PA3132 handle screen: connect and disconnect controls, entries for the pad test, key
 * mapping and firmware update, and a grid of saved games that can be launched through the handle.
 * onCreated binds the layout, creates the game store, registers a state listener with
 * PA3132HandleManager and builds the views. onResume and each state event read connection and
 * firmware state again and redraw. View changes are posted with runOnUiThread, so any caller
 * thread can trigger them. The game grid is rebuilt in the background; games no longer installed
 * are removed from the store, and an add tile is appended.
 */
package cn.dradaria.device.ui2.ghandle

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runInBackground
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.ghandle.GHandleListener
import cn.dradaria.device.bluetooth.ghandle.PA3132HandleManager
import cn.dradaria.device.databinding.ActivityHandleBinding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.neostore.utils.AppUtils
import cn.dradaria.device.ui2.ghandle.util.GameInfoStore

open class PA3132HandleActivity : BaseActivity() {

    private lateinit var binding: ActivityHandleBinding
    private var appStore: GameInfoStore? = null
    private var adapter: AppListAdapter? = null
    override fun getLayoutResId(): Int = R.layout.activity_pa3132handle

    /**
     * Every event redraws the controls and, when connected, requests a firmware check, so the OTA
     * row follows reconnects without needing a resume.
     */
    private val stateListener = object : GHandleListener {
        override fun onGameStateEvent(stateEvent: Int) {
            NeoLog.info(logTag, "onGameStateEvent $stateEvent")
            refreshConnectionUi()
            checkFirmwareUpgrade()
        }
    }

    /**
     * The binding is created before initView uses it; the listener registered here is removed in
     * onDestroy.
     */
    override fun onCreated() {
        binding = ActivityHandleBinding.bind(getContentRoot()!!)
        appStore = GameInfoStore(this)
        PA3132HandleManager.registerListener(stateListener)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        PA3132HandleManager.unregisterListener(stateListener)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Each resume reloads the game grid and reads connection and firmware state fresh, so changes
     * made while the screen was hidden appear.
     */
    override fun onResume() {
        super.onResume()
        loadInstalledGames()
        checkFirmwareUpgrade()
        refreshConnectionUi()
    }

    /**
     * Skipped while disconnected; the answer arrives through the callback.
     */
    private fun checkFirmwareUpgrade() {
        if (PA3132HandleManager.isGcmConnected()) {
            PA3132HandleManager.checkFirmwareUpdate { hasNewVersion -> onFirmwareCheckResult(this, hasNewVersion) }
        }
    }

    private fun refreshOtaStatus() {
        runOnUiThread { updateOtaView() }
    }

    /**
     * Only a reported new version triggers an OTA redraw; otherwise the row changes only when
     * updateButtonStates runs.
     */
    private fun onFirmwareCheckResult(activity: PA3132HandleActivity, hasNewVersion: Boolean) {
        NeoLog.info(activity.logTag, "checkFirmwareVersionUpgrade hasNew $hasNewVersion")
        if (hasNewVersion) {
            activity.refreshOtaStatus()
        }
    }

    private fun updateOtaView() {
        binding.otaVersionText.text = PA3132HandleManager.getDeviceVersion()
        binding.llOtaNew.isVisible = PA3132HandleManager.isNewVersionAvailable()
    }

    private fun refreshConnectionUi() {
        runOnUiThread { updateButtonStates() }
    }

    /**
     * Example: handle attached but not connected shows llConnect at full opacity, hides
     * disconnect, and disables and dims the feature rows to 0.5. Once connected, llConnect hides
     * and the rows become active at full opacity.
     */
    private fun updateButtonStates() {
        binding.llConnect.isVisible = !PA3132HandleManager.isGcmConnected()
        binding.llConnect.alpha = if (PA3132HandleManager.isHandleAttached()) 1f else 0.5f
        binding.btnDisconnect.isVisible = PA3132HandleManager.isGcmConnected()
        setButtonsEnabled(PA3132HandleManager.isGcmConnected())
        setButtonsAlpha(if (PA3132HandleManager.isGcmConnected()) 1f else 0.5f)
        refreshOtaStatus()
    }

    /**
     * Calls connectGcm without checking whether a handle is attached; any redraw comes from
     * stateListener.
     */
    private fun onPlayClicked() {
        PA3132HandleManager.connectGcm()
    }

    /**
     * Redraws immediately instead of waiting for a state event.
     */
    private fun onResetClicked() {
        PA3132HandleManager.disconnectGcm()
        refreshConnectionUi()
    }

    /**
     * Example: with stored games a and b, where b is uninstalled, b is deleted from the store and
     * the grid shows a and then the add tile.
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
                if (!AppUtils.isPackageInstalled(this@PA3132HandleActivity, info.packageName)) {
                    appStore?.deleteGame(info.packageName)
                } else {
                    displayList.add(info)
                }
            }
            // The add tile is always the final item, even when the list is empty.
            displayList.add(addInfo)
            runOnUiThread { adapter?.setItems(displayList, true) }
        }
    }

    /**
     * Feature rows accept clicks only while connected.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        binding.handleTestLayout.isEnabled = enabled
        binding.keySettingLayout.isEnabled = enabled
        binding.versionLayout.isEnabled = enabled
    }

    private fun setButtonsAlpha(alpha: Float) {
        binding.gameLayout.alpha = alpha
        binding.handlePanel.alpha = alpha
    }

    private fun openInstalledGames() {
        startActivity(Intent(this, InstalledGameActivity::class.java))
    }

    /**
     * The grid uses four columns; the title comes from a string resource rather than an overridden
     * property.
     */
    private fun initView() {
        binding.actionBar.setTitleAndBack(getString(R.string.pa3132_handle)) { this.onBackPressed() }
        binding.handleTestLayout.setOnClickListener { PA3132HandleManager.openGamePadTest(this) }
        binding.keySettingLayout.setOnClickListener { PA3132HandleManager.openKeyCustom(this) }
        binding.versionLayout.setOnClickListener { PA3132HandleManager.openOta(this) }
        binding.connectButton.setOnClickListener { onPlayClicked() }
        binding.btnDisconnect.setOnClickListener { onResetClicked() }
        binding.myGameList.layoutManager = GridLayoutManager(applicationContext, 4)
        adapter = AppListAdapter().apply {
            setListener(object : AppListAdapter.OnItemListener {
                // An item without a package name, the add tile, opens the picker; games start only
                // while connected, otherwise a toast asks the user to connect.
                override fun onItemClick(info: AppInfo?) {
                    val packageName = info?.packageName
                    if (packageName.isNullOrEmpty()) {
                        openInstalledGames()
                        return
                    }
                    if (!PA3132HandleManager.isGcmConnected()) {
                        showToast(getString(R.string.please_connect_handle))
                        return
                    }
                    PA3132HandleManager.startGame(this@PA3132HandleActivity, packageName)
                }

                // Removes the game from the persistent store and the adapter; the add tile is
                // ignored because it has no package name.
                override fun onItemLongClick(info: AppInfo?, view: View) {
                    val packageName = info?.packageName
                    if (info == null || packageName.isNullOrEmpty()) return
                    appStore?.deleteGame(packageName)
                    adapter?.removeItem(info)
                }
            })
        }
        binding.myGameList.adapter = adapter
    }
}
