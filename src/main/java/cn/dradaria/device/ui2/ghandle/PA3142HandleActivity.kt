/*
 * Shows the PA3142 handle screen with the same flow as the PA3138 screen: connect and disconnect
 * controls, a panel for pad test, key mapping and firmware update, and a four-column game grid
 * ending in an add tile. onCreated binds the layout, creates the GameInfoStore, registers
 * gameStateListener and builds the views, and onResume reloads games and re-reads connection and
 * firmware state. refreshButtons derives all visibility, alpha and enabled state from
 * Pa3142HandleManager.isGcmConnected alone. Unlike the PA3138 screen it connects without checking
 * for an attached device, toggles the whole llConnect container and tints game names through an
 * adapter subclass.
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
import cn.dradaria.device.bluetooth.ghandle.Pa3142HandleManager
import cn.dradaria.device.databinding.ActivityPa3142handleBinding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.neostore.utils.AppUtils
import cn.dradaria.device.ui2.ghandle.util.GameInfoStore

open class PA3142HandleActivity : BaseActivity() {
    private lateinit var binding: ActivityPa3142handleBinding

    override fun getLayoutResId(): Int = R.layout.activity_pa3142handle

    /**
     * Called on each game-state event; the state value is only logged and the screen re-reads
     * connection and firmware data from the manager.
     */
    private val gameStateListener: GHandleListener = object : GHandleListener{
        override fun onGameStateEvent(state: Int) {
            NeoLog.info(logTag, "onGameStateEvent $state")
            refreshButtons()
            checkFirmwareUpgrade()
        }
    }
    private var adapter: AppListAdapter? = null
    private var appHelper: GameInfoStore? = null

    /**
     * binding is assigned first because the listener callbacks and initView both use the lateinit
     * field, which throws if read before assignment.
     */
    override fun onCreated() {
        binding = ActivityPa3142handleBinding.bind(getContentRoot()!!)
        appHelper = GameInfoStore(this)
        Pa3142HandleManager.registerListener(gameStateListener)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener so the manager stops calling into this activity after it is
        // destroyed.
        Pa3142HandleManager.removeStateListener(gameStateListener)
    }

    override fun onResume() {
        super.onResume()
        loadInstalledApps()
        checkFirmwareUpgrade()
        refreshButtons()
    }

    /**
     * Checks for firmware only while connected; the OTA row is redrawn from the callback only when
     * a newer version is reported.
     */
    private fun checkFirmwareUpgrade() {
        if (Pa3142HandleManager.isGcmConnected()) {
            Pa3142HandleManager.checkFirmwareUpdate {
                NeoLog.info(logTag, "checkFirmwareVersionUpgrade hasNew $it")
                if (it) refreshOtaState()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The new-version row is visible only while hasNewerVersion is true, and the version text is
     * re-read on every call.
     */
    private fun refreshOtaState() = cn.dradaria.baseres.utils.runOnUiThread {
        with(binding) {
            otaVersion.text = Pa3142HandleManager.getDeviceVersion()
            llOtaNew.visibility =
                if (Pa3142HandleManager.hasNewerVersion()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Posted to the UI thread so the state listener can call it. Example: connected gives
     * llConnect GONE, btnDisconnect VISIBLE and the panels enabled at alpha 1.0; disconnected
     * reverses the visibility and dims the panels to 0.5.
     */
    private fun refreshButtons() = cn.dradaria.baseres.utils.runOnUiThread {
        with(binding) {
            llConnect.visibility = if (Pa3142HandleManager.isGcmConnected()) View.GONE else View.VISIBLE
            btnDisconnect.visibility = if (!Pa3142HandleManager.isGcmConnected()) View.GONE else View.VISIBLE

            setButtonsEnabled(Pa3142HandleManager.isGcmConnected())
            setButtonsAlpha(if (Pa3142HandleManager.isGcmConnected()) 1.0F else 0.5F)
            refreshOtaState()
        }
    }

    /**
     * Runs off the UI thread; games whose package is gone are filtered out and deleted from the
     * store, e.g. stored [A, B] with B uninstalled gives [A, add tile]. The adapter is updated on
     * the UI thread.
     */
    private fun loadInstalledApps() = runInBackground {
        val addInfo = AppInfo().apply {
            icon = resources.getDrawable(R.drawable.playgame_icon_add)
            appName = getString(R.string.activity_installedgame_head)
        }
        val dataList = appHelper!!.games.filter {
            if (!AppUtils.isPackageInstalled(this@PA3142HandleActivity, it.packageName)) {
                appHelper?.deleteGame(it.packageName)
                return@filter false
            }
            return@filter true
        }.toCollection(ArrayList())
        dataList.add(addInfo)
        cn.dradaria.baseres.utils.runOnUiThread {
            adapter?.setItems(dataList, true)
        }

    }

    /**
     * Disabled rows ignore taps, so these screens open only while connected.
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

    private fun initView() {
        binding.actionBar.setTitleAndBack(getString(R.string.pa3142_handle)) {
            onBackPressed()
        }
        binding.handleTestLayout.setOnClickListener {
            Pa3142HandleManager.openGamePadTest(this@PA3142HandleActivity)
        }
        binding.keySettingLayout.setOnClickListener {
            Pa3142HandleManager.openKeyCustom(this@PA3142HandleActivity)
        }
        binding.versionLayout.setOnClickListener {
            Pa3142HandleManager.openOta(this@PA3142HandleActivity)
        }
        // Connects without an attachment check; the buttons update only through gameStateListener
        // or on the next resume.
        binding.connectButton.setOnClickListener {
            Pa3142HandleManager.connectGcm()
        }
        binding.btnDisconnect.setOnClickListener {
            Pa3142HandleManager.disconnectGcm()
            // Refreshes at once rather than waiting for a state event.
            refreshButtons()
        }
        binding.myGameList.layoutManager = GridLayoutManager(applicationContext, 4)

        // super.onBindViewHolder runs first so its binding cannot overwrite the name colour set
        // afterwards.
        adapter = object : AppListAdapter() {
            override fun onBindViewHolder(holder: AppListAdapter.AppViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                holder.binding.ivGameName.setTextColor(getColor(R.color.white_8f))
            }
        }
        adapter!!.setListener(object : AppListAdapter.OnItemListener{
            override fun onItemLongClick(item: AppInfo?, itemView: View?) {
                // Items with a null or empty package name cannot be long-pressed away; others
                // leave both the store and the grid.
                if (item?.packageName.isNullOrEmpty()) {
                    return
                }
                appHelper?.deleteGame(item?.packageName)
                adapter?.removeItem(item)
            }

            override fun onItemClick(item: AppInfo?) {
                // A null or empty package name opens InstalledGameActivity; a real game launches
                // only while connected, otherwise a toast asks for a connection.
                if (item?.packageName.isNullOrEmpty()) {
                    openInstalledGames()
                    return
                }
                if (!Pa3142HandleManager.isGcmConnected()) {
                    getString(R.string.please_connect_handle).showToast()
                    return
                }
                Pa3142HandleManager.startGame(this@PA3142HandleActivity, item?.packageName ?: "")
            }
        })
        binding.myGameList.adapter = adapter
    }
}
