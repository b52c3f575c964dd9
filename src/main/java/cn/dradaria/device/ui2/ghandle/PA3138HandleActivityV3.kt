/*
 * Runs a handle screen on top of BaseUnityActivity, tagged as Device.PA3138_HANDLE, that mirrors
 * connection and firmware state from Pa3138HandleManager and shows a grid of games kept in
 * GameInfoStore. onCreated first runs the base setup, then binds the views, registers
 * gameStateListener and calls initView. Each onResume reloads the games in the background and
 * re-reads connection and firmware state. Manager events go through refreshConnectionState and
 * checkFirmwareUpgrade, which set visibility, enabled state and alpha from the manager's current
 * flags. Games start only on a connected handle, and a long-press removes one from both the store
 * and the grid.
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
import cn.dradaria.device.bluetooth.ghandle.Pa3138HandleManager
import cn.dradaria.device.databinding.ActivityGhandleV3Binding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.neostore.utils.AppUtils
import cn.dradaria.device.ui2.ghandle.util.GameInfoStore
import cn.dradaria.device.ui3.BaseUnityActivity

class PA3138HandleActivityV3 : BaseUnityActivity() {

    override val deviceType: Device = Device.PA3138_HANDLE
    override fun getLayoutResId(): Int = R.layout.activity_ghandle_v3
    /**
     * Read each time it is used, so the string follows the current resources; initView passes it
     * to the action bar.
     */
    override val title: String get() = getString(R.string.pa3138_handle)
    private lateinit var binding: ActivityGhandleV3Binding

    private var appHelper: GameInfoStore? = null
    private var adapter: AppListAdapter? = null

    private val gameStateListener = object : GHandleListener {
        // Runs for every handle state event whatever the reason code; the code is only logged, and
        // the screen is redrawn from the manager's flags.
        override fun onGameStateEvent(reason: Int) {
            NeoLog.info(logTag, "onGameStateEvent $reason")
            refreshConnectionState()
            checkFirmwareUpgrade()
        }
    }

    private fun checkFirmwareUpgrade() {
        // Nothing is checked while the handle is not connected; a false upgrade result leaves the
        // version row untouched.
        if (!Pa3138HandleManager.isGcmConnected()) return
        Pa3138HandleManager.checkFirmwareUpdate { hasUpgrade ->
            NeoLog.info(logTag, "checkFirmwareVersionUpgrade hasNew $hasUpgrade")
            if (hasUpgrade) {
                updateOtaView()
            }
        }
    }

    private fun updateOtaView() {
        cn.dradaria.baseres.utils.runOnUiThread {
            binding.tvOtaVersion.text = Pa3138HandleManager.getCurrentVersion()
            // The marker follows hasNewVersion() rather than the callback value, so it stays
            // correct when refreshConnectionState calls this too.
            binding.llOtaNew.visibility = if (Pa3138HandleManager.hasNewVersion()) View.VISIBLE else View.GONE
        }
    }

    private fun refreshConnectionState() {
        cn.dradaria.baseres.utils.runOnUiThread {
            // Connected: connect button hidden, disconnect shown, the three rows enabled and both
            // panels at full alpha. Not connected: connect button shown, dimmed to 0.5 unless a
            // device is attached, rows disabled and panels at 0.5.
            binding.btnConnect.visibility = if (Pa3138HandleManager.isGcmConnected()) View.GONE else View.VISIBLE
            binding.btnConnect.alpha = if (Pa3138HandleManager.isDeviceAttached()) 1f else 0.5f
            binding.btnDisconnect.visibility = if (Pa3138HandleManager.isGcmConnected()) View.VISIBLE else View.GONE
            setButtonsEnabled(Pa3138HandleManager.isGcmConnected())
            setButtonsAlpha(if (Pa3138HandleManager.isGcmConnected()) 1f else 0.5f)
            updateOtaView()
        }
    }

    /**
     * The list is built inside runInBackground and handed to the adapter inside runOnUiThread.
     */
    private fun loadInstalledGames() = runInBackground {
        val head = AppInfo().apply {
            icon = resources.getDrawable(R.drawable.playgame_icon_add)
            appName = getString(R.string.activity_installedgame_head)
        }
        // appHelper is assigned in onCreated, which runs before the first onResume call of this
        // method.
        val games = appHelper!!.games
        // drop stored games that are no longer installed
        val installedGames = games.filter { appInfo ->
            val installed = AppUtils.isPackageInstalled(this, appInfo.packageName)
            // Filtering also prunes the store: with stored games A and B where only A is
            // installed, B is deleted from GameInfoStore and the list becomes A, then the add
            // entry.
            if (!installed) {
                appHelper?.deleteGame(appInfo.packageName)
                return@filter false
            }
            return@filter true
        }.toMutableList()
        // The add entry always goes last, so the grid still shows it when no games are stored.
        installedGames.add(head)
        cn.dradaria.baseres.utils.runOnUiThread {
            adapter?.setItems(installedGames, true)
        }
    }


    /**
     * Enabled state covers the three handle rows, while setButtonsAlpha dims only the game and
     * panel containers.
     */
    private fun setButtonsEnabled(enable: Boolean) {
        binding.llHandleTest.isEnabled = enable
        binding.llKeySetting.isEnabled = enable
        binding.llVersion.isEnabled = enable
    }

    private fun setButtonsAlpha(alpha: Float) {
        binding.llGame.alpha = alpha
        binding.llHandlePanel.alpha = alpha
    }

    private fun openInstalledGames() {
        startActivity(Intent(this, InstalledGameActivity::class.java))
    }

    override fun initView() {
        // Assigned before super.initView() runs, so the scroll view is already set during that
        // call.
        scrollView = binding.scrollView
        super.initView()
        binding.actionBar.setTitleAndBack(title) {
            onBackPressed()
        }

        binding.llHandleTest.setOnClickListener {
            Pa3138HandleManager.openGamePadTest(this)
        }

        binding.llKeySetting.setOnClickListener {
            Pa3138HandleManager.openKeyCustom(this)
        }

        binding.llVersion.setOnClickListener {
            Pa3138HandleManager.openOta(this)
        }

        binding.btnConnect.setOnClickListener {
            // Connecting is only tried when a device is attached; otherwise the user is asked to
            // insert the handle.
            if (Pa3138HandleManager.isDeviceAttached()){
                Pa3138HandleManager.connectGcm()
            } else {
                showToast(getString(R.string.please_insert_handle))
            }
        }

        binding.btnDisconnect.setOnClickListener {
            Pa3138HandleManager.disconnectGcm()
            // The views are redrawn as soon as disconnectGcm() returns.
            refreshConnectionState()
        }
        // Four games per row.
        binding.rvMyGame.layoutManager = GridLayoutManager(applicationContext, 4)
        adapter = AppListAdapter().apply {
            listener = object : AppListAdapter.OnItemListener {
                override fun onItemClick(appInfo: AppInfo?) {
                    val packageName = appInfo?.packageName
                    // the trailing "add" entry has no package name
                    if (packageName.isNullOrEmpty()) {
                        openInstalledGames()
                        return
                    }
                    // A game launches only through a connected handle; otherwise a toast is shown.
                    if (!Pa3138HandleManager.isGcmConnected()){
                        showToast(getString(R.string.please_connect_handle))
                        return
                    }
                    Pa3138HandleManager.startGame(this@PA3138HandleActivityV3, packageName)
                }

                // Removes the game from the store and the grid at once, with no confirmation; the
                // add entry is skipped because it has no package name.
                override fun onItemLongClick(appInfo: AppInfo?, view: View) {
                    val packageName = appInfo?.packageName
                    if (appInfo == null || packageName.isNullOrEmpty()) return
                    appHelper?.deleteGame(packageName)
                    adapter?.removeItem(appInfo)
                }
            }
        }
        binding.rvMyGame.adapter = adapter
    }

    override fun onCreated() {
        super.onCreated()
        // Binding must come before the listener is registered and initView runs, since both write
        // to these views.
        binding = ActivityGhandleV3Binding.bind(getContentRoot()!!)
        appHelper = GameInfoStore(this)
        Pa3138HandleManager.addConnectionListener(gameStateListener)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same listener object that onCreated passed to addConnectionListener is passed here.
        Pa3138HandleManager.removeBaseListener(gameStateListener)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up games chosen in InstalledGameActivity and drops any
        // uninstalled meanwhile.
        loadInstalledGames()
        checkFirmwareUpgrade()
        refreshConnectionState()
    }

    override fun onStart() {
        super.onStart()
    }
}
