/*
 * Gives the same G handle screen a BaseUnityActivity host, with a saved-games grid ending in a
 * picker tile and connection, test, key-setting and firmware controls driven by GHandleManager.
 * onCreated runs the base setup, binds the layout, creates the GameInfoStore, registers
 * gameStateListener and builds the views, and onDestroy unregisters the listener. Every onResume
 * reloads the installed games in the background, asks for a firmware check and redraws the
 * controls. A game state event repeats the check and the redraw. Launching games and the panel
 * buttons are allowed only while isGCMConnected2 is true.
 */
package cn.dradaria.device.ui2.ghandle

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runInBackground
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ghandle.GHandleListener
import cn.dradaria.device.bluetooth.ghandle.GHandleManager
import cn.dradaria.device.databinding.ActivityGhandleV3Binding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.neostore.utils.AppUtils
import cn.dradaria.device.ui2.ghandle.util.GameInfoStore
import cn.dradaria.device.ui3.BaseUnityActivity

class GHandleActivityV3 : BaseUnityActivity() {

    private lateinit var binding: ActivityGhandleV3Binding
    private var adapter: AppListAdapter? = null
    /**
     * Set in onCreated before onResume's loadInstalledApps asserts it non-null.
     */
    private var installedAppHelper: GameInfoStore? = null

    /**
     * Identifies the device for BaseUnityActivity, and the title getter below is also used for the
     * action bar.
     */
    override val deviceType = Device.G_HANDLE

    override val title: String
        get() = getString(R.string.g_handle)

    override fun getLayoutResId(): Int {
        return R.layout.activity_ghandle_v3
    }

    override fun onCreated() {
        // The base setup runs before binding, and initView is called last so the binding and store
        // already exist.
        super.onCreated()
        binding = ActivityGhandleV3Binding.bind(getContentRoot()!!)
        installedAppHelper = GameInfoStore(this)
        GHandleManager.registerListener(gameStateListener)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        GHandleManager.unregisterListener(gameStateListener)
    }

