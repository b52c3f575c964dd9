/*
 * Shows a screen for the PA3251 handle that tracks PA3251HandleManager connection state and lists
 * stored games to launch. onCreated binds the layout, creates the GameInfoStore and registers a
 * state listener before initView wires the clicks and the game grid. Each resume and each manager
 * state event re-reads the connected and attached flags and posts view changes to the UI thread.
 * Connecting is refused with a toast while no handle is attached. The game list is built in the
 * background, removing uninstalled packages from the store and appending a picker entry before the
 * adapter gets it.
 */
package cn.dradaria.device.ui2.ghandle

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.dradaria.baseres.basenew.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runInBackground
import cn.dradaria.baseres.utils.showToast
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.ghandle.GHandleListener
import cn.dradaria.device.bluetooth.ghandle.PA3251HandleManager
import cn.dradaria.device.databinding.ActivityPa3251handleBinding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.neostore.utils.AppUtils
import cn.dradaria.device.ui2.ghandle.util.GameInfoStore

open class PA3251HandleActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_pa3251handle

    private lateinit var binding: ActivityPa3251handleBinding
    private var appHelper: GameInfoStore? = null

    private var adapter: AppListAdapter? = null

    /**
     * Every state value is handled the same way and newState is only logged; the view work in both
     * calls is posted through runOnUiThread.
     */
    private val gameStateListener = object : GHandleListener {
        override fun onGameStateEvent(newState: Int) {
            NeoLog.info(logTag, "onGameStateEvent $newState")
            refreshConnectionUi()
            checkFirmwareUpgrade()
        }
    }

    /**
     * Skipped while GCM is down; hasNew=true in the callback refreshes the version row through
     * updateAppList.
     */
    private fun checkFirmwareUpgrade() {
        if (PA3251HandleManager.isGcmConnected()) {
            PA3251HandleManager.checkFirmwareUpdate { hasNew -> onFirmwareChecked(this, hasNew) }
        }
    }

    private fun onFirmwareChecked(activity: PA3251HandleActivity, hasNew: Boolean) {
        NeoLog.info(logTag, "checkFirmwareVersionUpgrade hasNew $hasNew")
        if (hasNew) {
            activity.updateAppList()
        }
    }

    private fun onBackClicked(activity: PA3251HandleActivity, v: View) {
        activity.onBackPressed()
    }

    private fun onPairClicked(activity: PA3251HandleActivity, v: View) {
        PA3251HandleManager.openGamePadTest(activity)
    }

    private fun onUnpairClicked(activity: PA3251HandleActivity, v: View) {
        PA3251HandleManager.openKeyCustom(activity)
    }

    private fun onScanClicked(activity: PA3251HandleActivity, v: View) {
        PA3251HandleManager.openOta(activity)
    }

    /**
     * Connecting is only tried while a handle is attached; otherwise a toast asks to insert one.
     * No refresh follows, so the views change on a later event or resume.
     */
    private fun onStartClicked(activity: PA3251HandleActivity, v: View) {
        if (PA3251HandleManager.isHandleAttached()) {
            PA3251HandleManager.connectGcm()
        } else {
            showToast(activity.getString(R.string.please_insert_handle))
        }
    }

    /**
     * Refreshes right away rather than waiting for a listener event.
     */
    private fun onDisconnectClicked(activity: PA3251HandleActivity, v: View) {
        PA3251HandleManager.disconnectGcm()
        activity.refreshConnectionUi()
    }

    /**
     * Only posts updateOtaStatus to the UI thread; the game list is not rebuilt here.
     */
    private fun updateAppList() {
        cn.dradaria.baseres.utils.runOnUiThread {
            updateOtaStatus(this)
        }
    }

    private fun updateOtaStatus(activity: PA3251HandleActivity) {
        activity.binding.tvOtaVersion.text = PA3251HandleManager.getDeviceVersion()
        // Badge shown only while isUpdateAvailable() is true, and GONE otherwise.
        activity.binding.llOtaNew.visibility = if (PA3251HandleManager.isUpdateAvailable()) View.VISIBLE else View.GONE
    }

    private fun refreshConnectionUi() {
        cn.dradaria.baseres.utils.runOnUiThread {
            updateConnectionViews(this)
        }
    }

    /**
     * Two flags: attached only sets llConnect alpha (1 or 0.5); connected hides llConnect, shows
     * btnDisconnect, enables the rows and sets the board alpha. Example: attached but not
     * connected gives llConnect visible at alpha 1, rows disabled, board at 0.5.
     */
    private fun updateConnectionViews(activity: PA3251HandleActivity) {
        activity.binding.llConnect.visibility = if (PA3251HandleManager.isGcmConnected()) View.GONE else View.VISIBLE
        // The connect entry is dimmed while no handle is attached
        activity.binding.llConnect.alpha = if (PA3251HandleManager.isHandleAttached()) 1f else 0.5f
        activity.binding.btnDisconnect.visibility = if (PA3251HandleManager.isGcmConnected()) View.VISIBLE else View.GONE
        activity.setButtonsEnabled(PA3251HandleManager.isGcmConnected())
        activity.setBoardAlpha(if (PA3251HandleManager.isGcmConnected()) 1f else 0.5f)
        // Every connection refresh also refreshes the firmware version row.
        activity.updateAppList()
    }

    private fun loadInstalledApps() {
        // Package checks and store deletes run off the UI thread.
        runInBackground {
            buildAppList(this)
        }
    }

    /**
     * Example: store holds A and B and only B is installed, so A is deleted from the store and the
     * list becomes [B, add item]; an empty store still gives [add item].
     */
    private fun buildAppList(activity: PA3251HandleActivity) {
        // Trailing entry that opens the installed-games picker
        val addItem = AppInfo().apply {
            icon = activity.resources.getDrawable(R.drawable.playgame_icon_add)
            appName = activity.getString(R.string.activity_installedgame_head)
        }
        // The !! needs onCreated to have created appHelper first.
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
        // Posts the list back to the UI thread before handing it to the adapter.
        cn.dradaria.baseres.utils.runOnUiThread {
            submitAppList(this, validGames)
        }
    }

    private fun submitAppList(activity: PA3251HandleActivity, itemList: ArrayList<AppInfo>) {
        activity.adapter?.setItems(itemList, true)
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        binding.llHandleTest.setEnabled(enabled)
        binding.llKeySetting.setEnabled(enabled)
        binding.llVersion.setEnabled(enabled)
    }

    /**
     * Applied to the game grid and handle panel together: 0.5 while disconnected, 1 while
     * connected.
     */
    private fun setBoardAlpha(alpha: kotlin.Float) {
        binding.llGame.setAlpha(alpha)
        binding.llHandlePanel.setAlpha(alpha)
    }

    private fun openInstalledGames() {
        startActivity(Intent(this, InstalledGameActivity::class.java))
    }

    /**
     * Called from onCreated after binding is bound.
     */
    private fun initView() {
        binding.actionBar.setTitleAndBack(getString(R.string.pa3251_handle)) { v ->
            onBackClicked(this, v)
        }
        binding.llHandleTest.setOnClickListener { v -> onPairClicked(this, v) }
        binding.llKeySetting.setOnClickListener { v -> onUnpairClicked(this, v) }
        binding.llVersion.setOnClickListener { v -> onScanClicked(this, v) }
        binding.btnConnect.setOnClickListener { v -> onStartClicked(this, v) }
        binding.btnDisconnect.setOnClickListener { v -> onDisconnectClicked(this, v) }
        // Four-column grid; the add item always takes the last cell.
        binding.rvMyGame.setLayoutManager(GridLayoutManager(applicationContext, 4))
        val newAdapter = AppListAdapter()
        newAdapter.setListener(object : AppListAdapter.OnItemListener {
            override fun onItemLongClick(appInfo: AppInfo?, v: View?) {
                // Entries without a package, such as the add item, are ignored; others leave both
                // the store and the adapter.
                if (appInfo?.packageName == null || appInfo.packageName.length == 0) return
                appHelper?.deleteGame(appInfo.packageName)
                adapter?.removeItem(appInfo)
            }

            override fun onItemClick(appInfo: AppInfo?) {
                if ((appInfo?.packageName != null) && appInfo.packageName.isNotEmpty()) {
                    // Starting a game needs the GCM link; otherwise a toast asks to connect.
                    if (!PA3251HandleManager.isGcmConnected()) {
                        showToast(getString(R.string.please_connect_handle))
                        return
                    }
                    PA3251HandleManager.startGame(this@PA3251HandleActivity, appInfo.packageName ?: "")
                } else {
                    // The trailing entry has no package and opens the picker
                    openInstalledGames()
                }
            }
        })
        adapter = newAdapter
        binding.rvMyGame.setAdapter(newAdapter)
    }

    override fun onCreated() {
        // binding is set first, because the listener's refresh and initView both read it.
        binding = ActivityPa3251handleBinding.bind(getContentRoot()!!)
        appHelper = GameInfoStore(this)
        PA3251HandleManager.registerListener(gameStateListener)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        PA3251HandleManager.unregisterListener(gameStateListener)
    }

    /**
     * On each resume the list is reloaded from the store, firmware is checked and the connection
     * views are refreshed.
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
