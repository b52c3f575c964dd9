/*
 * Shows the G8 handle screen: connect and disconnect controls, feature entries, and a grid of
 * saved games, all driven by state read from G8HandleManager. onCreated binds views, creates the
 * GameInfoStore, registers a game-state listener and wires clicks; onDestroy removes the listener.
 * Each onResume and each game-state event refreshes the connection UI and checks for firmware, and
 * onResume also reloads the game list on a background thread. UI changes go through runOnUiThread
 * so they can be triggered from the listener, the firmware callback and the background load.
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
import cn.dradaria.device.bluetooth.ghandle.G8HandleManager
import cn.dradaria.device.bluetooth.ghandle.GHandleListener
import cn.dradaria.device.databinding.G8HandleBinding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.neostore.utils.AppUtils
import cn.dradaria.device.ui2.ghandle.util.GameInfoStore

open class G8HandleActivity : BaseActivity() {
    override fun getLayoutResId(): Int =
        layoutId

    private val layoutId: Int = R.layout.activity_g8handle
    private lateinit var binding: G8HandleBinding
    private var appListHelper: GameInfoStore? = null
    private var adapter: AppListAdapter? = null

    /**
     * On every game-state event the connection UI is rebuilt from the manager's current state and
     * a firmware check runs; the state value itself is only logged.
     */
    private val gameStateListener = object : GHandleListener {

        override fun onGameStateEvent(state: Int) {
            NeoLog.info(logTag, "onGameStateEvent $state")
            refreshConnectState()
            checkFirmwareUpgrade()
        }
    }

    override fun onCreated() {
        binding = G8HandleBinding.bind(getContentRoot()!!)
        appListHelper = GameInfoStore(this)

        G8HandleManager.addListener(gameStateListener)
        initView()
    }

    override fun onResume() {
        super.onResume()
        loadInstalledGames()
        checkFirmwareUpgrade()
        refreshConnectState()
    }

    private fun checkFirmwareUpgrade() {
        // Firmware is checked only while the handle is connected.
        if (!G8HandleManager.isConnected()) {
            return
        }
        G8HandleManager.checkFirmwareUpdate { hasNew ->
            NeoLog.info(logTag, "checkFirmwareVersionUpgrade hasNew $hasNew")

            if (hasNew) {
                updateOtaInfo()
            }
        }
    }

    /**
     * Shows the device version, and shows the new-version row only when isUpdateAvailable is true,
     * so it is read again rather than taken from the callback's hasNew.
     */
    private fun updateOtaInfo() {
        cn.dradaria.baseres.utils.runOnUiThread {
            binding.tvOtaVersion.setText(G8HandleManager.getDeviceVersion())
            binding.llOtaNew.visibility =
                if (G8HandleManager.isUpdateAvailable()) View.VISIBLE else View.GONE
        }

    }

    override fun onStart() {
        super.onStart()

    }

    override fun onDestroy() {
        super.onDestroy()

        G8HandleManager.removeListener(gameStateListener)

    }

    /**
     * Example: handle attached but not connected shows the connect panel at full alpha, hides the
     * disconnect button, disables the test, key and version entries and dims the game and handle
     * panels to 0.5.
     */
    private fun refreshConnectState() {
        cn.dradaria.baseres.utils.runOnUiThread {
            binding.llConnect.visibility =
                if (G8HandleManager.isConnected()) View.GONE else View.VISIBLE
            binding.llConnect.alpha = if (G8HandleManager.isAttached()) 1f else 0.5f
            binding.btnDisconnect.visibility =
                if (!G8HandleManager.isConnected()) View.GONE else View.VISIBLE
            setButtonsEnabled(G8HandleManager.isConnected())
            setButtonsAlpha(if (G8HandleManager.isConnected()) 1f else 0.5f)
            updateOtaInfo()
        }
    }


    /**
     * Keeps only stored games whose package is still installed, deleting the rest from the store,
     * then appends the add entry as the last item. Example: three stored games with one
     * uninstalled give two game items plus the add entry.
     */
    private fun loadInstalledGames() {
        runInBackground {
            // The add entry gets no packageName here; the click handler opens the installed-games
            // list for an item whose packageName is null or empty.
            val addRecord = AppInfo()
            addRecord.icon = resources.getDrawable(R.drawable.playgame_icon_add)
            addRecord.appName = getString(R.string.activity_installedgame_head)
            val l = appListHelper!!.games
            // Sized for the stored list, which is the most games it can receive before the add
            // entry.
            val l2 = ArrayList<AppInfo>(l.size)
            for (rec in l) {
                val pkg = rec.packageName
                if (!AppUtils.isPackageInstalled(
                        this,
                        pkg,
                    )
                ) {
                    //delete uninstalled
                    appListHelper?.deleteGame(pkg)
                } else {
                    l2.add(rec)
                }
            }
            l2.add(addRecord)
            // The adapter is only updated on the main thread, after filtering finishes.
            cn.dradaria.baseres.utils.runOnUiThread {
                adapter?.setItems(l2, true)
            }
        }
    }

    /**
     * These three entries open manager screens that need a connected handle.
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
        val intent = Intent(this@G8HandleActivity, InstalledGameActivity::class.java)
        startActivity(intent)
    }

    private fun initView() {
        val title = getString(R.string.g8_handle)
        with(binding.actionBar) {
            setTitleAndBack(title) { onBackPressed() }
        }

        binding.llHandleTest.setOnClickListener {
            G8HandleManager.openGamePadTest(this)
        }


        binding.llKeySetting.setOnClickListener {
            G8HandleManager.openKeyCustom(this)
        }


        binding.llVersion.setOnClickListener {
            G8HandleManager.openOta(this)
        }


        binding.btnConnect.setOnClickListener {
            // Connecting is attempted only while a handle is attached; otherwise a toast asks the
            // user to insert it.
            if (G8HandleManager.isAttached()) {
                G8HandleManager.connectGCM3()
            } else {
                getString(R.string.please_insert_handle).showToast()
            }
        }

        binding.btnDisconnect.setOnClickListener {
            G8HandleManager.disconnectGCM3()
            // The UI is refreshed right after the disconnect call instead of waiting for a
            // game-state event.
            refreshConnectState()
        }

        // Games are laid out four per row.
        binding.rvMyGame.layoutManager = GridLayoutManager(getApplicationContext(), 4)
        adapter = AppListAdapter()
        adapter!!.setListener(object : AppListAdapter.OnItemListener {
            override fun onItemClick(appInfo: AppInfo?) {
                val pkg = appInfo?.packageName
                // A null or empty packageName marks the add entry, which opens the installed-games
                // list even without a connection.
                if (pkg == null || pkg.isEmpty()) {
                    openInstalledGames()
                } else {
                    // A game starts only while the handle is connected; otherwise a toast is shown
                    // and nothing starts.
                    if (!G8HandleManager.isConnected()) {
                        getString(R.string.please_connect_handle).showToast()
                        return
                    }
                    G8HandleManager.startGame(this@G8HandleActivity, pkg)
                }
            }

            override fun onItemLongClick(appInfo: AppInfo?, view: View) {
                val pkg = appInfo?.packageName
                // The add entry cannot be removed by a long press.
                if (pkg == null || pkg.isEmpty()) {
                    return
                }
                // Removes the game from the store and from the adapter, so the grid stays in step
                // without a reload.
                appListHelper?.deleteGame(pkg)
                adapter?.removeItem(appInfo)
            }

        })

        binding.rvMyGame.adapter = adapter
    }
}
