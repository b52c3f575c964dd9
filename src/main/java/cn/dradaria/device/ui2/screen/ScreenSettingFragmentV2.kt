/*
 * Runs the light settings screen for a device reached through a ScreenManagerV3 and its presenter.
 * The screen keeps five byte frames: light mode, brightness, color, foreground color and
 * background color. It fills them from saved state or arguments, asks the device for any that are
 * still empty, and redraws switches and sections from them. Taps send fixed ScreenCommands frames
 * through the presenter and report an event. The stored frames change only when the device echoes
 * a frame through onCommandNotify or onCommandWriteOrRead, which then call refreshView.
 * onViewCreated must run first, because it attaches the view, restores state, builds the presenter
 * and registers the callback before any query or click binding.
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
import app.state.SelectItemAdapter
import app.ui.select.DeviceListAdapter
import app.ui.select.SelectItem

import cn.dradaria.baseres.base.BasePresenterFragment
import cn.dradaria.baseres.utils.NeoLog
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
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import cn.dradaria.device.bluetooth.mouse.MouseManagerV3
import cn.dradaria.device.bluetooth.screen.ScreenCommands
import cn.dradaria.device.bluetooth.screen.ScreenCommands.adjustFrameType
import cn.dradaria.device.bluetooth.screen.ScreenCommands.matchesAnyFrameEe04
import cn.dradaria.device.bluetooth.screen.ScreenCommands.matchesEe02Prefix
import cn.dradaria.device.bluetooth.screen.ScreenCommands.matchesEe03Prefix
import cn.dradaria.device.bluetooth.screen.ScreenCommands.isEe04Related
import cn.dradaria.device.bluetooth.screen.ScreenCommands.matchesEe05Prefix
import cn.dradaria.device.bluetooth.screen.ScreenCommands.matchesEe06Prefix
import cn.dradaria.device.bluetooth.screen.ScreenCommands.isEmptyFrame
import cn.dradaria.device.bluetooth.screen.ScreenCommands.matchesFrameEe0101
import cn.dradaria.device.bluetooth.screen.ScreenCommands.matchesCe02Prefix
import cn.dradaria.device.bluetooth.screen.ScreenCommands.matchesCe03Prefix
import cn.dradaria.device.bluetooth.screen.ScreenCommands.isCe04Related
import cn.dradaria.device.bluetooth.screen.ScreenCommands.matchesCe05Prefix
import cn.dradaria.device.bluetooth.screen.ScreenCommands.matchesCe06Prefix
import cn.dradaria.device.bluetooth.screen.ScreenCommands.isMatchingColor
import cn.dradaria.device.bluetooth.screen.ScreenManagerV3
import cn.dradaria.device.databinding.ScreenSettingV3Binding
import cn.dradaria.device.utils.toHexString

/**
 * Receives device frames as a BleScreenDevice and list taps as the mode dialog's
 * OnItemClickListener. Both feed the same five state fields and the same refreshView.
 */
