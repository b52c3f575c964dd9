/*
 * Shows and edits the lighting of a BLE screen device: on/off, light mode, brightness, effect
 * colour, and the foreground and background digit colours. State arrives as byte frames through
 * onCommandNotify and onCommandWriteOrRead and is kept in five ByteArray fields. refreshView
 * redraws the switch, section visibility, labels and radio buttons from those fields. User actions
 * go out through sendCommand to the presenter's writeCommand, and queryAllStates asks the
 * presenter for every field that is still empty. onViewCreated must run first: it restores the
 * fields, makes sure a ScreenManagerV3 is registered for the address and builds the presenter
 * before it queries and draws.
 */
package cn.dradaria.device.ui2.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.screen.BleScreenDevice
import app.device.adapter.DeviceListAdapter
import app.state.SelectItemAdapter
import app.ui.select.SelectItem
import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getColor
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.inflateLayout
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.device.R
import cn.dradaria.device.ui.screen.AbstractScreenPresenter
import cn.dradaria.device.ui.screen.ScreenPresenterImlV2
import cn.dradaria.device.ui.screen.ScreenSettingPresenter2
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.ble.BaseOneManagerV3
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenCommands
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.ScreenSettingBinding
import cn.dradaria.device.ui3.UnityViewHelper
import cn.dradaria.device.utils.toHexString
import java.util.Arrays
import kotlin.reflect.KClass

/**
 * Serves both as the BleScreenDevice callback target for its presenter and as the click listener
 * for the rows of the selection dialog.
 */