    override fun onResume() {
        super.onResume()
        loadInstalledApps()
        checkFirmwareUpgrade()
        refreshConnectionState()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun initView() {
        // Assigned before super.initView() so the value is already in place while the base
        // implementation runs.
        scrollView = binding.scrollView
        super.initView()
        binding.actionBar.setTitleAndBack(title) {
            onBackPressed()
        }
        binding.llHandleTest.setOnClickListener {
            GHandleManager.openGamePadTest(this)
        }
        binding.llKeySetting.setOnClickListener {
            GHandleManager.openKeyCustom(this)
        }
        binding.llOta.setOnClickListener {
            GHandleManager.openOTA(this)
        }
        // Needs an attached handle; otherwise a toast is shown. This handler does no redraw, so
        // the button changes only on a later state event or resume.
        binding.btnConnect.setOnClickListener {
            if (GHandleManager.isGHandleAttached()) {
                GHandleManager.connectGCM4()
            } else {
                showToast(getString(R.string.please_insert_handle))
            }
        }
        binding.btnDisconnect.setOnClickListener {
            // Redraws at once rather than waiting for a state event.
            GHandleManager.disconnectGCM4()
            refreshConnectionState()
        }
        binding.rvMyGame.setLayoutManager(GridLayoutManager(applicationContext, 4))
        adapter = AppListAdapter()
        adapter!!.listener = object : AppListAdapter.OnItemListener {
            // An entry with a null or empty package name is treated as the picker tile and opens
            // InstalledGameActivity even when disconnected. A real game starts only after the
            // connection check passes.
            override fun onItemClick(appInfo: AppInfo?) {

                val packageName = appInfo?.packageName
                if (packageName.isNullOrEmpty()) {
                    openInstalledGames()
                    return
                }
                if (!GHandleManager.isGCMConnected2()) {
                    showToast(getString(R.string.please_connect_handle))
                    return
                }
                GHandleManager.startGame(this@GHandleActivityV3, packageName)
            }

            // Entries without a package name, such as the picker tile, cannot be deleted. Others
            // are removed from both the store and the adapter.
            override fun onItemLongClick(appInfo: AppInfo?, view: View) {
                val packageName = appInfo?.packageName
                if (appInfo == null || packageName.isNullOrEmpty()) {
                    return
                }
                installedAppHelper?.deleteGame(packageName)
                adapter?.removeItem(appInfo)
            }
        }
        binding.rvMyGame.setAdapter(adapter)
    }

    private fun openInstalledGames() {
        startActivity(Intent(this, InstalledGameActivity::class.java))
    }

    private fun setPanelAlpha(alpha: Float) {
        binding.llGame.setAlpha(alpha)
        binding.llHandlePanel.setAlpha(alpha)
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        binding.llHandleTest.setEnabled(enabled)
        binding.llKeySetting.setEnabled(enabled)
        binding.llOta.setEnabled(enabled)
    }

    private fun loadInstalledApps() {
        // Store reads and package checks happen off the main thread, and only the adapter update
        // is posted back to the UI thread.
        runInBackground {
            // trailing entry that opens the installed-games picker
            val firstItem = AppInfo()
            firstItem.icon = resources.getDrawable(R.drawable.playgame_icon_add)
            firstItem.appName = getString(R.string.activity_installedgame_head)
            val games = installedAppHelper!!.games
            val appInfoList = ArrayList<AppInfo>()
            for (item in games) {
                // drop saved games that are no longer installed
                if (!AppUtils.isPackageInstalled(this@GHandleActivityV3, item.packageName)) {
                    installedAppHelper?.deleteGame(item.packageName)
                    continue
                }
                appInfoList.add(item)
            }
            // The picker tile is appended after the loop so it always comes after the surviving
            // games.
            appInfoList.add(firstItem)
            cn.dradaria.baseres.utils.runOnUiThread {
                adapter?.setItems(appInfoList, true)
            }
        }
    }

    private fun refreshConnectionState() {
        // Posted to the UI thread because the listener and the disconnect handler also call it.
        // Example: attached and connected hides the connect button, shows disconnect, enables the
        // buttons and sets the panels to 1.0. Detached and disconnected shows connect at 0.5,
        // disables the buttons and dims the panels to 0.5.
        cn.dradaria.baseres.utils.runOnUiThread {
            val connected = GHandleManager.isGCMConnected2()
            binding.btnConnect.visibility = if (connected) View.GONE else View.VISIBLE
            binding.btnConnect.alpha = if (GHandleManager.isGHandleAttached()) 1.0f else 0.5f
            binding.btnDisconnect.visibility = if (connected) View.VISIBLE else View.GONE
            setButtonsEnabled(connected)
            setPanelAlpha(if (connected) 1.0f else 0.5f)
            refreshOtaBanner()
        }
    }

    /**
     * Shows the stored device version and the badge only when hasNewVersion reports an update.
     */
    private fun refreshOtaBanner() {
        cn.dradaria.baseres.utils.runOnUiThread {
            binding.tvOtaVersion.text = GHandleManager.getDeviceVersion()
            binding.llOtaNew.visibility = if (GHandleManager.hasNewVersion()) View.VISIBLE else View.GONE
        }
    }

    private fun checkFirmwareUpgrade() {
        // Skips the update check while no handle is connected.
        if (!GHandleManager.isGCMConnected2()) {
            return
        }
        // A false result changes nothing, so the badge stays as refreshConnectionState last set
        // it.
        GHandleManager.checkFirmwareUpdate { hasNewVersion ->
            NeoLog.info(logTag, "checkFirmwareVersionUpgrade hasNew $hasNewVersion")
            if (hasNewVersion) {
                refreshOtaBanner()
            }
        }
    }

    /**
     * Kept as one field so the same object is both registered and unregistered. Every state event
     * redraws the controls and then repeats the firmware check.
     */
    private val gameStateListener = object : GHandleListener {
        override fun onGameStateEvent(state: Int) {
            NeoLog.info(logTag, "onGameStateEvent $state")
            refreshConnectionState()
            checkFirmwareUpgrade()
        }
    }
}