class ScreenSettingFragmentV2 :
    BasePresenterFragment<AbstractScreenPresenter>(),
    BleScreenDevice,
    SelectItemAdapter.OnItemClickListener {

    /**
     * Assigned in createContentView. refreshView checks isInitialized, so a frame that arrives
     * before the view exists is stored but not drawn.
     */
    private lateinit var binding: ScreenSettingV3Binding

    override var logTag: String = "ScreenSettingFragmentV2"

    //当前设备类型
    private val device = Device.SCREEN

    /**
     * One builder is created lazily and reused for every mode dialog. showModeDialog calls setView
     * on it each time, so the latest inflated view is the one used.
     */
    private val dialogBuilder by lazy {
        NubiaAlertDialog.NubiaAlertDialogBuilder(context)
    }

    /**
     * Inflates without attaching; the base fragment attaches the returned root.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ScreenSettingV3Binding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * When not an empty frame, refreshView shows this on the foreground buttons in place of
     * foreColorBytes. It starts as ScreenCommands.empty.
     */
    private var pendingEffect = ScreenCommands.empty

    /**
     * 监听结果
     */
    override fun onCommandNotify(value: ByteArray) {
        NeoLog.info(logTag, "notify value: ${value.toHexString()}")
        // The first matching branch wins, and the Ce-prefixed checks run before the Ee ones. A Ce
        // frame is stored only after adjustFrameType converts it; an Ee frame is stored as
        // received. A frame that matches no branch returns early, so no redraw happens for it.
        when {
            value.isCe04Related() -> lightModeBytes = value.adjustFrameType()
            value.matchesCe03Prefix() -> lumiBytes = value.adjustFrameType()
            value.matchesCe02Prefix() -> colorBytes = value.adjustFrameType()
            value.matchesCe05Prefix() -> foreColorBytes = value.adjustFrameType()
            value.matchesCe06Prefix() -> backColorBytes = value.adjustFrameType()
            value.isEe04Related() -> lightModeBytes = value
            value.matchesEe03Prefix() -> lumiBytes = value
            value.matchesEe02Prefix() -> colorBytes = value
            value.matchesEe05Prefix() -> foreColorBytes = value
            value.matchesEe06Prefix() -> backColorBytes = value
            else -> return
        }
        refreshView()
    }

    /**
     * Unlike onCommandNotify, this accepts only Ee-prefixed frames and stores them unchanged. The
     * checks run in order mode, brightness, color, foreground, background. Anything else is
     * dropped without a redraw.
     */
    override fun onCommandWriteOrRead(value: ByteArray) {
        NeoLog.info(logTag, "value: ${value.toHexString()}")
        if (value.isEe04Related()) {
            lightModeBytes = value
        } else if (value.matchesEe03Prefix()) {
            lumiBytes = value
        } else if (value.matchesEe02Prefix()) {
            colorBytes = value
        } else if (value.matchesEe05Prefix()) {
            foreColorBytes = value
        } else if (value.matchesEe06Prefix()) {
            backColorBytes = value
        } else {
            return
        }
        refreshView()
    }


    /**
     * Only records the address; it does not query or redraw.
     */
    override fun onConnected(address: String) {
        this.address = address;
    }

    /**
     * Detaches from the presenter before the base class tears down, so no callback reaches a
     * destroyed fragment through this presenter.
     */
    override fun onDestroy() {
        val presenter = presenter as? ScreenPresenterImlV2
        presenter?.detachView(this)
        super.onDestroy()
    }

    /**
     * Only light mode and brightness are reset. The three color frames keep their last values
     * until the screen closes through onBackPressedHost.
     */
    override fun onDisconnected(address: String) {
        this.address = "";
        lumiBytes = ScreenCommands.empty
        lightModeBytes = ScreenCommands.empty
        //设备已断开
        onBackPressedHost()
    }

    /**
     * Sends one De query for each state still holding an empty frame, in the order mode,
     * brightness, color, foreground, background. States already known are not asked again. Because
     * refreshView calls this on every redraw, a state that stays empty is queried again on each
     * redraw.
     */
    private fun queryAllStates() {
        if (lightModeBytes.isEmptyFrame()) {
            queryCommand(
                ScreenCommands.frameDe0100
            )
        }
        if (lumiBytes.isEmptyFrame()) {
            queryCommand(
                ScreenCommands.frameDe0300
            )
        }
        if (colorBytes.isEmptyFrame()) {
            queryCommand(
                ScreenCommands.frameDe0200
            )
        }
        if (foreColorBytes.isEmptyFrame()) {
            queryCommand(
                ScreenCommands.frameDe0500
            )
        }
        if (backColorBytes.isEmptyFrame()) {
            queryCommand(
                ScreenCommands.frameDe0600
            )
        }
    }

    /**
     * Goes through presenter.onData, not writeCommand. No user event is reported here, unlike
     * sendCommand. If the presenter is not a ScreenPresenterImlV2, the as? cast yields null and
     * nothing is sent, though the log line still runs.
     */
    private fun queryCommand(bytes: ByteArray) {
        val presenter = presenter as? ScreenPresenterImlV2
        presenter?.onData(bytes)
        NeoLog.info(logTag, "queryCommand $bytes")
    }

    /**
     * Locks each background button while the foreground button of the same color is checked. For
     * example, with redForButton checked, redBackButton is disabled. refreshOtherSwitches applies
     * the reverse rule.
     */
    private fun refreshPairedSwitches() {
        binding.redBackButton.isEnabled = !binding.redForButton.isChecked
        binding.yellowBackButton.isEnabled = !binding.yellowForButton.isChecked
        binding.greenBackButton.isEnabled = !binding.greenForButton.isChecked
        binding.bluenessBackButton.isEnabled = !binding.bluenessForButton.isChecked
        binding.blueBackButton.isEnabled = !binding.blueForButton.isChecked
        binding.purpleBackButton.isEnabled = !binding.purpleForButton.isChecked
    }

    private fun clearEffectSelections() {
        binding.redBackButton.isChecked = false
        binding.yellowBackButton.isChecked = false
        binding.greenBackButton.isChecked = false
        binding.bluenessBackButton.isChecked = false
        binding.blueBackButton.isChecked = false
        binding.purpleBackButton.isChecked = false
        refreshPairedSwitches()
    }

    /**
     * Sets mode before showing, because showModeDialog and onItemClick both read mode to choose
     * the list and the command.
     */
    private fun switchToLightMode() {
        mode = MODE_LIGHT
        showModeDialog()
    }

    /**
     * Same flow as switchToLightMode, but with the brightness list.
     */
    private fun switchToLumiMode() {
        mode = MODE_LUMI
        showModeDialog()
    }

    /**
     * Treats isChecked as the state the user is asking for; the row handler in bindClickListeners
     * flips it by hand before calling. Unchecked sends EE0101, which refreshView treats as off.
     * Checked while the light is off or unknown opens the light mode dialog. Checked while a mode
     * is already active sends nothing. The switch is only corrected later, by refreshView or by
     * refreshIfLightMode when the dialog closes.
     */
    private fun togglePower() {
        if (!binding.hallSwitch.isChecked) {
            sendCommand(ScreenCommands.frameEe0101)
        } else if (lightModeBytes.isEmptyFrame() || lightModeBytes.matchesFrameEe0101()) {
            //当前灯光关闭:选择灯光模式
            switchToLightMode()
        }
    }

    /**
     * 0 means no list is chosen yet. Otherwise it holds MODE_LUMI (11) or MODE_LIGHT (12).
     */
    private var mode = 0
    /**
     * dismissModeDialog clears both dialog fields first, so the null check below is always true
     * here. The dialog and its view are rebuilt on every call, and the shared adapter is attached
     * to the new RecyclerView.
     */
    private fun showModeDialog() {
        dismissModeDialog()
        val context = context
        if (modeDialog == null || modeDialogView == null) {
            modeDialogView = context?.inflateLayout(R.layout.dialog_mode_select)
            val recyclerView = modeDialogView?.findViewById<RecyclerView>(R.id.rv_mode_select)!!
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            dialogBuilder.setView(modeDialogView)
                .setPositiveButton(
                    android.R.string.cancel
                ) { dialog, _ ->
                    refreshIfLightMode()
                    dismissModeDialog()
                }.setOnCancelListener {
                    NeoLog.info(logTag, "onCancel $mode")
                    refreshIfLightMode()
                }
            modeDialog = dialogBuilder.create()
        }
        // The title and items are filled after show. They still appear, because
        // notifyDataSetChanged below updates the already attached list.
        modeDialog?.show()

        // Update dialog title
        val tvTitle = modeDialogView?.findViewById<TextView>(R.id.tv_title)
        tvTitle?.text = when (mode) {
            MODE_LUMI -> getStringValue(R.string.screen_select_light_lumi)
            MODE_LIGHT -> getStringValue(R.string.screen_select_light_mode)
            else -> ""
        }
        // dialogItems backs the adapter, so it is refilled in place rather than replaced. Each
        // item is checked only if its modeFlag equals the current frame byte for byte. A frame
        // that matches no item leaves every row unchecked.
        dialogItems.clear()
        if (mode == MODE_LUMI) {
            for (item in lumiItems) {
                item.checked = item.modeFlag.contentEquals(lumiBytes)
            }
            dialogItems.addAll(lumiItems)
        } else if (mode == MODE_LIGHT) {
            for (item in lightModeItems) {
                item.checked = item.modeFlag.contentEquals(lightModeBytes)
            }
            dialogItems.addAll(lightModeItems)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Called from both the cancel button and the cancel listener. For example, after the switch
     * was flipped on and the mode dialog is cancelled, the switch goes back to match
     * lightModeBytes, which is off.
     */
    private fun refreshIfLightMode() {
        if (mode == MODE_LIGHT) refreshOnOffView()
    }

    /**
     * The fields are cleared only if dismiss returns normally. If it throws, the exception is
     * printed and the stale dialog and view are kept.
     */
    private fun dismissModeDialog() {
        try {
            modeDialog?.dismiss()
            modeDialog = null
            modeDialogView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared backing list for the adapter. showModeDialog refills it and onItemClick reads it by
     * position, so positions refer to whichever list was last shown.
     */
    private val dialogItems = ArrayList<SelectItem>()

    /**
     * Built once with this fragment as listener. Every rebuilt dialog reuses it, so its click
     * callback is always onItemClick.
     */
    private val adapter = DeviceListAdapter(dialogItems).apply {
        setOnItemClickListener(this@ScreenSettingFragmentV2)
    }
    /**
     * Null whenever no dialog is showing or after dismissModeDialog. onItemClick's direct dismiss
     * leaves both fields set.
     */
    private var modeDialog: NubiaAlertDialog? = null
    private var modeDialogView: View? = null

    /**
     * Sets only the switch: on when a mode frame is known and is not EE0101. No sections are shown
     * or hidden here.
     */
    private fun refreshOnOffView() {
        NeoLog.info(logTag, "refreshOnOffView  ${lightModeBytes.toHexString()}")
        val r =
            !lightModeBytes.isEmptyFrame() && !lightModeBytes.contentEquals(ScreenCommands.frameEe0101)
        NeoLog.info(logTag, "refreshOnOffView  ${lightModeBytes.toHexString()}  r $r")
        binding.hallSwitch.isChecked = r
    }

    /**
     * Mirror of refreshPairedSwitches: each foreground button is disabled while the background
     * button of the same color is checked.
     */
    private fun refreshOtherSwitches() {
        binding.redForButton.isEnabled = !binding.redBackButton.isChecked
        binding.yellowForButton.isEnabled = !binding.yellowBackButton.isChecked
        binding.greenForButton.isEnabled = !binding.greenBackButton.isChecked
        binding.bluenessForButton.isEnabled = !binding.bluenessBackButton.isChecked
        binding.blueForButton.isEnabled = !binding.blueBackButton.isChecked
        binding.purpleForButton.isEnabled = !binding.purpleBackButton.isChecked
    }

    /**
     * Runs on every device frame and once after setup. It queries missing states, shows sections
     * for the current mode, writes the mode and brightness labels, then sets the three button
     * groups.
     */
    private fun refreshView() {
        if (isDetached || !this::binding.isInitialized) return
        NeoLog.info(
            logTag, "refreshView lightMode : ${lightModeBytes.toHexString()} " +
                    "currLumi : ${lumiBytes.toHexString()} " +
                    "currColor : ${colorBytes.toHexString()} " +
                    "currForeColor : ${foreColorBytes.toHexString()} " +
                    "currBackColor : ${backColorBytes.toHexString()} "
        )
        //拉取其他状态
        queryAllStates()
        // If no branch matches, section visibility is left as it was and only the labels and
        // buttons below update. As an example, EE0405 turns the switch on, shows the mode, color
        // and panel sections, hides the colorful button and hides brightness.
        when {
            lightModeBytes.contentEquals(ScreenCommands.frameEe0101) || lightModeBytes.isEmptyFrame() -> {
                //关闭
                binding.hallSwitch.isChecked = false
                binding.lightModeLayout.visibility = View.GONE
                binding.lightColorLayout.visibility = View.GONE
                binding.lightLumiLayout.visibility = View.GONE
                binding.lightColorForLayout.visibility = View.GONE
                binding.lightColorBackLayout.visibility = View.GONE
                binding.lightColorPanelLayout.visibility = View.GONE
            }

            // EE0401, EE0402, EE0403 and EE0404 show the same sections. They differ only in the
            // colorful button: visible for EE0402 and EE0404, invisible for EE0401 and EE0403.
            lightModeBytes.contentEquals(ScreenCommands.frameEe0401) -> {
                //普通
                binding.hallSwitch.isChecked = true
                binding.lightModeLayout.visibility = View.VISIBLE
                binding.lightColorLayout.visibility = View.VISIBLE
                binding.colorfulButton.visibility = View.INVISIBLE
                binding.lightLumiLayout.visibility = View.VISIBLE
                binding.lightColorForLayout.visibility = View.GONE
                binding.lightColorBackLayout.visibility = View.GONE
                binding.lightColorPanelLayout.visibility = View.VISIBLE
            }

            lightModeBytes.contentEquals(ScreenCommands.frameEe0402) -> {
                //呼吸
                binding.hallSwitch.isChecked = true
                binding.lightModeLayout.visibility = View.VISIBLE
                binding.lightColorLayout.visibility = View.VISIBLE
                binding.colorfulButton.visibility = View.VISIBLE
                binding.lightLumiLayout.visibility = View.VISIBLE
                binding.lightColorForLayout.visibility = View.GONE
                binding.lightColorBackLayout.visibility = View.GONE
                binding.lightColorPanelLayout.visibility = View.VISIBLE
            }

            lightModeBytes.contentEquals(ScreenCommands.frameEe0403) -> {
                //闪烁
                binding.hallSwitch.isChecked = true
                binding.lightModeLayout.visibility = View.VISIBLE
                binding.lightColorLayout.visibility = View.VISIBLE
                binding.colorfulButton.visibility = View.INVISIBLE
                binding.lightLumiLayout.visibility = View.VISIBLE
                binding.lightColorForLayout.visibility = View.GONE
                binding.lightColorBackLayout.visibility = View.GONE
                binding.lightColorPanelLayout.visibility = View.VISIBLE
            }

            lightModeBytes.contentEquals(ScreenCommands.frameEe0404) -> {
                //灯带流动
                binding.hallSwitch.isChecked = true
                binding.lightModeLayout.visibility = View.VISIBLE
                binding.lightColorLayout.visibility = View.VISIBLE
                binding.colorfulButton.visibility = View.VISIBLE
                binding.lightLumiLayout.visibility = View.VISIBLE
                binding.lightColorForLayout.visibility = View.GONE
                binding.lightColorBackLayout.visibility = View.GONE
                binding.lightColorPanelLayout.visibility = View.VISIBLE
            }

            lightModeBytes.contentEquals(ScreenCommands.frameEe0405) -> {
                //流星闪烁
                binding.hallSwitch.isChecked = true
                binding.lightModeLayout.visibility = View.VISIBLE
                binding.lightColorLayout.visibility = View.VISIBLE
                binding.colorfulButton.visibility = View.INVISIBLE
                binding.lightLumiLayout.visibility = View.GONE
                binding.lightColorForLayout.visibility = View.GONE
                binding.lightColorBackLayout.visibility = View.GONE
                binding.lightColorPanelLayout.visibility = View.VISIBLE
            }
            //彩灯呼吸,彩灯流动,不可设置颜色,删除亮度,前景色,背景色
            lightModeBytes.contentEquals(ScreenCommands.frameEe0406) -> {//彩灯呼吸
                // This branch does not set lightColorLayout, lightColorForLayout or
                // lightColorBackLayout, so those keep whatever visibility the previous mode left.
                binding.hallSwitch.isChecked = true
                binding.lightModeLayout.visibility = View.VISIBLE
                binding.lightLumiLayout.visibility = View.GONE
                binding.lightColorPanelLayout.visibility = View.GONE
            }
            //彩灯流动
            lightModeBytes.contentEquals(ScreenCommands.frameEe0407) -> {
                // Only this mode shows the foreground and background rows, and it hides the
                // single-color row in their place.
                binding.hallSwitch.isChecked = true
                binding.lightColorPanelLayout.visibility = View.VISIBLE
                //删除颜色,打开前景色,背景色
                binding.lightModeLayout.visibility = View.VISIBLE
                binding.lightColorLayout.visibility = View.GONE
                binding.lightLumiLayout.visibility = View.GONE
                binding.lightColorForLayout.visibility = View.VISIBLE
                binding.lightColorBackLayout.visibility = View.VISIBLE
            }
        }
        // isEmpty checks for zero length, not isEmptyFrame. A zero-length frame shows the unknown
        // string. A non-empty frame that matches no item shows blank text.
        val lightModeText = if (lightModeBytes.isEmpty()) {
            getStringValue(R.string.unknown)
        } else {
            lightModeItems.find { it.modeFlag.contentEquals(lightModeBytes) }?.des ?: ""
        }
        binding.lightModeText.text = lightModeText
        val lightLumiText = if (lumiBytes.isEmpty()) {
            getStringValue(R.string.unknown)
        } else {
            lumiItems.find { it.modeFlag.contentEquals(lumiBytes) }?.des ?: ""
        }
        binding.lightLumiText.text = lightLumiText
        // The order matters for the lock rules. Foreground checks are set before
        // refreshPairedSwitches, and background checks are set before refreshOtherSwitches, so
        // each lock pass sees the fresh state.
        updateColorSelection(colorBytes)

        // For example, if pendingEffect held EE0503, the blue foreground button would show as
        // checked even when foreColorBytes says another color.
        val uiEffect = if (pendingEffect.isEmptyFrame()) foreColorBytes else pendingEffect
        updateEffectSelection(uiEffect)

        refreshPairedSwitches()
        updateLightModeSelection(backColorBytes)
        refreshOtherSwitches()
    }

    /**
     * Despite its name, this sets the background color buttons from an EE06xx frame: 01 red, 02
     * green, 03 blue, 04 yellow, 05 purple, 06 blueness. Any other frame leaves all six buttons
     * unchanged.
     */
    private fun updateLightModeSelection(color: ByteArray) {
        when {
            color.contentEquals(ScreenCommands.frameEe0601) -> {
                binding.redBackButton.isChecked = true
                binding.greenBackButton.isChecked = false
                binding.blueBackButton.isChecked = false
                binding.yellowBackButton.isChecked = false
                binding.purpleBackButton.isChecked = false
                binding.bluenessBackButton.isChecked = false
            }

            color.contentEquals(ScreenCommands.frameEe0602) -> {
                binding.redBackButton.isChecked = false
                binding.greenBackButton.isChecked = true
                binding.blueBackButton.isChecked = false
                binding.yellowBackButton.isChecked = false
                binding.purpleBackButton.isChecked = false
                binding.bluenessBackButton.isChecked = false
            }

            color.contentEquals(ScreenCommands.frameEe0603) -> {
                binding.redBackButton.isChecked = false
                binding.greenBackButton.isChecked = false
                binding.blueBackButton.isChecked = true
                binding.yellowBackButton.isChecked = false
                binding.purpleBackButton.isChecked = false
                binding.bluenessBackButton.isChecked = false
            }

            color.contentEquals(ScreenCommands.frameEe0604) -> {
                binding.redBackButton.isChecked = false
                binding.greenBackButton.isChecked = false
                binding.blueBackButton.isChecked = false
                binding.yellowBackButton.isChecked = true
                binding.purpleBackButton.isChecked = false
                binding.bluenessBackButton.isChecked = false
            }

            color.contentEquals(ScreenCommands.frameEe0605) -> {
                binding.redBackButton.isChecked = false
                binding.greenBackButton.isChecked = false
                binding.blueBackButton.isChecked = false
                binding.yellowBackButton.isChecked = false
                binding.purpleBackButton.isChecked = true
                binding.bluenessBackButton.isChecked = false
            }

            color.contentEquals(ScreenCommands.frameEe0606) -> {
                binding.redBackButton.isChecked = false
                binding.greenBackButton.isChecked = false
                binding.blueBackButton.isChecked = false
                binding.yellowBackButton.isChecked = false
                binding.purpleBackButton.isChecked = false
                binding.bluenessBackButton.isChecked = true
            }
        }
    }

    /**
     * Maps EE02xx to the color buttons in a different order from the EE05 and EE06 groups: 01 red,
     * 02 yellow, 03 green, 04 blueness, 05 blue, 06 purple, 07 colorful. A frame that matches none
     * leaves the buttons unchanged.
     */
    private fun updateColorSelection(color: ByteArray) {
        when {
            color.contentEquals(ScreenCommands.frameEe0201) -> {
                binding.redButton.isChecked = true
                binding.yellowButton.isChecked = false
                binding.greenButton.isChecked = false
                binding.bluenessButton.isChecked = false
                binding.blueButton.isChecked = false
                binding.purpleButton.isChecked = false
                binding.colorfulButton.isChecked = false
            }

            color.contentEquals(ScreenCommands.frameEe0202) -> {
                binding.redButton.isChecked = false
                binding.yellowButton.isChecked = true
                binding.greenButton.isChecked = false
                binding.bluenessButton.isChecked = false
                binding.blueButton.isChecked = false
                binding.purpleButton.isChecked = false
                binding.colorfulButton.isChecked = false
            }

            color.contentEquals(ScreenCommands.frameEe0203) -> {
                binding.redButton.isChecked = false
                binding.yellowButton.isChecked = false
                binding.greenButton.isChecked = true
                binding.bluenessButton.isChecked = false
                binding.blueButton.isChecked = false
                binding.purpleButton.isChecked = false
                binding.colorfulButton.isChecked = false
            }

            color.contentEquals(ScreenCommands.frameEe0204) -> {
                binding.redButton.isChecked = false
                binding.yellowButton.isChecked = false
                binding.greenButton.isChecked = false
                binding.bluenessButton.isChecked = true
                binding.blueButton.isChecked = false
                binding.purpleButton.isChecked = false
                binding.colorfulButton.isChecked = false
            }

            color.contentEquals(ScreenCommands.frameEe0205) -> {
                binding.redButton.isChecked = false
                binding.yellowButton.isChecked = false
                binding.greenButton.isChecked = false
                binding.bluenessButton.isChecked = false
                binding.blueButton.isChecked = true
                binding.purpleButton.isChecked = false
                binding.colorfulButton.isChecked = false
            }

            color.contentEquals(ScreenCommands.frameEe0206) -> {
                binding.redButton.isChecked = false
                binding.yellowButton.isChecked = false
                binding.greenButton.isChecked = false
                binding.bluenessButton.isChecked = false
                binding.blueButton.isChecked = false
                binding.purpleButton.isChecked = true
                binding.colorfulButton.isChecked = false
            }

            color.contentEquals(ScreenCommands.frameEe0207) -> {
                binding.redButton.isChecked = false
                binding.yellowButton.isChecked = false
                binding.greenButton.isChecked = false
                binding.bluenessButton.isChecked = false
                binding.blueButton.isChecked = false
                binding.purpleButton.isChecked = false
                binding.colorfulButton.isChecked = true
            }
        }
    }

    /**
     * Sets the foreground buttons from an EE05xx frame, with the same numbering as the background
     * group: 01 red, 02 green, 03 blue, 04 yellow, 05 purple, 06 blueness.
     */
    private fun updateEffectSelection(effect: ByteArray) {
        when {
            effect.contentEquals(ScreenCommands.frameEe0501) -> {
                binding.redForButton.isChecked = true
                binding.greenForButton.isChecked = false
                binding.blueForButton.isChecked = false
                binding.yellowForButton.isChecked = false
                binding.purpleForButton.isChecked = false
                binding.bluenessForButton.isChecked = false
            }

            effect.contentEquals(ScreenCommands.frameEe0502) -> {
                binding.redForButton.isChecked = false
                binding.greenForButton.isChecked = true
                binding.blueForButton.isChecked = false
                binding.yellowForButton.isChecked = false
                binding.purpleForButton.isChecked = false
                binding.bluenessForButton.isChecked = false
            }

            effect.contentEquals(ScreenCommands.frameEe0503) -> {
                binding.redForButton.isChecked = false
                binding.greenForButton.isChecked = false
                binding.blueForButton.isChecked = true
                binding.yellowForButton.isChecked = false
                binding.purpleForButton.isChecked = false
                binding.bluenessForButton.isChecked = false
            }

            effect.contentEquals(ScreenCommands.frameEe0504) -> {
                binding.redForButton.isChecked = false
                binding.greenForButton.isChecked = false
                binding.blueForButton.isChecked = false
                binding.yellowForButton.isChecked = true
                binding.purpleForButton.isChecked = false
                binding.bluenessForButton.isChecked = false
            }

            effect.contentEquals(ScreenCommands.frameEe0505) -> {
                binding.redForButton.isChecked = false
                binding.greenForButton.isChecked = false
                binding.blueForButton.isChecked = false
                binding.yellowForButton.isChecked = false
                binding.purpleForButton.isChecked = true
                binding.bluenessForButton.isChecked = false
            }

            effect.contentEquals(ScreenCommands.frameEe0506) -> {
                binding.redForButton.isChecked = false
                binding.greenForButton.isChecked = false
                binding.blueForButton.isChecked = false
                binding.yellowForButton.isChecked = false
                binding.purpleForButton.isChecked = false
                binding.bluenessForButton.isChecked = true
            }
        }
    }

    /**
     * Writes through the presenter but does not change any local state. The UI updates only when
     * the device echoes the frame back through a callback.
     */
    private fun sendCommand(flag: ByteArray) {
        val presenter = presenter as? ScreenPresenterImlV2
        presenter?.writeCommand(flag)
        NeoLog.info(logTag, "sendCommand $flag")
        // Reported even when the presenter cast fails and nothing was written.
        DeviceEventReporter.reportUserModeClick(device, address, flag)
    }

    /**
     * Called once from onViewCreated, after the presenter exists.
     */
    private fun bindClickListeners() {
        binding.actionBar.setTitleAndBack(getStringValue(R.string.light_setting)) { onBackPressedHost() }
        binding.lightLumiSelectLayout.setOnClickListener {
            switchToLumiMode()
        }
        binding.lightModeSelectLayout.setOnClickListener {
            switchToLightMode()
        }
        // Each color button sends its fixed EE02 frame, with no check against the current light
        // mode.
        binding.redButton.setOnClickListener { sendCommand(ScreenCommands.frameEe0201) }
        binding.yellowButton.setOnClickListener { sendCommand(ScreenCommands.frameEe0202) }
        binding.greenButton.setOnClickListener { sendCommand(ScreenCommands.frameEe0203) }
        binding.bluenessButton.setOnClickListener { sendCommand(ScreenCommands.frameEe0204) }
        binding.blueButton.setOnClickListener { sendCommand(ScreenCommands.frameEe0205) }
        binding.purpleButton.setOnClickListener { sendCommand(ScreenCommands.frameEe0206) }
        binding.colorfulButton.setOnClickListener { sendCommand(ScreenCommands.frameEe0207) }
        // Foreground buttons send EE05 frames. The codes follow updateEffectSelection's numbering,
        // not the button order on screen; for example, yellow sends 0504.
        binding.redForButton.setOnClickListener {
            sendCommandFlagged(
                ScreenCommands.frameEe0501,
                true
            )
        }
        binding.yellowForButton.setOnClickListener {
            sendCommandFlagged(
                ScreenCommands.frameEe0504,
                true
            )
        }
        binding.greenForButton.setOnClickListener {
            sendCommandFlagged(
                ScreenCommands.frameEe0502,
                true
            )
        }
        binding.bluenessForButton.setOnClickListener {
            sendCommandFlagged(
                ScreenCommands.frameEe0506,
                true
            )
        }
        binding.blueForButton.setOnClickListener {
            sendCommandFlagged(
                ScreenCommands.frameEe0503,
                true
            )
        }
        binding.purpleForButton.setOnClickListener {
            sendCommandFlagged(
                ScreenCommands.frameEe0505,
                true
            )
        }
        // Background buttons send EE06 frames, with codes that follow updateLightModeSelection's
        // numbering.
        binding.redBackButton.setOnClickListener {
            sendCommandFlagged(
                ScreenCommands.frameEe0601,
                false
            )
        }
        binding.yellowBackButton.setOnClickListener {
            sendCommandFlagged(
                ScreenCommands.frameEe0604,
                false
            )
        }
        binding.greenBackButton.setOnClickListener {
            sendCommandFlagged(
                ScreenCommands.frameEe0602,
                false
            )
        }
        binding.bluenessBackButton.setOnClickListener {
            sendCommandFlagged(
                ScreenCommands.frameEe0606,
                false
            )
        }
        binding.blueBackButton.setOnClickListener {
            sendCommandFlagged(
                ScreenCommands.frameEe0603,
                false
            )
        }
        binding.purpleBackButton.setOnClickListener {
            sendCommandFlagged(
                ScreenCommands.frameEe0605,
                false
            )
        }

        binding.hallSwitch.setOnClickListener { togglePower() }
        // A tap on the row does not change the switch on its own, so the switch is flipped first
        // to give togglePower the requested state.
        binding.lightHallLayout.setOnClickListener {
            binding.hallSwitch.isChecked = !binding.hallSwitch.isChecked
            togglePower()
        }
    }

    /**
     * When check is true, the dialog is closed directly and nothing is sent, and the dialog fields
     * stay set. Otherwise the chosen frame is sent and dismissModeDialog clears the fields.
     */
    override fun onItemClick(view: View, position: Int, check: Boolean) {
        val item = dialogItems[position]
        // Marks as checked every item whose flag equals the tapped one, and unchecks the rest.
        for (i in dialogItems) {
            i.checked = i.modeFlag.contentEquals(item.modeFlag)
        }
        adapter.notifyDataSetChanged()
        if (check) {
            modeDialog?.dismiss()
            return
        }

        // With mode still 0, ScreenCommands.empty is what sendCommand writes and reports.
        val flag = when (mode) {
            MODE_LUMI -> item.modeFlag
            MODE_LIGHT -> {
                // A mode matched by matchesAnyFrameEe04 cannot keep the colorful color (EE0207). Red
                // is sent first, ahead of the mode command, in that case.
                if (item.modeFlag.matchesAnyFrameEe04() && colorBytes.contentEquals(ScreenCommands.frameEe0207)) {
                    //彩灯不可设置颜色
                    sendCommand(ScreenCommands.frameEe0201)
                    NeoLog.info(logTag, "light mode can't colorful color ,send red ")
                }
                item.modeFlag
            }

            else -> ScreenCommands.empty
        }
        // The dialog closes right after sending. The labels change only once the device echoes the
        // new frame.
        sendCommand(flag)
        dismissModeDialog()
    }

    /**
     * Uses the same keys that onViewCreated reads, both from saved state and from arguments, so a
     * caller can pre-seed the screen with known frames and the address.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putByteArray("light_mode", lightModeBytes)
        outState.putByteArray("light_lumi", lumiBytes)
        outState.putByteArray("light_color", colorBytes)
        outState.putByteArray("light_fore_color", foreColorBytes)
        outState.putByteArray("light_back_color", backColorBytes)
        outState.putString("K_ADDRESS", address)
    }

    /**
     * Saved state wins over arguments. A missing frame key becomes ScreenCommands.empty, which
     * queryAllStates later asks the device for. A missing address keeps the current value.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as? ScreenPresenterImlV2)?.attachView(
            this,
            false
        )
        if (savedInstanceState != null) {
            address = savedInstanceState.getString("K_ADDRESS") ?: address
            lightModeBytes = savedInstanceState.getByteArray("light_mode") ?: ScreenCommands.empty
            lumiBytes = savedInstanceState.getByteArray("light_lumi") ?: ScreenCommands.empty
            colorBytes = savedInstanceState.getByteArray("light_color") ?: ScreenCommands.empty
            foreColorBytes =
                savedInstanceState.getByteArray("light_fore_color") ?: ScreenCommands.empty
            backColorBytes =
                savedInstanceState.getByteArray("light_back_color") ?: ScreenCommands.empty
        } else {
            val arguments = arguments
            if (arguments != null) {
                address = arguments.getString("K_ADDRESS") ?: address
                lightModeBytes = arguments.getByteArray("light_mode") ?: ScreenCommands.empty
                lumiBytes = arguments.getByteArray("light_lumi") ?: ScreenCommands.empty
                colorBytes = arguments.getByteArray("light_color") ?: ScreenCommands.empty
                foreColorBytes =
                    arguments.getByteArray("light_fore_color") ?: ScreenCommands.empty
                backColorBytes =
                    arguments.getByteArray("light_back_color") ?: ScreenCommands.empty
            }
        }
        NeoLog.info(logTag, "currAddress $address")
        // A presenter already set, for example by the base class, is kept, and no manager lookup
        // happens.
        if (presenter == null) {
            var mOneManager = AllDeviceManager.oneManagers[address]
            // A manager of another type stored for this address is released and dropped, so that
            // the map holds only a ScreenManagerV3 for it.
            if (mOneManager != null && mOneManager !is ScreenManagerV3) {
                mOneManager.release2()
                mOneManager = null
            }
            // An existing manager for which needsReplacing is true is not reused, and a fresh
            // instance is obtained.
            if (mOneManager != null && mOneManager.needsReplacing()) {
                mOneManager = null
            }
            if (ScreenManagerV3::class == ScreenManagerV3::class) {
                if (mOneManager == null || mOneManager !is ScreenManagerV3) {
                    mOneManager = ScreenManagerV3.create(address)
                    AllDeviceManager.oneManagers[address] = mOneManager
                }
            } else if (ScreenManagerV3::class == KeyboardManagerV3::class) {
                if (mOneManager == null || mOneManager !is ScreenManagerV3) {
                    mOneManager = KeyboardManagerV3.create(address)
                    AllDeviceManager.oneManagers[address] = mOneManager
                }
            } else if (ScreenManagerV3::class == MouseManagerV3::class) {
                if (mOneManager == null || mOneManager !is ScreenManagerV3) {
                    mOneManager = MouseManagerV3.create(address)
                    AllDeviceManager.oneManagers[address] = mOneManager
                }
            } else if (ScreenManagerV3::class == ChargeManager::class) {
                if (mOneManager == null || mOneManager !is ScreenManagerV3) {
                    mOneManager = ChargeManager(address)
                    AllDeviceManager.oneManagers[address] = mOneManager
                }
            }
            // The as cast succeeds because a ScreenManagerV3 is stored above whenever the reused
            // one is missing or of another type.
            presenter = ScreenSettingPresenter2(
                this,
                mOneManager as ScreenManagerV3
            )
        }
        // Registered before the first query, so replies to queryAllStates reach onCommandNotify or
        // onCommandWriteOrRead.
        presenter?.addBlECallback(this, false)
        // refreshView calls queryAllStates again straight after, but only for states still empty
        // at that point.
        queryAllStates()
        bindClickListeners()
        refreshView()
    }


    /**
     * Empty until restored, passed in arguments, or set by onConnected. It keys the manager map
     * and tags reported events.
     */
    private var address: String = ""

    /**
     * The mode values only need to differ from each other and from the initial 0.
     */
    companion object {
        const val MODE_LUMI = 11
        const val MODE_LIGHT = 12
        fun create(): ScreenSettingFragmentV2 {
            return ScreenSettingFragmentV2()
        }
    }

    /**
     * Each holds the last frame received for one setting, or ScreenCommands.empty when it is
     * unknown. They are compared with contentEquals, so the array identity does not matter.
     */
    private var lightModeBytes = ScreenCommands.empty
    private var lumiBytes = ScreenCommands.empty
    private var colorBytes = ScreenCommands.empty
    private var foreColorBytes = ScreenCommands.empty
    private var backColorBytes = ScreenCommands.empty

    /**
     * Every foreground and background button goes through here, and each press is forwarded to
     * sendCommand.
     */
    private fun sendCommandFlagged(cmd: ByteArray, isForegroundCommand: Boolean) {
        sendCommand(cmd)
    }

    // 与另一侧颜色相同时暂存前景色,发送背景色时再补发
    private fun sendColorCommand(cmd: ByteArray, isForegroundCommand: Boolean) {
        val other = if (isForegroundCommand) backColorBytes else foreColorBytes
        if (isForegroundCommand) {
            if (cmd.isMatchingColor(other)) {
                updateEffectSelection(cmd)
                pendingEffect = cmd
                clearEffectSelections()
            } else {
                sendCommand(cmd)
            }
        } else {
            if (cmd.isMatchingColor(other)) {
                updateLightModeSelection(backColorBytes)
            } else if (!pendingEffect.isEmptyFrame()) {
                val pending = pendingEffect
                pendingEffect = ScreenCommands.empty
                sendCommand(pending)
                sendCommand(cmd)
                sendCommand(pending)
            } else {
                sendCommand(cmd)
            }
        }
    }

    /**
     * Dialog order for light modes. Each modeFlag is the exact frame that onItemClick sends and
     * that refreshView and showModeDialog match against lightModeBytes.
     */
    private val lightModeItems: ArrayList<SelectItem> = arrayListOf(
        SelectItem(
            getStringValue(R.string.light_mode_normal),
            false,
            ScreenCommands.frameEe0401
        ),
        SelectItem(
            getStringValue(R.string.light_mode_breath),
            false,
            ScreenCommands.frameEe0402
        ),
        SelectItem(
            getStringValue(R.string.light_mode_flash),
            false,
            ScreenCommands.frameEe0403
        ),
        SelectItem(
            getStringValue(R.string.light_mode_one_flow),
            false,
            ScreenCommands.frameEe0404
        ),
        SelectItem(
            getStringValue(R.string.light_mode_star),
            false,
            ScreenCommands.frameEe0405
        ),
        SelectItem(
            getStringValue(R.string.light_mode_colorful),
            false,
            ScreenCommands.frameEe0406
        ),
        SelectItem(
            getStringValue(R.string.light_mode_colorful_flow),
            false,
            ScreenCommands.frameEe0407,
        )
    )

    /**
     * Brightness choices, EE0301 to EE0303. A lumiBytes frame outside these shows blank text and
     * leaves every row unchecked.
     */
    private val lumiItems = arrayListOf(
        SelectItem(getStringValue(R.string.light_lumi_high), false, ScreenCommands.frameEe0301),
        SelectItem(getStringValue(R.string.light_lumi_normal), false, ScreenCommands.frameEe0302),
        SelectItem(getStringValue(R.string.light_lumi_soft), false, ScreenCommands.frameEe0303)
    )
}
