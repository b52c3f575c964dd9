/*
 * Shows a screen for the PA3142 handle that mirrors the Pa3142HandleManager connection state and
 * lists stored games to launch on it. onCreated binds the layout, creates the GameInfoStore and
 * registers a state listener, then initView wires the click actions and the game grid. Each resume
 * and each game-state event re-reads the connected flag and posts view updates to the UI thread:
 * button visibility, enabled rows, dimming and the firmware version row. The game list is rebuilt
 * off the UI thread, dropping uninstalled packages from the store before the adapter gets it.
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
import cn.dradaria.device.bluetooth.ghandle.GBaseHandleManager
import cn.dradaria.device.bluetooth.ghandle.Pa3142HandleManager
import cn.dradaria.device.databinding.ActivityGhandleV4Binding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.neostore.utils.AppUtils
import cn.dradaria.device.ui2.ghandle.util.GameInfoStore
import cn.dradaria.device.ui3.BaseUnityActivity

open class PA3142HandleActivityV4 : BaseUnityActivity() {
    /**
     * Its code is handed to subscribeView in initView.
     */
    override val deviceType: Device = Device.PA3142_HANDLE
    override fun getLayoutResId(): Int = R.layout.activity_ghandle_v4

    override val title: String
        get() = getString(R.string.pa3142_handle)

    private lateinit var binding: ActivityGhandleV4Binding
    private var appHelper: GameInfoStore? = null

    private var adapter: AppListAdapter? = null

    /**
     * Every state value is handled the same way and newState is only logged; both calls post their
     * view work through runOnUiThread, so this listener does not touch views directly.
     */
    private val gameStateListener = object : GHandleListener {
        override fun onGameStateEvent(newState: Int) {
            NeoLog.info(logTag, "onGameStateEvent $newState")
            refreshConnectionUi()
            checkFirmwareUpgrade()
        }
    }

    /**
     * Asks for a firmware check only while the GCM link is up; a result of hasNew=true leads to
     * updateAppList, which refreshes the version row.
     */
    private fun checkFirmwareUpgrade() {
        if (Pa3142HandleManager.isGcmConnected()) {
            Pa3142HandleManager.checkFirmwareUpdate { hasNew -> onFirmwareChecked(this, hasNew) }
        }
    }

    /**
     * hasNew=false leaves the version row as it is.
     */
    private fun onFirmwareChecked(activity: PA3142HandleActivityV4, hasNew: Boolean) {
        NeoLog.info(logTag, "checkFirmwareVersionUpgrade hasNew $hasNew")
        if (hasNew) {
            activity.updateAppList()
        }
    }

    private fun onBackClicked(activity: PA3142HandleActivityV4, v: View) {
        activity.onBackPressed()
    }

    private fun onPairClicked(activity: PA3142HandleActivityV4, v: View) {
        Pa3142HandleManager.openGamePadTest(activity)
    }

    private fun onUnpairClicked(activity: PA3142HandleActivityV4, v: View) {
        Pa3142HandleManager.openKeyCustom(activity)
    }

    private fun onScanClicked(activity: PA3142HandleActivityV4, v: View) {
        Pa3142HandleManager.openOta(activity)
    }

    /**
     * No refresh is called here, so the views change only on a later listener event or resume.
     */
    private fun onStartClicked(v: View) {
        Pa3142HandleManager.connectGcm()
    }

    private fun onDisconnectClicked(activity: PA3142HandleActivityV4, v: View) {
        Pa3142HandleManager.disconnectGcm()
        // Refreshes straight away instead of waiting for a listener event.
        activity.refreshConnectionUi()
    }

    /**
     * Only posts updateOtaStatus to the UI thread; the game list itself is not touched here.
     */
    private fun updateAppList() {
        cn.dradaria.baseres.utils.runOnUiThread {
            updateOtaStatus(this)
        }
    }

    private fun updateOtaStatus(activity: PA3142HandleActivityV4) {
        activity.binding.tvOtaVersion.text = Pa3142HandleManager.getDeviceVersion()
        // GONE rather than INVISIBLE, so the badge takes no space when hasNewerVersion() is false.
        activity.binding.llOtaNew.visibility = if (Pa3142HandleManager.hasNewerVersion()) View.VISIBLE else View.GONE
    }

    private fun refreshConnectionUi() {
        cn.dradaria.baseres.utils.runOnUiThread {
            updateConnectionViews(this)
        }
    }

    /**
     * Connected gives btnConnect GONE, btnDisconnect VISIBLE, rows enabled and alpha 1;
     * disconnected gives the reverse and alpha 0.5. It ends by refreshing the version row, so
     * every connection refresh also refreshes the firmware status.
     */
    private fun updateConnectionViews(activity: PA3142HandleActivityV4) {
        activity.binding.btnConnect.visibility = if (Pa3142HandleManager.isGcmConnected()) View.GONE else View.VISIBLE
        activity.binding.btnDisconnect.visibility = if (Pa3142HandleManager.isGcmConnected()) View.VISIBLE else View.GONE
        activity.setButtonsEnabled(Pa3142HandleManager.isGcmConnected())
        activity.setBoardAlpha(if (Pa3142HandleManager.isGcmConnected()) 1f else 0.5f)
        activity.updateAppList()
    }

    private fun loadInstalledApps() {
        // Keeps the package checks and store deletes off the UI thread.
        runInBackground {
            buildAppList(this)
        }
    }

    /**
     * Example: store holds A and B and only A is installed, so B is deleted from the store and the
     * list becomes [A, add item]; an empty store gives [add item].
     */
    private fun buildAppList(activity: PA3142HandleActivityV4) {
        // Trailing entry that opens the installed-games picker
        val addItem = AppInfo().apply {
            icon = activity.resources.getDrawable(R.drawable.playgame_icon_add)
            appName = activity.getString(R.string.activity_installedgame_head)
        }
        // The !! relies on onCreated having set appHelper before onResume starts this.
        val games = activity.appHelper!!.games
        val validGames = ArrayList<AppInfo>()
        for (game in games) {
            if (AppUtils.isPackageInstalled(activity, game.packageName)) {
                validGames.add(game)
            } else {
                // Games that are no longer installed are dropped from the store
                activity.appHelper?.deleteGame(game.packageName)
            }
        }
        validGames.add(addItem)
        // The finished list is posted back to the UI thread before the adapter sees it.
        cn.dradaria.baseres.utils.runOnUiThread {
            submitAppList(this, validGames)
        }
    }

    private fun submitAppList(activity: PA3142HandleActivityV4, itemList: ArrayList<AppInfo>) {
        // If adapter is still null the list is dropped.
        activity.adapter?.setItems(itemList, true)
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        binding.llHandleTest.setEnabled(enabled)
        binding.llKeySetting.setEnabled(enabled)
        binding.llVersion.setEnabled(enabled)
    }

    /**
     * Dims the game grid and the handle panel together, to 0.5 while disconnected.
     */
    private fun setBoardAlpha(alpha: kotlin.Float) {
        binding.llGame.setAlpha(alpha)
        binding.llHandlePanel.setAlpha(alpha)
    }

    private fun openInstalledGames() {
        startActivity(Intent(this, InstalledGameActivity::class.java))
    }

    /**
     * Runs from onCreated once binding is bound, so every binding access below is valid.
     */
    override fun initView() {
        scrollView = binding.scrollView
        super.initView()
        binding.subscribeView?.deviceCode = deviceType.code

        val activity = this
        binding.actionBar.setTitleAndBack(title) { v -> onBackClicked(activity, v) }
        binding.llHandleTest.setOnClickListener { v -> onPairClicked(activity, v) }
        binding.llKeySetting.setOnClickListener { v -> onUnpairClicked(activity, v) }
        binding.llVersion.setOnClickListener { v -> onScanClicked(activity, v) }
        binding.btnConnect.setOnClickListener { v -> onStartClicked(v) }
        binding.btnDisconnect.setOnClickListener { v -> onDisconnectClicked(activity, v) }
        val buttons = listOf(
            binding.btnConnect,
            binding.btnDisconnect
        )
        for (v in buttons) {
            allowForceDark(v, false)
        }
        // Four columns, so the trailing add item fills the next free cell.
        binding.rvMyGame.setLayoutManager(GridLayoutManager(applicationContext, 4))
        val newAdapter = AppListAdapter()
        newAdapter.setListener(object : AppListAdapter.OnItemListener {
            override fun onItemLongClick(appInfo: AppInfo?, v: View?) {
                // Entries without a package, such as the add item, are ignored; others are removed
                // from both the store and the adapter, so they stay gone after the next reload.
                if (appInfo?.packageName == null || appInfo.packageName.length == 0) return
                appHelper?.deleteGame(appInfo.packageName)
                adapter?.removeItem(appInfo)
            }

            override fun onItemClick(appInfo: AppInfo?) {
                if ((appInfo?.packageName != null) && appInfo.packageName.isNotEmpty()) {
                    // Launching needs the GCM link; otherwise a toast asks to connect and nothing
                    // starts.
                    if (!Pa3142HandleManager.isGcmConnected()) {
                        showToast(getString(R.string.please_connect_handle))
                        return
                    }
                    Pa3142HandleManager.startGame(this@PA3142HandleActivityV4, appInfo.packageName ?: "")
                } else {
                    // The trailing entry has no package and opens the picker
                    openInstalledGames()
                }
            }
        })
        adapter = newAdapter
        binding.rvMyGame.setAdapter(newAdapter)
    }

    /**
     * binding must be bound first, because the listener and initView both use it.
     */
    override fun onCreated() {
        super.onCreated()
        binding = ActivityGhandleV4Binding.bind(getContentRoot()!!)
        appHelper = GameInfoStore(this)
        Pa3142HandleManager.registerListener(gameStateListener)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        GBaseHandleManager.removeListener(gameStateListener)
    }

    /**
     * Each return to the screen reloads the list from the store, checks firmware and refreshes the
     * connection views.
     */
    override fun onResume() {
        super.onResume()
        loadInstalledApps()
        checkFirmwareUpgrade()
        refreshConnectionUi()
    }

    override fun onStart() {
        super.onStart()
    }
}