class ScreenSettingFragmentV4 : BasePresenterFragment<AbstractScreenPresenter>(), BleScreenDevice,
    SelectItemAdapter.OnItemClickListener {

    /**
     * Holds the two dialogType values and a factory. The two values must differ, because
     * showModeDialog, refreshIfColorMode and the positive button all branch on them by equality.
     */
    companion object {
        // 亮度设置
        const val MODE_LUMI = 11

        // 样式设置
        const val MODE_LIGHT = 12
        /**
         * Takes no arguments, so address and all frames start empty unless the caller sets
         * arguments before onViewCreated reads them.
         */
        fun create() = ScreenSettingFragmentV4()
    }

    /**
     * Tag for every log line written by this fragment.
     */
    override var logTag: String = "ScreenSettingFragmentV4"

    /**
     * Set in createContentView. refreshView checks isInitialized before using it; every other
     * method assumes it already exists.
     */
    private lateinit var binding: ScreenSettingBinding
    /**
     * Passed to the event reporter with each command sent by sendCommand.
     */
    private val device = Device.SCREEN

    // 缓存上一次状态
    private var cachedMode = ScreenCommands.empty
    /**
     * Seven light-mode choices for the mode dialog. Each modeFlag is the frame sent when that row
     * is picked. It is also compared by content with lightMode to find the label, so a lightMode
     * frame outside this list shows an empty label.
     */
    private val modeItems = arrayListOf<SelectItem>().apply {
        add(SelectItem(getStringValue(R.string.light_mode_normal), false, ScreenCommands.frameEe0401))
        add(SelectItem(getStringValue(R.string.light_mode_breath), false, ScreenCommands.frameEe0402))
        add(SelectItem(getStringValue(R.string.light_mode_flash), false, ScreenCommands.frameEe0403))
        add(SelectItem(getStringValue(R.string.light_mode_one_flow), false, ScreenCommands.frameEe0404))
        add(SelectItem(getStringValue(R.string.light_mode_star), false, ScreenCommands.frameEe0405))
        add(SelectItem(getStringValue(R.string.light_mode_colorful), false, ScreenCommands.frameEe0406))
        add(SelectItem(getStringValue(R.string.light_mode_colorful_flow), false, ScreenCommands.frameEe0407))
    }
    /**
     * Three brightness choices for the brightness dialog, matched against lumiValue the same way.
     * Their strings are read when the fragment object is constructed.
     */
    private val lumiItems = arrayListOf<SelectItem>().apply {
        add(SelectItem(getStringValue(R.string.light_lumi_high), false, ScreenCommands.frameEe0301))
        add(SelectItem(getStringValue(R.string.light_lumi_normal), false, ScreenCommands.frameEe0302))
        add(SelectItem(getStringValue(R.string.light_lumi_soft), false, ScreenCommands.frameEe0303))
    }

    /**
     * 当前选择灯光模式
     */
    private var lightMode = ScreenCommands.empty

    /**
     * 当前选择亮度
     */
    private var lumiValue = ScreenCommands.empty

    /**
     * 当前选择颜色
     */
    private var colorValue = ScreenCommands.empty

    /**
     * 当前选择前景颜色
     */
    private var foreColor = ScreenCommands.empty

    /**
     * 当前选择背景颜色
     */
    private var backColor = ScreenCommands.empty

    /**
     * The dialog and its inflated view are cleared together by dismissDialog, so showModeDialog
     * normally builds both again on each opening.
     */
    private var dialog: NubiaAlertDialog? = null
    private var dialogView: View? = null
    /**
     * Builder created on first use and reused for every dialog. It takes the fragment's context at
     * that first use.
     */
    private val dialogLazy = lazy {
        NubiaAlertDialog.NubiaAlertDialogBuilder(context)
    }

    /**
     * @see [MODE_LUMI] [MODE_LIGHT]
     */
    private var dialogType = 0

    /**
     * Backing list of the dialog adapter, refilled by showModeDialog with either lumiItems or
     * modeItems. It holds the same item objects, so a check set here also sets checked on the
     * source list.
     */
    private val selectedItems = arrayListOf<SelectItem>()
    /**
     * One adapter shared by every dialog instance. Row clicks come back to onItemClick.
     */
    private val adapter = DeviceListAdapter(selectedItems).apply {
        clickListener = this@ScreenSettingFragmentV4
    }

    /**
     * Makes the list single-choice: each item whose modeFlag equals the clicked item's by content
     * is checked and every other item is unchecked. For example, clicking the third brightness row
     * leaves only that row checked, and the OK button then reads it.
     */
    override fun onItemClick(v: View, position: Int, isChecked: Boolean) {
        val item = selectedItems[position]
        // 当前选中的item设置为true，其余设置为false
        selectedItems.forEach {
            it.checked = Arrays.equals(it.modeFlag, item.modeFlag)
        }
        // Notifies the whole list because any row's check may have changed.
        adapter.notifyDataSetChanged()
    }

    /**
     * Device address used as the key into the shared manager map and in reported events. It is
     * empty until it is restored or a connection arrives, and it becomes empty again after a
     * disconnect.
     */
    private var address = ""

    /**
     * Inflates the binding before onViewCreated, so initViews and refreshView can use it there.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = ScreenSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Stores a received frame in the one state field its prefix selects, then redraws. CE-prefixed
     * frames go through adjustFrameType before they are stored; EE-prefixed frames are stored as
     * received. refreshView then compares the fields with the frameEe constants. The checks run in
     * order and the first match wins. A frame that matches none returns without a redraw.
     */
    override fun onCommandNotify(value: ByteArray) {
        NeoLog.info(logTag, "notify value: ${value.toHexString()}")
        when {
            // CE04相关处理
            with(ScreenCommands) { value.isCe04Related() } -> {
                // Only the frame returned by adjustFrameType is kept, not the received bytes.
                lightMode = with(ScreenCommands) { value.adjustFrameType() }
            }

            // CE03前缀匹配
            with(ScreenCommands) { value.matchesCe03Prefix() } -> {
                lumiValue = with(ScreenCommands) { value.adjustFrameType() }
            }

            // CE02前缀匹配
            with(ScreenCommands) { value.matchesCe02Prefix() } -> {
                colorValue = with(ScreenCommands) { value.adjustFrameType() }
            }

            // CE05前缀匹配
            with(ScreenCommands) { value.matchesCe05Prefix() } -> {
                foreColor = with(ScreenCommands) { value.adjustFrameType() }
            }

            // CE06前缀匹配
            with(ScreenCommands) { value.matchesCe06Prefix() } -> {
                backColor = with(ScreenCommands) { value.adjustFrameType() }
            }

            // EE04相关处理
            with(ScreenCommands) { value.isEe04Related() } -> {
                // The CE checks come first, so any frame that also satisfies one of them is
                // handled by that CE branch instead of this one.
                lightMode = value
            }

            // EE03前缀匹配
            with(ScreenCommands) { value.matchesEe03Prefix() } -> {
                lumiValue = value
            }

            // EE02前缀匹配
            with(ScreenCommands) { value.matchesEe02Prefix() } -> {
                colorValue = value
            }

            // EE05前缀匹配
            with(ScreenCommands) { value.matchesEe05Prefix() } -> {
                foreColor = value
            }

            // EE06前缀匹配
            with(ScreenCommands) { value.matchesEe06Prefix() } -> {
                backColor = value
            }

            // 未匹配到任何条件时直接返回
            else -> return
        }

        // 任何赋值操作后统一刷新视图
        refreshView()
    }


    /**
     * Uses the same routing as onCommandNotify but covers only EE-prefixed frames, stored as
     * received. A CE frame or any other frame returns here with no redraw.
     */
    override fun onCommandWriteOrRead(value: ByteArray) {
        NeoLog.info(logTag, "value: ${value.toHexString()}")
        when {
            // 处理EE04相关操作
            with(ScreenCommands) { value.isEe04Related() } -> {
                lightMode = value
            }

            // 处理EE03前缀操作
            with(ScreenCommands) { value.matchesEe03Prefix() } -> {
                lumiValue = value
            }

            // 处理EE02前缀操作
            with(ScreenCommands) { value.matchesEe02Prefix() } -> {
                colorValue = value
            }

            // 处理EE05前缀操作
            with(ScreenCommands) { value.matchesEe05Prefix() } -> {
                foreColor = value
            }

            // 处理EE06前缀操作
            with(ScreenCommands) { value.matchesEe06Prefix() } -> {
                backColor = value
            }

            // 无匹配情况直接返回
            else -> return
        }

        // 任何赋值操作后刷新视图
        refreshView()
    }


    /**
     * Only records the address. The view redraws later, when state frames arrive.
     */
    override fun onConnected(address: String) {
        this.address = address
    }

    /**
     * Closes any open dialog, then detaches this view from the presenter before the base class
     * tears down.
     */
    override fun onDestroy() {
        dismissDialog()
        getPresenter()?.detachView(this)
        super.onDestroy()
    }

    /**
     * Clears the address and the mode and brightness frames, then leaves the screen. The three
     * colour frames keep their values.
     */
    override fun onDisconnected(address: String) {
        this.address = ""
        lumiValue = ScreenCommands.empty
        lightMode = ScreenCommands.empty
        onBackPressedHost()
    }

    /**
     * Saves all five frames and the address under the keys that onViewCreated reads back, either
     * from saved state or from arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putByteArray("light_mode", lightMode)
        outState.putByteArray("light_lumi", lumiValue)
        outState.putByteArray("light_color", colorValue)
        outState.putByteArray("light_fore_color", foreColor)
        outState.putByteArray("light_back_color", backColor)
        outState.putString("K_ADDRESS", address)
    }

    /**
     * Restores the state, ensures a screen manager and presenter exist, sends queries for unknown
     * values, wires the views and draws once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches a presenter that already exists. The attach below repeats this after a new
        // presenter may have been set.
        getPresenter()?.attachView(this, false)

        // Saved state takes priority. Arguments are read only on a fresh start and use the same
        // keys.
        var savedState = savedInstanceState
        if (savedState == null) {
            savedState = arguments
        }
        savedState?.apply {
            // A missing address key keeps the current address. A missing frame resets that field
            // to ScreenCommands.empty, the value every field starts with.
            address = getString("K_ADDRESS") ?: address
            lightMode = getByteArray("light_mode") ?: ScreenCommands.empty
            lumiValue = getByteArray("light_lumi") ?: ScreenCommands.empty
            colorValue = getByteArray("light_color") ?: ScreenCommands.empty
            foreColor = getByteArray("light_fore_color") ?: ScreenCommands.empty
            backColor = getByteArray("light_back_color") ?: ScreenCommands.empty
        }
        NeoLog.info(logTag, "currAddress $address")

        // Builds a presenter only when none exists. It reuses the manager registered for this
        // address when that manager is a ScreenManagerV3 that does not report needsReplacing.
        if (getPresenter() == null) {
            var manager = AllDeviceManager.oneManagers[address]
            // A registered manager of another kind is released and dropped, so a screen manager
            // takes its slot in the shared map below.
            if (manager != null && manager !is ScreenManagerV3) {
                manager.release2()
                manager = null
            }
            // A manager that reports needsReplacing is dropped without release2, and a new screen
            // manager overwrites it in the map.
            if (manager != null && manager.needsReplacing()) {
                manager = null
            }
            val managerClass: KClass<*> = ScreenManagerV3::class
            when (managerClass) {
                // Creates and registers a new screen manager when none survived the checks above,
                // so later lookups for this address find it in the map.
                ScreenManagerV3::class -> {
                    if (manager == null || manager !is ScreenManagerV3) {
                        manager = ScreenManagerV3.create(address)
                        AllDeviceManager.oneManagers[address] = manager
                    }
                }

                KeyboardManagerV3::class -> {
                    if (manager == null || manager !is ScreenManagerV3) {
                        manager = KeyboardManagerV3.create(address)
                        AllDeviceManager.oneManagers[address] = manager
                    }
                }

                MouseManagerV3::class -> {
                    if (manager == null || manager !is ScreenManagerV3) {
                        manager = MouseManagerV3.create(address)
                        AllDeviceManager.oneManagers[address] = manager
                    }
                }

                ChargeManager::class -> {
                    if (manager == null || manager !is ScreenManagerV3) {
                        manager = ChargeManager(address)
                        AllDeviceManager.oneManagers[address] = manager
                    }
                }
            }
            // The cast holds on the path taken, because the branch above leaves manager as a
            // ScreenManagerV3.
            setPresenter(ScreenSettingPresenter2(this, manager as ScreenManagerV3))
        }
        // Attaches again, so a presenter created just now also receives this view.
        getPresenter()?.let {
            it.attachView(this, false)
        }

        // Queries go out first, then the listeners are set and the restored fields are drawn. The
        // screen shows the saved state until replies update it.
        queryAllStates()
        initViews()
        refreshView()
    }

    /**
     * Wires each control to a command. Colour buttons send their frame directly, the mode and
     * brightness rows open the selection dialog, and the switch either sends or opens the dialog
     * depending on its new state. No state field changes here; the fields change only when frames
     * come back through the callbacks.
     */
    private fun initViews() {
        binding.apply {
            actionBar.setTitleAndBack(getStringValue(R.string.light_setting)) { onBackPressedHost() }
            // mode3d is nullable, so the 3D preview is set up only in layouts that contain it.
            mode3d?.let {
                UnityViewHelper(it.root, Device.SCREEN, "")
            }

            llLightLumiSelect.setOnClickListener { showLumiDialog() }
            llLightModeSelect.setOnClickListener { showLightModeDialog() }

            // 灯光颜色
            rbRed.setOnClickListener { sendCommand(ScreenCommands.frameEe0201) }
            rbYellow.setOnClickListener { sendCommand(ScreenCommands.frameEe0202) }
            rbGreen.setOnClickListener { sendCommand(ScreenCommands.frameEe0203) }
            rbBlueness.setOnClickListener { sendCommand(ScreenCommands.frameEe0204) }
            rbBlue.setOnClickListener { sendCommand(ScreenCommands.frameEe0205) }
            rbPurple.setOnClickListener { sendCommand(ScreenCommands.frameEe0206) }
            rbColorful.setOnClickListener { sendCommand(ScreenCommands.frameEe0207) }

            // 数码颜色 (前景)
            rbRedFor.setOnClickListener { sendModeCommand(ScreenCommands.frameEe0501, true) }
            rbYellowFor.setOnClickListener { sendModeCommand(ScreenCommands.frameEe0504, true) }
            rbGreenFor.setOnClickListener { sendModeCommand(ScreenCommands.frameEe0502, true) }
            rbBluenessFor.setOnClickListener { sendModeCommand(ScreenCommands.frameEe0506, true) }
            rbBlueFor.setOnClickListener { sendModeCommand(ScreenCommands.frameEe0503, true) }
            rbPurpleFor.setOnClickListener { sendModeCommand(ScreenCommands.frameEe0505, true) }

            // 数码颜色背景
            rbRedBack.setOnClickListener { sendModeCommand(ScreenCommands.frameEe0601, false) }
            rbYellowBack.setOnClickListener { sendModeCommand(ScreenCommands.frameEe0604, false) }
            rbGreenBack.setOnClickListener { sendModeCommand(ScreenCommands.frameEe0602, false) }
            rbBluenessBack.setOnClickListener { sendModeCommand(ScreenCommands.frameEe0606, false) }
            rbBlueBack.setOnClickListener { sendModeCommand(ScreenCommands.frameEe0603, false) }
            rbPurpleBack.setOnClickListener { sendModeCommand(ScreenCommands.frameEe0605, false) }

            // A click on the switch has already flipped it, so togglePower reads the new state.
            switchHall.setOnClickListener { togglePower() }
            // The row flips the switch by hand first, so togglePower sees the same state as after
            // a direct click on the switch.
            llLightHall.setOnClickListener {
                switchHall.isChecked = !switchHall.isChecked
                togglePower()
            }
        }
    }

    /**
     * Turning off sends frameEe0101, which refreshView treats as lights off. Turning on sends
     * nothing itself. It opens the mode dialog only when lightMode is empty by isEmptyFrame or
     * equals that off frame, so the light is switched on by picking a mode. If the user cancels,
     * refreshIfColorMode sets the switch back from lightMode.
     */
    private fun togglePower() {
        val isOn = binding.switchHall.isChecked
        if (!isOn) {
            sendCommand(ScreenCommands.frameEe0101)
        } else if (with(ScreenCommands) { lightMode.isEmptyFrame() } || with(ScreenCommands) { lightMode.matchesFrameEe0101() }) {
            showLightModeDialog()
        }
    }

    /**
     * Asks the presenter through onData for each of the five values that isEmptyFrame reports as
     * empty. Known values are not queried again. Replies come back through the callbacks, which
     * redraw and so call this again.
     */
    private fun queryAllStates() {
        if (with(ScreenCommands) { lightMode.isEmptyFrame() }) {
            queryCommand(ScreenCommands.frameDe0100)
        }
        if (with(ScreenCommands) { lumiValue.isEmptyFrame() }) {
            queryCommand(ScreenCommands.frameDe0300)
        }
        if (with(ScreenCommands) { colorValue.isEmptyFrame() }) {
            queryCommand(ScreenCommands.frameDe0200)
        }
        if (with(ScreenCommands) { foreColor.isEmptyFrame() }) {
            queryCommand(ScreenCommands.frameDe0500)
        }
        if (with(ScreenCommands) { backColor.isEmptyFrame() }) {
            queryCommand(ScreenCommands.frameDe0600)
        }
    }

    /**
     * Redraws everything from the five frames. lightMode decides which sections are visible and
     * whether the switch is on. The labels come from the item lists. Then the three radio groups
     * are checked, and each foreground button and the background button of the same colour disable
     * each other.
     */
    private fun refreshView() {
        // 如果 Fragment 已经 detached，则不再更新 UI
        if (isDetached || !this::binding.isInitialized) {
            return
        }
        NeoLog.info(logTag, "refreshView lightMode : ${lightMode.toHexString()} currLumi : ${lumiValue.toHexString()} currColor : ${colorValue.toHexString()} currForeColor : ${foreColor.toHexString()} currBackColor : ${backColor.toHexString()} ")
        // Runs on every redraw, so a value that never arrives is asked for again at each later
        // refresh.
        queryAllStates()
        binding.apply {
            // A lightMode that matches none of these branches leaves the switch and all
            // visibilities as they were.
            when {
                lightMode.contentEquals(ScreenCommands.frameEe0101) ||
                    with(ScreenCommands) { lightMode.isEmptyFrame() } -> {
                    // 关闭灯光
                    switchHall.isChecked = false
                    llLightMode.visibility = View.GONE
                    llLightColor.visibility = View.GONE
                    llLightLumi.visibility = View.GONE
                    llLightColorFor.visibility = View.GONE
                    llLightColorBack.visibility = View.GONE
                    llLightColorPanel.visibility = View.GONE
                }

                // The normal, flash and star modes hide the colourful effect button but keep its
                // space. The breath and one-flow modes show it.
                lightMode.contentEquals(ScreenCommands.frameEe0401) -> {
                    // 灯光模式 (普通模式)
                    switchHall.isChecked = true
                    llLightMode.visibility = View.VISIBLE
                    llLightColor.visibility = View.VISIBLE
                    rbColorful.visibility = View.INVISIBLE
                    llLightLumi.visibility = View.VISIBLE
                    llLightColorFor.visibility = View.GONE
                    llLightColorBack.visibility = View.GONE
                    llLightColorPanel.visibility = View.VISIBLE
                }

                lightMode.contentEquals(ScreenCommands.frameEe0402) -> {
                    // 灯光模式 (呼吸模式)
                    switchHall.isChecked = true
                    llLightMode.visibility = View.VISIBLE
                    llLightColor.visibility = View.VISIBLE
                    rbColorful.visibility = View.VISIBLE
                    llLightLumi.visibility = View.VISIBLE
                    llLightColorFor.visibility = View.GONE
                    llLightColorBack.visibility = View.GONE
                    llLightColorPanel.visibility = View.VISIBLE
                }

                lightMode.contentEquals(ScreenCommands.frameEe0403) -> {
                    // 灯光模式(闪烁模式)
                    switchHall.isChecked = true
                    llLightMode.visibility = View.VISIBLE
                    llLightColor.visibility = View.VISIBLE
                    rbColorful.visibility = View.INVISIBLE
                    llLightLumi.visibility = View.VISIBLE
                    llLightColorFor.visibility = View.GONE
                    llLightColorBack.visibility = View.GONE
                    llLightColorPanel.visibility = View.VISIBLE
                }

                lightMode.contentEquals(ScreenCommands.frameEe0404) -> {
                    // 灯光模式(单流模式)
                    switchHall.isChecked = true
                    llLightMode.visibility = View.VISIBLE
                    llLightColor.visibility = View.VISIBLE
                    rbColorful.visibility = View.VISIBLE
                    llLightLumi.visibility = View.VISIBLE
                    llLightColorFor.visibility = View.GONE
                    llLightColorBack.visibility = View.GONE
                    llLightColorPanel.visibility = View.VISIBLE
                }

                // Star mode hides the brightness row but keeps the effect colours.
                lightMode.contentEquals(ScreenCommands.frameEe0405) -> {
                    // 灯光模式(星星模式)
                    switchHall.isChecked = true
                    llLightMode.visibility = View.VISIBLE
                    llLightColor.visibility = View.VISIBLE
                    rbColorful.visibility = View.INVISIBLE
                    llLightLumi.visibility = View.GONE
                    llLightColorFor.visibility = View.GONE
                    llLightColorBack.visibility = View.GONE
                    llLightColorPanel.visibility = View.VISIBLE
                }

                // This branch sets only three views. llLightColor, rbColorful and the digit-colour
                // rows keep whatever the previous mode left.
                lightMode.contentEquals(ScreenCommands.frameEe0406) -> {
                    // 灯光模式(彩色显示模式)
                    switchHall.isChecked = true
                    llLightMode.visibility = View.VISIBLE
                    llLightLumi.visibility = View.GONE
                    llLightColorPanel.visibility = View.GONE
                }

                // Only this mode shows the foreground and background digit-colour rows, and it
                // hides the effect-colour and brightness rows.
                lightMode.contentEquals(ScreenCommands.frameEe0407) -> {
                    // 灯光模式(彩色流动模式)
                    switchHall.isChecked = true
                    llLightColorPanel.visibility = View.VISIBLE
                    llLightMode.visibility = View.VISIBLE
                    llLightColor.visibility = View.GONE
                    llLightLumi.visibility = View.GONE
                    llLightColorFor.visibility = View.VISIBLE
                    llLightColorBack.visibility = View.VISIBLE
                }
            }
            // An empty frame shows the unknown text. A non-empty frame that is not in modeItems,
            // such as frameEe0101, shows an empty label.
            tvLightMode.text = if (lightMode.isNotEmpty()) {
                modeItems.firstOrNull { it.modeFlag.contentEquals(lightMode) }?.des ?: ""
            } else {
                getStringValue(R.string.unknown)
            }
            // Works the same way for brightness. For example, lumiValue equal to frameEe0302 shows
            // the light_lumi_normal text.
            tvLightLumi.text = if (lumiValue.isNotEmpty()) {
                lumiItems.firstOrNull { it.modeFlag.contentEquals(lumiValue) }?.des ?: ""
            } else {
                getStringValue(R.string.unknown)
            }
            // The three button setters change nothing for a frame outside their set, so an
            // unrecognised frame keeps the previous checks.
            updateEffectButtons(colorValue)
            // A cachedMode that is not empty replaces foreColor as the source for the foreground
            // buttons.
            updateModeButtons(if (with(ScreenCommands) { cachedMode.isEmptyFrame() }) foreColor else cachedMode)
            // refreshColorEnabled runs after the foreground checks are set and before the
            // background checks. refreshModeEnabled runs after both. Each one reads the other
            // group's current checks, so this order matters.
            refreshColorEnabled()
            updateColorButtons(backColor)
            refreshModeEnabled()
        }
    }

    /**
     * Checks exactly one effect-colour button when the frame matches by content through
     * Arrays.equals. A frame that matches none leaves all seven buttons as they were.
     */
    private fun updateEffectButtons(command: ByteArray) {
        binding.apply {
            when {
                Arrays.equals(command, ScreenCommands.frameEe0201) -> {
                    rbRed.isChecked = true
                    rbYellow.isChecked = false
                    rbGreen.isChecked = false
                    rbBlueness.isChecked = false
                    rbBlue.isChecked = false
                    rbPurple.isChecked = false
                    rbColorful.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0202) -> {
                    rbRed.isChecked = false
                    rbYellow.isChecked = true
                    rbGreen.isChecked = false
                    rbBlueness.isChecked = false
                    rbBlue.isChecked = false
                    rbPurple.isChecked = false
                    rbColorful.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0203) -> {
                    rbRed.isChecked = false
                    rbYellow.isChecked = false
                    rbGreen.isChecked = true
                    rbBlueness.isChecked = false
                    rbBlue.isChecked = false
                    rbPurple.isChecked = false
                    rbColorful.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0204) -> {
                    rbRed.isChecked = false
                    rbYellow.isChecked = false
                    rbGreen.isChecked = false
                    rbBlueness.isChecked = true
                    rbBlue.isChecked = false
                    rbPurple.isChecked = false
                    rbColorful.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0205) -> {
                    rbRed.isChecked = false
                    rbYellow.isChecked = false
                    rbGreen.isChecked = false
                    rbBlueness.isChecked = false
                    rbBlue.isChecked = true
                    rbPurple.isChecked = false
                    rbColorful.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0206) -> {
                    rbRed.isChecked = false
                    rbYellow.isChecked = false
                    rbGreen.isChecked = false
                    rbBlueness.isChecked = false
                    rbBlue.isChecked = false
                    rbPurple.isChecked = true
                    rbColorful.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0207) -> {
                    rbRed.isChecked = false
                    rbYellow.isChecked = false
                    rbGreen.isChecked = false
                    rbBlueness.isChecked = false
                    rbBlue.isChecked = false
                    rbPurple.isChecked = false
                    rbColorful.isChecked = true
                }
            }
        }
    }

    private fun sendModeCommand(modeCommand: ByteArray, isForeground: Boolean) = sendCommand(modeCommand)

    /**
     * 样式选择弹窗
     */
    private fun showLightModeDialog() {
        // Sets the type first, because showModeDialog reads it for the title, the list and the OK
        // handling.
        dialogType = MODE_LIGHT
        showModeDialog()
    }

    /**
     * 亮度选择弹窗
     */
    private fun showLumiDialog() {
        // Brightness counterpart of showLightModeDialog.
        dialogType = MODE_LUMI
        showModeDialog()
    }

    /**
     * Clears both references after dismiss, which forces the next showModeDialog to rebuild. If
     * dismiss throws, the exception is only printed and both references stay set.
     */
    private fun dismissDialog() {
        try {
            dialog?.dismiss()
            dialog = null
            dialogView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only for the mode dialog. It resets the switch from lightMode, which undoes a switch
     * that togglePower turned on when the user leaves without picking a mode.
     */
    private fun refreshIfColorMode() {
        when (dialogType) {
            MODE_LIGHT -> {
                // 恢复开关状态
                refreshOnOffView()
            }
        }
    }

    /**
     * dismissDialog clears both references first, so the dialog and its view are inflated and
     * built again on each call, using the one lazy builder and the shared adapter. After the
     * dialog is shown, the title and list are filled according to dialogType. Items are checked by
     * content against the current lumiValue or lightMode, so the current choice starts out
     * checked.
     */
    private fun showModeDialog() {
        dismissDialog()
        if (dialog == null || dialogView == null) {
            dialogView = context?.inflateLayout(R.layout.dialog_mode_select_v4)
            // The non-null assertion throws if the context is gone or the layout has no
            // rv_mode_select.
            dialogView?.findViewById<RecyclerView>(R.id.rv_mode_select)!!.apply {
                adapter = this@ScreenSettingFragmentV4.adapter
                layoutManager = LinearLayoutManager(context)
            }
            // Each call sets the view, button styling and listeners again on the same builder
            // before create.
            getDialogBuilder().setView(dialogView)
                .setButtonBackgrounds(
                    cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_negative_material_v4,
                    cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_negative_material_v4,
                    cn.dradaria.commonui.R.drawable.nubia_center_alert_dialog_btn_default_material_v4
                )
                .setButtonColors(
                    getColor(cn.dradaria.baseres.R.color.color_black_100),
                    getColor(cn.dradaria.baseres.R.color.color_white_100),
                    getColor(cn.dradaria.baseres.R.color.color_white_100)
                )
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    refreshIfColorMode()
                    dismissDialog()
                }
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    // 获取选中的内容
                    val item = selectedItems.firstOrNull { it.checked }
                    // With nothing checked, OK just closes the dialog and sends nothing.
                    if (item == null) {
                        dismissDialog()
                        return@setPositiveButton
                    }
                    NeoLog.debug(logTag, "setPositiveButton 选中内容为:${item.des} ${item.checked}")
                    var command = ScreenCommands.empty
                    when (dialogType) {
                        MODE_LUMI -> {
                            command = item.modeFlag
                        }

                        MODE_LIGHT -> {
                            // Choosing a mode whose frame passes matchesAnyFrameEe04 while the
                            // effect colour is frameEe0207, the colourful button's frame, first
                            // sends frameEe0201, the red button's frame, and then the mode frame
                            // below.
                            if (with(ScreenCommands) { item.modeFlag.matchesAnyFrameEe04() } &&
                                colorValue.contentEquals(ScreenCommands.frameEe0207)
                            ) {
                                sendCommand(ScreenCommands.frameEe0201)
                                NeoLog.info(logTag, "light mode can't colorful color ,send red ")
                            }
                            command = item.modeFlag
                        }
                    }
                    // The state fields are not changed here. The choice is drawn only when the
                    // device's frame arrives; until then, refreshIfColorMode resets the switch
                    // from the old lightMode.
                    sendCommand(command)
                    refreshIfColorMode()
                    dismissDialog()
                }.setOnCancelListener {
                    // Back or an outside touch also restores the switch, but the references stay
                    // set until the next dismissDialog.
                    NeoLog.info(logTag, "onCancel $dialogType")
                    refreshIfColorMode()
                }

            // Stored, so that dismissDialog and the checks in the next call can find it.
            dialog = getDialogBuilder().create()
        }
        dialog?.show()
        val title = dialogView?.findViewById<TextView>(R.id.tv_title)
        title?.text = when (dialogType) {
            MODE_LUMI -> getStringValue(R.string.screen_select_light_lumi)
            MODE_LIGHT -> getStringValue(R.string.screen_select_light_mode)
            else -> ""
        }
        // The list is refilled after show and the adapter is then notified. For example, with
        // lumiValue equal to frameEe0302, only the middle brightness row starts checked.
        selectedItems.clear()
        when (dialogType) {
            MODE_LUMI -> {
                lumiItems.forEach {
                    it.checked = Arrays.equals(lumiValue, it.modeFlag)
                }
                selectedItems.addAll(lumiItems)
            }

            MODE_LIGHT -> {
                modeItems.forEach {
                    it.checked = Arrays.equals(lightMode, it.modeFlag)
                }
                selectedItems.addAll(modeItems)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Writes through the presenter only when one exists, but logs and reports the click to
     * DeviceEventReporter in every case.
     */
    private fun sendCommand(command: ByteArray) {
        getPresenter()?.writeCommand(command)
        NeoLog.info(logTag, "sendCommand ${command.toHexString()}")
        DeviceEventReporter.reportUserModeClick(device, address, command)
    }

    /**
     * Queries go through the presenter's onData rather than writeCommand, and they are not
     * reported as user events.
     */
    private fun queryCommand(command: ByteArray) {
        getPresenter()?.onData(command)
        NeoLog.info(logTag, "queryCommand ${command.toHexString()}")
    }

    /**
     * Applies the same one-of-six rule to the foreground digit-colour buttons, matched against the
     * EE05 frames.
     */
    private fun updateModeButtons(command: ByteArray) {
        binding.apply {
            when {
                Arrays.equals(command, ScreenCommands.frameEe0501) -> {
                    rbRedFor.isChecked = true
                    rbGreenFor.isChecked = false
                    rbBlueFor.isChecked = false
                    rbYellowFor.isChecked = false
                    rbPurpleFor.isChecked = false
                    rbBluenessFor.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0502) -> {
                    rbRedFor.isChecked = false
                    rbGreenFor.isChecked = true
                    rbBlueFor.isChecked = false
                    rbYellowFor.isChecked = false
                    rbPurpleFor.isChecked = false
                    rbBluenessFor.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0503) -> {
                    rbRedFor.isChecked = false
                    rbGreenFor.isChecked = false
                    rbBlueFor.isChecked = true
                    rbYellowFor.isChecked = false
                    rbPurpleFor.isChecked = false
                    rbBluenessFor.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0504) -> {
                    rbRedFor.isChecked = false
                    rbGreenFor.isChecked = false
                    rbBlueFor.isChecked = false
                    rbYellowFor.isChecked = true
                    rbPurpleFor.isChecked = false
                    rbBluenessFor.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0505) -> {
                    rbRedFor.isChecked = false
                    rbGreenFor.isChecked = false
                    rbBlueFor.isChecked = false
                    rbYellowFor.isChecked = false
                    rbPurpleFor.isChecked = true
                    rbBluenessFor.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0506) -> {
                    rbRedFor.isChecked = false
                    rbGreenFor.isChecked = false
                    rbBlueFor.isChecked = false
                    rbYellowFor.isChecked = false
                    rbPurpleFor.isChecked = false
                    rbBluenessFor.isChecked = true
                }
            }
        }
    }

    /**
     * Background counterpart of updateModeButtons, matched against the EE06 frames. A frame that
     * matches none leaves all six buttons as they were.
     */
    private fun updateColorButtons(command: ByteArray) {
        binding.apply {
            when {
                Arrays.equals(command, ScreenCommands.frameEe0601) -> {
                    rbRedBack.isChecked = true
                    rbGreenBack.isChecked = false
                    rbBlueBack.isChecked = false
                    rbYellowBack.isChecked = false
                    rbPurpleBack.isChecked = false
                    rbBluenessBack.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0602) -> {
                    rbRedBack.isChecked = false
                    rbGreenBack.isChecked = true
                    rbBlueBack.isChecked = false
                    rbYellowBack.isChecked = false
                    rbPurpleBack.isChecked = false
                    rbBluenessBack.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0603) -> {
                    rbRedBack.isChecked = false
                    rbGreenBack.isChecked = false
                    rbBlueBack.isChecked = true
                    rbYellowBack.isChecked = false
                    rbPurpleBack.isChecked = false
                    rbBluenessBack.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0604) -> {
                    rbRedBack.isChecked = false
                    rbGreenBack.isChecked = false
                    rbBlueBack.isChecked = false
                    rbYellowBack.isChecked = true
                    rbPurpleBack.isChecked = false
                    rbBluenessBack.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0605) -> {
                    rbRedBack.isChecked = false
                    rbGreenBack.isChecked = false
                    rbBlueBack.isChecked = false
                    rbYellowBack.isChecked = false
                    rbPurpleBack.isChecked = true
                    rbBluenessBack.isChecked = false
                }

                Arrays.equals(command, ScreenCommands.frameEe0606) -> {
                    rbRedBack.isChecked = false
                    rbGreenBack.isChecked = false
                    rbBlueBack.isChecked = false
                    rbYellowBack.isChecked = false
                    rbPurpleBack.isChecked = false
                    rbBluenessBack.isChecked = true
                }
            }
        }
    }

    /**
     * Returns the one lazily built builder every time.
     */
    private fun getDialogBuilder(): NubiaAlertDialog.NubiaAlertDialogBuilder = dialogLazy.value

    /**
     * Disables each foreground button whose background button of the same colour is checked. For
     * example, with rbGreenBack checked, rbGreenFor is disabled and the other five foreground
     * buttons are enabled.
     */
    private fun refreshModeEnabled() {
        binding.apply {
            rbRedFor.isEnabled = !rbRedBack.isChecked
            rbYellowFor.isEnabled = !rbYellowBack.isChecked
            rbGreenFor.isEnabled = !rbGreenBack.isChecked
            rbBluenessFor.isEnabled = !rbBluenessBack.isChecked
            rbBlueFor.isEnabled = !rbBlueBack.isChecked
            rbPurpleFor.isEnabled = !rbPurpleBack.isChecked
        }
    }

    /**
     * Mirror of refreshModeEnabled: disables each background button whose foreground button of the
     * same colour is checked.
     */
    private fun refreshColorEnabled() {
        binding.apply {
            rbRedBack.isEnabled = !rbRedFor.isChecked
            rbYellowBack.isEnabled = !rbYellowFor.isChecked
            rbGreenBack.isEnabled = !rbGreenFor.isChecked
            rbBluenessBack.isEnabled = !rbBluenessFor.isChecked
            rbBlueBack.isEnabled = !rbBlueFor.isChecked
            rbPurpleBack.isEnabled = !rbPurpleFor.isChecked
        }
    }

    /**
     * The switch is on unless lightMode is empty by isEmptyFrame or equals frameEe0101, the same
     * test as the first branch of refreshView.
     */
    private fun refreshOnOffView() {
        NeoLog.info(logTag, "refreshOnOffView  ${lightMode.toHexString()}")
        val isOn =
            !(with(ScreenCommands) { lightMode.isEmptyFrame() } || lightMode.contentEquals(ScreenCommands.frameEe0101))
        NeoLog.info(logTag, "refreshOnOffView  ${lightMode.toHexString()}  r $isOn")
        binding.switchHall.isChecked = isOn
    }

    private fun resetColorButtons() {
        binding.apply {
            rbRedBack.isChecked = false
            rbYellowBack.isChecked = false
            rbGreenBack.isChecked = false
            rbBluenessBack.isChecked = false
            rbBlueBack.isChecked = false
            rbPurpleBack.isChecked = false

            refreshColorEnabled()
        }
    }

    private fun applyModeChange(modeCommand: ByteArray, isBackground: Boolean) {
        val targetCommand = if (isBackground) backColor else foreColor
        if (isBackground) {
            when {
                with(ScreenCommands) { modeCommand.isMatchingColor(targetCommand) } -> {
                    updateModeButtons(modeCommand)
                    cachedMode = modeCommand
                    resetColorButtons()
                }

                else -> {
                    sendCommand(modeCommand)
                }
            }
        } else {
            when {
                with(ScreenCommands) { modeCommand.isMatchingColor(targetCommand) } -> {
                    updateColorButtons(backColor)
                }

                !with(ScreenCommands) { cachedMode.isEmptyFrame() } -> {
                    val tempMode = cachedMode
                    cachedMode = ScreenCommands.empty
                    sendCommand(tempMode)
                    sendCommand(modeCommand)
                    sendCommand(tempMode)
                }

                else -> {
                    sendCommand(modeCommand)
                }
            }
        }
    }
}
