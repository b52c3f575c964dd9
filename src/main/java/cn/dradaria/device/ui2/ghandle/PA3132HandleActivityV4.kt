/*
 * Screen for the PA3132 handle that drives a connect/disconnect pair, three feature rows (pad
 * test, key customisation, OTA) and a grid of saved games, with an optional subscribe view tagged
 * by the device code. Setup order matters: onCreated binds the layout and creates the game store,
 * registers a manager listener and only then runs initView. On each resume the game list is
 * rebuilt off the main thread, a firmware check is requested and the controls are redrawn. Redraws
 * query PA3132HandleManager directly and post to the UI thread, so the listener and background
 * work can call them.
 */
package cn.dradaria.device.ui2.ghandle

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runInBackground
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.baseres.utils.allowForceDark
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ghandle.GHandleListener
import cn.dradaria.device.bluetooth.ghandle.PA3132HandleManager
import cn.dradaria.device.databinding.ActivityGhandleV4Binding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.neostore.utils.AppUtils
import cn.dradaria.device.ui2.ghandle.util.GameInfoStore
import cn.dradaria.device.ui3.BaseUnityActivity

class PA3132HandleActivityV4 : BaseUnityActivity() {
    /**
     * Set in onCreated ahead of initView; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityGhandleV4Binding
    private var adapter: AppListAdapter? = null
    private var installedAppStore: GameInfoStore? = null
    override val deviceType = Device.PA3132_HANDLE
    override fun getLayoutResId(): Int = R.layout.activity_ghandle_v4
    override val title: String
        get() = getString(R.string.pa3132_handle)

    override fun initView() {
        // Set before super.initView() so the base class runs with this scroll view already
        // assigned.
        scrollView = binding.scrollView
        super.initView()
        // Nullable in the binding, so the code is only set when this layout includes the view.
        binding.subscribeView?.apply {
            deviceCode = deviceType.code
        }

        binding.actionBar.initTitleBar(title) {
            onBackPressed()
        }
        binding.llHandleTest.setOnClickListener {
            PA3132HandleManager.openGamePadTest(this)
        }
        binding.llKeySetting.setOnClickListener {
            PA3132HandleManager.openKeyCustom(this)
        }
        binding.llVersion.setOnClickListener {
            PA3132HandleManager.openOta(this)
        }

        binding.btnConnect.setOnClickListener {
            PA3132HandleManager.connectGcm()
        }
        binding.btnDisconnect.setOnClickListener {
            PA3132HandleManager.disconnectGcm()
            // Only disconnect redraws immediately; after connect the buttons update on a later
            // listener event or onResume.
            refreshButtons()
        }

        // Both buttons get the same setting because either one may be the visible button,
        // depending on the connection state.
        listOf(binding.btnConnect, binding.btnDisconnect).forEach {
            it.allowForceDark(false)
        }

        binding.rvMyGame.layoutManager = GridLayoutManager(applicationContext, 4)
        adapter = AppListAdapter().apply {
            setListener(object : AppListAdapter.OnItemListener {
                override fun onItemClick(info: AppInfo?) {
                    // Null info or an empty package name identifies the add entry from
                    // loadInstalledApps and opens the picker.
                    if (info?.packageName.isNullOrEmpty()) {
                        openInstalledGames()
                    } else {
                        // No game starts without the GCM link; the user gets a toast instead.
                        if (!PA3132HandleManager.isGcmConnected()) {
                            showToast(getString(R.string.please_connect_handle))
                            return
                        }
                        // The null case returned through the first branch, so the empty fallback
                        // is only for the type checker.
                        PA3132HandleManager.startGame(this@PA3132HandleActivityV4, info?.packageName ?: "")
                    }
                }

                override fun onItemLongClick(
                    info: AppInfo?,
                    view: View
                ) {
                    // Only entries with a package name are removable; the add entry ignores long
                    // presses.
                    if (!info?.packageName.isNullOrEmpty()) {
                        installedAppStore?.deleteGame(info?.packageName)
                        adapter?.removeItem(info)
                    }
                }
            })
        }
        binding.rvMyGame.adapter = adapter
    }

    override fun onCreated() {
        super.onCreated()
        // !! fails fast if no content root is available.
        binding = ActivityGhandleV4Binding.bind(getContentRoot()!!)
        installedAppStore = GameInfoStore(this)
        // Unregistered in onDestroy so the manager no longer reaches this activity afterwards.
        PA3132HandleManager.registerListener(gameStateListener)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        PA3132HandleManager.unregisterListener(gameStateListener)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on resume shows games added in the picker and drops ones uninstalled
        // meanwhile.
        loadInstalledApps()
        checkFirmwareUpgrade()
        refreshButtons()
    }

    override fun onStart() {
        super.onStart()
    }

    private val gameStateListener = object : GHandleListener {
        // The state argument is just logged; the refreshes read current state from the manager.
        override fun onGameStateEvent(state: Int) {
            NeoLog.info(logTag, "onGameStateEvent $state")
            refreshButtons()
            checkFirmwareUpgrade()
        }
    }

    private fun checkFirmwareUpgrade() {
        // Nothing is requested while disconnected, and the OTA views are left as last drawn.
        if (!PA3132HandleManager.isGcmConnected()) return
        PA3132HandleManager.checkFirmwareUpdate { hasNew ->
            NeoLog.info(logTag, "checkFirmwareVersionUpgrade hasNew $hasNew")
            // Views update only when a new version is reported.
            if (hasNew) updateOtaStatus()
        }
    }

    private fun updateOtaStatus() = runOnUiThread {
        binding.tvOtaVersion.text = PA3132HandleManager.getDeviceVersion()
        // Uses isNewVersionAvailable() rather than the callback's hasNew.
        binding.llOtaNew.visibility = if (PA3132HandleManager.isNewVersionAvailable()) View.VISIBLE else View.GONE
    }

    private fun refreshButtons() = runOnUiThread {
        // Connect and disconnect never show together. An unattached handle only dims connect to
        // 0.5; it stays clickable.
        binding.btnConnect.visibility = if (PA3132HandleManager.isGcmConnected()) View.GONE else View.VISIBLE
        binding.btnConnect.alpha = if (PA3132HandleManager.isHandleAttached()) 1f else 0.5f
        binding.btnDisconnect.visibility = if (PA3132HandleManager.isGcmConnected()) View.VISIBLE else View.GONE

        setButtonsEnabled(PA3132HandleManager.isGcmConnected())
        // Dimming covers llGame and llHandlePanel, while only the three feature rows are disabled.
        setButtonsAlpha(if (PA3132HandleManager.isGcmConnected()) 1f else 0.5f)
        updateOtaStatus()
    }

    /**
     * Drops stale packages from the store as it goes: saved games A and B with B uninstalled gives
     * store [A] and grid [A, add].
     */
    private fun loadInstalledApps() = runInBackground {
        // Trailing entry that opens the installed-games picker
        val addInfo = AppInfo()
        addInfo.icon = resources.getDrawable(R.drawable.playgame_icon_add)
        addInfo.appName = getString(R.string.activity_installedgame_head)
        // Requires onCreated to have created the store before this runs.
        val installedApps = installedAppStore!!.getGames()
        val apkList = mutableListOf<AppInfo>()
        installedApps.forEach {
            if (AppUtils.isPackageInstalled(this, it.packageName)) {
                apkList.add(it)
            } else {
                installedAppStore?.deleteGame(it.packageName)
            }
        }


        // Appended after the filtered games so the add entry is always last.
        apkList.add(addInfo)
        runOnUiThread {
            adapter?.setItems(apkList, true)
        }
    }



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
