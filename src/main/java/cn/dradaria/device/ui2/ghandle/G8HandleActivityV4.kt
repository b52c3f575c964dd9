/*
 * Shows the G8 handle screen: gamepad test, key settings and firmware rows, connect and disconnect
 * buttons, a subscribe view keyed by the device code, and a four-column grid of saved games.
 * G8HandleManager supplies the connection state. A listener is held from onCreated to onDestroy,
 * and on each game-state event it refreshes the buttons and checks firmware, while onResume also
 * reloads the grid. Views are changed only inside runOnUiThread blocks, so callbacks from any
 * thread can request a refresh. The grid is built in the background from GameInfoStore, pruning
 * uninstalled packages and ending with an entry that opens the installed-games screen.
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
import cn.dradaria.device.bluetooth.ghandle.G8HandleManager
import cn.dradaria.device.bluetooth.ghandle.GHandleListener
import cn.dradaria.device.databinding.ActivityGhandleV4Binding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.neostore.utils.AppUtils
import cn.dradaria.device.ui2.ghandle.util.GameInfoStore
import cn.dradaria.device.ui3.BaseUnityActivity

class G8HandleActivityV4 : BaseUnityActivity() {

    private lateinit var binding: ActivityGhandleV4Binding
    /**
     * Assigned in initView; the background load and the long-press handler use safe calls on it.
     */
    private var appAdapter: AppListAdapter? = null
    /**
     * Created in onCreated; loadInstalledApps uses !! on it, so it must exist before the first
     * onResume.
     */
    private var gameHelper: GameInfoStore? = null

    override val deviceType: Device = Device.G8_HANDLE
    override fun getLayoutResId(): Int = R.layout.activity_ghandle_v4
    override val title: String
        get() = getString(R.string.g8_handle)

    /**
     * Stored once so that removeListener in onDestroy receives the same instance that was added.
     */
    private val gameStateListener = object : GHandleListener {
        override fun onGameStateEvent(event: Int) {
            NeoLog.info(logTag, "onGameStateEvent $event")
            refreshButtons()
            checkFirmwareUpgrade()
        }
    }

    override fun onCreated() {
        super.onCreated()
        // Fails with a NullPointerException if the content root is not available at this point.
        binding = ActivityGhandleV4Binding.bind(getContentRoot()!!)
        gameHelper = GameInfoStore(this)
        G8HandleManager.addListener(gameStateListener)
        initView()
    }

    override fun initView() {
        // Set before super.initView() so the base implementation sees the field already assigned.
        scrollView = binding.scrollView
        super.initView()
        // The binding exposes this view as nullable, so the safe call skips it when the layout has
        // no such view.
        binding.subscribeView?.deviceCode = deviceType.code
        binding.actionBar.setTitleAndBack(title) {
            onBackPressed()
        }

        binding.llHandleTest.setOnClickListener { G8HandleManager.openGamePadTest(this) }
        binding.llKeySetting.setOnClickListener { G8HandleManager.openKeyCustom(this) }
        binding.llVersion.setOnClickListener { G8HandleManager.openOta(this) }
        // Connecting is tried only while the handle is attached; otherwise a toast asks the user
        // to insert it.
        binding.btnConnect.setOnClickListener {
            if (G8HandleManager.isAttached()) {
                G8HandleManager.connectGCM3()
            } else {
                showToast(getString(R.string.please_insert_handle))
            }
        }
        binding.btnDisconnect.setOnClickListener { onRefreshClick() }

        // Both connection buttons opt out of force dark, so their colours are not inverted by the
        // system dark theme.
        arrayOf(binding.btnConnect, binding.btnDisconnect).forEach {
            it.allowForceDark(false)
        }

        // Four cells per row, and the trailing add entry fills one of them.
        binding.rvMyGame.layoutManager = GridLayoutManager(applicationContext, 4)
        appAdapter = AppListAdapter().apply {
            setListener(object : AppListAdapter.OnItemListener {
                // An entry with no package name is the add entry and opens the installed-games
                // list whether or not the handle is connected; a real game starts only while
                // connected.
                override fun onItemClick(appInfo: AppInfo?) {
                    val packageName = appInfo?.packageName
                    if (packageName.isNullOrEmpty()) {
                        openInstalledGames()
                        return
                    }

                    if (!G8HandleManager.isConnected()) {
                        showToast(getString(R.string.please_connect_handle))
                        return
                    }
                    G8HandleManager.startGame(this@G8HandleActivityV4, packageName)
                }

                // Deletes the game from the store and the grid; the add entry lacks a package name
                // and so is never removed.
                override fun onItemLongClick(appInfo: AppInfo?, view: View?) {
                    val packageName = appInfo?.packageName
                    if (appInfo != null && !packageName.isNullOrEmpty()) {
                        gameHelper?.deleteGame(packageName)
                        appAdapter?.removeItem(appInfo)
                    }
                }
            })
        }
        binding.rvMyGame.adapter = appAdapter
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on each resume reflects games added or uninstalled while this screen was
        // hidden.
        loadInstalledApps()
        checkFirmwareUpgrade()
        refreshButtons()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the manager from calling back into this activity after it is destroyed.
        G8HandleManager.removeListener(gameStateListener)
    }

    private fun onRefreshClick() {
        G8HandleManager.disconnectGCM3()
        refreshButtons()
    }

    private fun checkFirmwareUpgrade() {
        // Does nothing while disconnected, leaving the OTA row as updateButtonsView last drew it.
        if (G8HandleManager.isConnected()) {
            G8HandleManager.checkFirmwareUpdate(this::onFirmwareChecked)
        }
    }

    private fun onFirmwareChecked(hasNew: Boolean) {
        NeoLog.info(logTag, "checkFirmwareVersionUpgrade hasNew $hasNew")
        // The OTA row is redrawn only when a new version is reported, though each button refresh
        // also redraws it.
        if (hasNew) {
            refreshOtaInfo()
        }
    }

    private fun refreshOtaInfo() {
        cn.dradaria.baseres.utils.runOnUiThread { updateOtaInfoView() }
    }

    private fun updateOtaInfoView() {
        binding.tvOtaVersion.text = G8HandleManager.getDeviceVersion()
        // Reads the manager's current update flag rather than the callback's hasNew value.
        val isNewVersion = G8HandleManager.isUpdateAvailable()
        binding.llOtaNew.visibility = if (isNewVersion) View.VISIBLE else View.GONE
    }

    private fun refreshButtons() {
        cn.dradaria.baseres.utils.runOnUiThread { updateButtonsView() }
    }

    /**
     * Example: when connected, connect is hidden, disconnect is shown and the rows are enabled at
     * alpha 1. When detached, the rows are disabled at 0.5 and the connect button is shown at 0.5
     * but still clickable, and a click only shows the insert toast.
     */
    private fun updateButtonsView() {
        val isConnected = G8HandleManager.isConnected()
        binding.btnConnect.visibility = if (isConnected)  View.GONE else View.VISIBLE
        binding.btnConnect.alpha = if (G8HandleManager.isAttached()) 1.0f else 0.5f

        binding.btnDisconnect.visibility = if (isConnected)  View.VISIBLE else View.GONE
        setButtonsEnabled(isConnected)
        setButtonsAlpha(if (isConnected) 1.0f else 0.5f)
        refreshOtaInfo()
    }

    private fun loadInstalledApps() {
        // Runs the installed-package checks and store deletions off the UI thread, then posts the
        // adapter update back.
        runInBackground {
            // Trailing entry without a package name; clicking it opens the installed game list
            val faker = AppInfo().apply {
                icon = resources.getDrawable(R.drawable.playgame_icon_add)
                appName = getString(R.string.activity_installedgame_head)
            }

            val games = gameHelper!!.games
            val result = ArrayList<AppInfo>()

            // An uninstalled game is also deleted from the store. Example: four stored games with
            // two uninstalled yields two games plus the add entry.
            for (game in games) {
                if (AppUtils.isPackageInstalled(this@G8HandleActivityV4, game.packageName)) {
                    result.add(game)
                } else {
                    gameHelper?.deleteGame(game.packageName)
                }
            }

            result.add(faker)

            cn.dradaria.baseres.utils.runOnUiThread {
                appAdapter?.setItems(result, true)
            }
        }
    }

    /**
     * Disables only the three action rows; grid items remain clickable and check the connection
     * themselves.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        binding.llHandleTest.isEnabled = enabled
        binding.llKeySetting.isEnabled = enabled
        binding.llVersion.isEnabled = enabled
    }

    /**
     * The alpha change only dims these sections; it does not affect input.
     */
    private fun setButtonsAlpha(alpha: Float) {
        binding.llGame.alpha = alpha
        binding.llHandlePanel.alpha = alpha
    }

    private fun openInstalledGames() {
        val intent = Intent(this, InstalledGameActivity::class.java)
        startActivity(intent)
    }
}
