/*
 * Shows the PA3138 handle screen: connect and disconnect buttons, a panel for pad test, key
 * mapping and firmware update, and a four-column grid of saved games that ends in an add tile.
 * onCreated binds the layout, creates the GameInfoStore, registers gameStateListener with
 * Pa3138HandleManager and then builds the views. onResume reloads the game list and re-reads
 * connection and firmware state. Every state event and every resume leads to refreshButtons, which
 * derives all button visibility, alpha and enabled state from the manager's isGcmConnected and
 * isDeviceAttached, so the activity keeps no connection flag of its own.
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
import cn.dradaria.device.bluetooth.ghandle.Pa3138HandleManager
import cn.dradaria.device.databinding.GhandleActivityBinding
import cn.dradaria.device.ui2.ghandle.model.AppInfo
import cn.dradaria.neostore.utils.AppUtils
import cn.dradaria.device.ui2.ghandle.util.GameInfoStore
import cn.dradaria.device.ui3.BaseUnityActivity

class PA3138HandleActivityV4 : BaseUnityActivity() {
    private lateinit var binding: GhandleActivityBinding
    override val deviceType: Device
        get() = Device.PA3138_HANDLE

    override fun getLayoutResId(): Int = R.layout.activity_ghandle_v4
    override fun initView() {
        // Assigned before super.initView() so the field is already set when the base
        // implementation runs.
        scrollView = binding.scrollView
        super.initView()

        binding.subscribeView?.let {
            it.deviceCode = deviceType.code
        }
        binding.actionBar.setTitleAndBack(title) {
            onBackPressed()
        }
        binding.llHandleTest.setOnClickListener {
            Pa3138HandleManager.openGamePadTest(this@PA3138HandleActivityV4)
        }
        binding.llKeySetting.setOnClickListener {
            Pa3138HandleManager.openKeyCustom(this@PA3138HandleActivityV4)
        }
        binding.llVersion.setOnClickListener {
            Pa3138HandleManager.openOta(this@PA3138HandleActivityV4)
        }
        // The buttons are not refreshed here; they change when gameStateListener reports an event
        // or on the next resume.
        binding.btnConnect.setOnClickListener {
            if (Pa3138HandleManager.isDeviceAttached()) {
                Pa3138HandleManager.connectGcm()
            } else {
                getString(R.string.please_insert_handle).showToast()
            }
        }
        // Disconnect refreshes at once instead of waiting for a state event.
        binding.btnDisconnect.setOnClickListener {
            Pa3138HandleManager.disconnectGcm()
            refreshButtons()
        }
        // 设置初始禁用状态
        for (btn in listOf(binding.btnConnect, binding.btnDisconnect)) {
            allowForceDark(btn, false)
        }
        binding.rvMyGame.layoutManager = GridLayoutManager(applicationContext, 4)
        adapter = AppListAdapter()
        adapter!!.setListener(object : AppListAdapter.OnItemListener{
            // Long-press removes the game from both the store and the grid; items with a null or
            // empty package name are ignored.
            override fun onItemLongClick(item: AppInfo?, itemView: View?) {
                if (item?.packageName.isNullOrEmpty()) {
                    return
                }
                appHelper?.deleteGame(item?.packageName)
                adapter?.removeItem(item)
            }

            // A null or empty package name opens InstalledGameActivity instead of launching
            // anything; a real game launches only while the handle is connected, otherwise a toast
            // is shown.
            override fun onItemClick(item: AppInfo?) {
                if (item?.packageName.isNullOrEmpty()) {
                    openInstalledGames()
                    return
                }
                if (!Pa3138HandleManager.isGcmConnected()) {
                    getString(R.string.please_connect_handle).showToast()
                    return
                }
                Pa3138HandleManager.startGame(this@PA3138HandleActivityV4, item?.packageName ?: "")
            }
        })
        binding.rvMyGame.adapter = adapter
    }

    override val title: String
        get() {
            return getString(R.string.pa3138_handle)
        }

    /**
     * The state value is only logged; the screen re-reads everything it needs from the manager.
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
     * binding must be assigned before the listener is registered and initView runs, since both
     * reach the lateinit field and would throw if it were still unset.
     */
    override fun onCreated() {
        super.onCreated()
        binding = GhandleActivityBinding.bind(getContentRoot()!!)
        appHelper = GameInfoStore(this)
        Pa3138HandleManager.addConnectionListener(gameStateListener)
        initView()
    }

    /**
     * Unregisters the listener so the manager stops calling into this activity after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Pa3138HandleManager.removeBaseListener(gameStateListener)
    }

    override fun onResume() {
        super.onResume()
        loadInstalledApps()
        checkFirmwareUpgrade()
        refreshButtons()
    }

    /**
     * The update check runs only while connected; its callback redraws the OTA row only when it
     * reports a newer version, while refreshButtons redraws that row on every call.
     */
    private fun checkFirmwareUpgrade() {
        if (Pa3138HandleManager.isGcmConnected()) {
            Pa3138HandleManager.checkFirmwareUpdate {
                NeoLog.info(logTag, "checkFirmwareVersionUpgrade hasNew $it")
                if (it) refreshOtaState()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    private fun refreshOtaState() = cn.dradaria.baseres.utils.runOnUiThread {
        with(binding) {
            tvOtaVersion.text = Pa3138HandleManager.getCurrentVersion()
            llOtaNew.visibility =
                if (Pa3138HandleManager.hasNewVersion()) View.VISIBLE else View.GONE
        }
    }
    /**
     * Posted to the UI thread so it can be called from the state listener and from click handlers
     * alike. Example: connected with a handle attached gives btnConnect GONE, btnDisconnect
     * VISIBLE and both panels enabled at alpha 1.0; attached but not connected shows btnConnect at
     * full alpha, hides btnDisconnect and dims the panels to 0.5.
     */
    private fun refreshButtons() = cn.dradaria.baseres.utils.runOnUiThread {
        with(binding) {
            btnConnect.visibility = if (Pa3138HandleManager.isGcmConnected()) View.GONE else View.VISIBLE
            // Without an attached handle the connect button is only dimmed; it stays clickable and
            // its handler shows the insert-handle toast.
            btnConnect.alpha = if (Pa3138HandleManager.isDeviceAttached()) 1.0f else 0.5f
            btnDisconnect.visibility = if (!Pa3138HandleManager.isGcmConnected()) View.GONE else View.VISIBLE

            setButtonsEnabled(Pa3138HandleManager.isGcmConnected())
            setButtonsAlpha(if (Pa3138HandleManager.isGcmConnected()) 1.0F else 0.5F)
            refreshOtaState()
        }
    }
    /**
     * Runs off the UI thread; stored games whose package is no longer installed are dropped and
     * also deleted from the store. Example: stored [A, B] with B uninstalled gives [A, add tile]
     * and removes B from the store. The list reaches the adapter on the UI thread.
     */
    private fun loadInstalledApps() = runInBackground {
        val addInfo = AppInfo().apply {
            icon = resources.getDrawable(R.drawable.playgame_icon_add)
            appName = getString(R.string.activity_installedgame_head)
        }
        val dataList = appHelper!!.games.filter {
            if (!AppUtils.isPackageInstalled(this@PA3138HandleActivityV4, it.packageName)) {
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

    private fun setButtonsEnabled(enabled: Boolean) {
        // Disabled rows ignore taps, so pad test, key mapping and OTA open only while connected.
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
