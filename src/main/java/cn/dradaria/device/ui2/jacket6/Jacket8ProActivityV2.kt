/*
 * Runs the control screen for one connected jacket device, building on Jacket3ActivityV2. Device
 * data arrives two ways: through base-class callbacks such as onTemperature, onFanSpeed and
 * onFanLimit, and through view-model LiveData observers registered in initView. Both paths update
 * shared fields such as fanState, fanLimit, overclockingState and outputHasLoadState, then refresh
 * the views. User actions on the fan seek bar and the switches go back to the device through
 * viewModel write calls. Super mode and automatic temperature control each disable the other's
 * views. Temperature warnings are filtered by event id, and the warning dialog's confirm button
 * sends an acknowledgement that echoes the event id.
 */
package cn.dradaria.device.ui2.jacket6

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.device.R
import cn.dradaria.device.bigevent.DeviceEventReporter
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.JacketPrefs
import cn.dradaria.device.bluetooth.jacket3.JacketProtocol
import cn.dradaria.device.bluetooth.jacket8pro.Jacket8ProManagerV2
import cn.dradaria.device.bluetooth.jacket8pro.viewmodel.Jacket8ProViewModel
import cn.dradaria.device.scenario.ensureManagerReady
import cn.dradaria.device.ui2.jacket3.Jacket3ActivityV2
import cn.dradaria.device.utils.ToastHelper
import cn.dradaria.device.utils.openJacket8ProSettingV2
import cn.dradaria.device.utils.openTemperatureWarningLand
import cn.dradaria.device.utils.toHexString
import cn.dradaria.device.utils.toStackTraceString
import cn.dradaria.device.widget.LimitedSeekBar
import cn.dradaria.neostore.utils.NeoLog as StoreLog

import com.hjq.toast.ToastUtils

import kotlinx.coroutines.launch

open class Jacket8ProActivityV2 : Jacket3ActivityV2() {
    companion object {
        /**
         * Upper end of the valid raw fan range. In refreshFanView, readings above it are shown as
         * this level and written back to the device, and seek-bar writes are clamped to it.
         */
        const val FAN_MAX = 80

        // 风扇可调档位范围：40~80。
        const val FAN_MIN = 40
    }

    override val titleRes: Int = R.string.jacket8_pro

    override val iconRes: Int = R.drawable.dv_dialog_jacket8pro

    // 温度告警 Dialog 显示状态：弹框期间不允许重复弹出。
    private var warningDialogShowing: Boolean = false

    // 温度告警 Dialog：统一持有便于关闭。
    private var warningDialog: NubiaAlertDialog? = null

    /** 本机 ViewModel：维护告警、上限、超频等状态，驱动交互与 UI。 */
    val viewModel: Jacket8ProViewModel by viewModels()

    /** 当前风扇档位上限。 */
    protected var fanLimit: Int = Jacket8ProManagerV2.FAN_LIMIT_BYTE_7
        set(value) {
            field = value
            NeoLog.info(logTag, "set fanLimit=$value")
        }

    // 上一次 outputHasLoad 状态，用于判断是否发生变化
    protected var outputHasLoadState: Byte = -1

    private fun showTemperatureWarningDialog(content: String) {
        // Returns immediately while a dialog is open, so repeated notifications cannot stack
        // dialogs. The flag is raised before the dialog is built.
        if (warningDialogShowing) return
        warningDialogShowing = true
        // Releases any previous dialog instance before replacing the reference.
        dismissWarningDialog()
        warningDialog =
            NubiaAlertDialog.NubiaAlertDialogBuilder(this)
                .setCancelable(true)
                .setTitle(getStringValue(R.string.alert_title))
                .setMessage(content)
                .setPositiveButton(getStringValue(cn.dradaria.baseres.R.string.comfirm)) { dialogInterface, _ ->
                    sendTemperatureWarningAck()
                    warningDialogShowing = false
                    dialogInterface.dismiss()
                }
                .create()
        warningDialog?.setOnDismissListener {
            NeoLog.debug(logTag, " TemperatureWarning OnDismissListener")
            warningDialogShowing = false
        }
        warningDialog?.setOnCancelListener {
            NeoLog.debug(logTag, " TemperatureWarning OnCancelListener")
            warningDialogShowing = false
        }
        // The dialog is shown only while the activity is not finishing. It is still built and
        // stored in that case.
        if (!isFinishing) {
            warningDialog?.show()
        }
    }

    private fun dismissWarningDialog() {
        // A failed dismiss is printed and swallowed. In that case warningDialog stays set, because
        // the null assignment comes after the call.
        try {
            warningDialog?.dismiss()
            warningDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 发送温度告警确认命令
     * 格式：[MasterSwitch|HighTempWarningEnable|LowTempWarningEnable|AckFlag, EventID, HighTempThreshold, LowTempThreshold]
     * bit3 置 1，bit0~bit2 取自读取到的告警配置。
     */
    private fun sendTemperatureWarningAck() {
        // The event id comes from the latest notification the view model holds. The three enable
        // bits come from the latest read response.
        val warningData = viewModel.temperatureWarningData.value
        val readWarningData = viewModel.readTemperatureWarning.value
        if (warningData != null && warningData.size >= 2) {
            val eventId = warningData[1].toInt() and 0xFF
            var masterSwitch = false
            var highTempEnable = false
            var lowTempEnable = false
            // If no read response of at least 4 bytes exists, all three enable bits stay off, and
            // the ack byte is just the ack flag, 0x08.
            if (readWarningData != null && readWarningData.size >= 4) {
                val firstByte = readWarningData[0]
                masterSwitch = (firstByte.toInt() and 0x01) != 0
                highTempEnable = (firstByte.toInt() and 0x02) != 0
                lowTempEnable = (firstByte.toInt() and 0x04) != 0
            }

            // Bit3, the ack flag, is always set and bit0 mirrors the master switch. Example: a
            // read first byte of 0x07 gives 0x09 | 0x02 | 0x04 = 0x0F. A read byte of 0x02 gives
            // 0x08 | 0x02 = 0x0A.
            var firstBit = if (masterSwitch) 0x09 else 0x08
            if (highTempEnable) firstBit = firstBit or 0x02
            if (lowTempEnable) firstBit = firstBit or 0x04

            // The thresholds are fixed manager constants, not the thresholds in the read response.
            val ackData =
                byteArrayOf(
                    firstBit.toByte(),
                    eventId.toByte(),
                    Jacket8ProManagerV2.TemperatureThresholds.HIGH_TEMP_THRESHOLD.toByte(),
                    Jacket8ProManagerV2.TemperatureThresholds.LOW_TEMP_THRESHOLD.toByte(),
                )
            NeoLog.info(
                logTag,
                "sendTemperatureWarningAck eventId=$eventId, masterSwitch=$masterSwitch, highTempWarningEnable=$highTempEnable, lowTempWarningEnable=$lowTempEnable, ackData=${ackData.toHexString()}",
            )
            viewModel.writeTemperatureWarning(ackData)
        } else {
            // With a missing notification, or one shorter than 2 bytes, no event id exists to
            // echo, so nothing is written.
            NeoLog.warn(logTag, "sendTemperatureWarningAck failed: warning data is empty or insufficient")
        }
    }

    override fun onCreated() {
        super.onCreated()
        // Binds the view model to this screen's device type and address after the base setup has
        // run.
        viewModel.setAddress(deviceType, currAddress)
    }

    /**
     * Returns the shared manager for the current address, typed as the 8Pro manager, so the base
     * class works with it.
     */
    override fun obtainJacketManager(): Jacket8ProManagerV2 =
        AllDeviceManager.obtainJacketManager<Jacket8ProManagerV2>(currAddress)

    override fun onTemperature(
        values: ByteArray,
    ) {
        // Only the first byte is used as the temperature. The text view is updated inside the
        // lifecycle scope.
        lifecycleScope.launch {
            val mBinding = binding
            val temperature = values[0]
            if (temperature.toInt() != Int.MIN_VALUE) {
                NeoLog.info(logTag, "onTemp changed [$temperature]")
                this@Jacket8ProActivityV2.temperature = temperature.toInt()
                // The stored temperature is always updated, but while hallState is 3 the label
                // shows a dash instead of the value.
                mBinding.tvTemp?.text =
                    if (hallState == 3) "—" else "${this@Jacket8ProActivityV2.temperature}°"
            }
        }
    }

    /**
     * The base handler runs first; this override adds the formatted label.
     */
    override fun onFanSpeed(byteData: Int) {
        super.onFanSpeed(byteData)
        NeoLog.info(logTag, "onFanSpeed $byteData")
        lifecycleScope.launch {
            val mBinding = binding
            if (byteData != Int.MIN_VALUE) {
                NeoLog.info(logTag, "onFanSpeed changed [$byteData]")
                // Example: 2300 gives "2300RPM". "RPM" starts at index 4, so indices 4 to 7 are
                // drawn at 0.618 of the normal size.
                val speedText = "${byteData}RPM"
                val s = SpannableString(speedText)
                val index = speedText.indexOf("RPM")
                if (index >= 0) {
                    s.setSpan(RelativeSizeSpan(0.618f), index, index + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                mBinding.tvFanSpeed?.text = s
            }
        }
    }

    // 上一次处理的告警事件ID，-1表示未初始化
    private var lastWarningEventId: Int = -1

    /**
     * Only logs after the base handler runs. The dialog is driven by the temperatureWarningData
     * observer, which calls handleNotifyTemperatureWarning.
     */
    override fun onNotifyTemperatureWarning(value: ByteArray) {
        super.onNotifyTemperatureWarning(value)

        NeoLog.info(logTag, "onNotifyTemperatureWarning ${value.contentToString()}")
    }

    /**
     * Byte 0 selects the warning kind and byte 1, when present, is the event id. Empty input is
     * ignored. Input shorter than 2 bytes gets id -1, which is never treated as a repeat.
     */
    fun handleNotifyTemperatureWarning(value: ByteArray) {
        NeoLog.info(logTag, "handleNotifyTemperatureWarning value=${value.contentToString()}")

        if (value.isEmpty()) {
            NeoLog.warn(logTag, "handleNotifyTemperatureWarning value is empty")
            return
        }

        val eventId = if (value.size >= 2) (value[1].toInt() and 0xFF) else -1
        // Example: [0x01, 0x05] shows the high-temperature dialog. A second [0x01, 0x05] is
        // dropped. [0x02, 0x06] is processed because its id differs.
        if (eventId != -1 && eventId == lastWarningEventId) {
            NeoLog.info(logTag, "handleNotifyTemperatureWarning eventId=$eventId 已处理过，丢弃该消息")
            return
        }
        // The id is recorded before the kind is checked, so an unknown kind with a new id still
        // blocks a later message carrying the same id.
        lastWarningEventId = eventId

        // Byte 0 is masked to 0..255 so that the hex text in the log is unsigned.
        val warningValue = value[0].toInt() and 0xFF
        val warningValueHex = warningValue.toString(16).uppercase()
        lifecycleScope.launch {
            val mBinding = binding
            // 0x01 shows the high-temperature tip and 0x02 the low-temperature tip. Any other
            // value is only logged, and no dialog is shown.
            when (warningValue) {
                0x01 -> {
                    NeoLog.info(logTag, "handleNotifyTemperatureWarning 显示高温告警(0x01), eventId=$eventId")
                    showTemperatureWarningDialog(getStringValue(R.string.temperature_high_warning_tips))
                }

                0x02 -> {
                    NeoLog.info(logTag, "handleNotifyTemperatureWarning 显示低温告警(0x02), eventId=$eventId")
                    showTemperatureWarningDialog(getStringValue(R.string.temperature_low_warning_tips))
                }

                else -> {
                    NeoLog.warn(logTag, "handleNotifyTemperatureWarning 未知告警值: 0x$warningValueHex, eventId=$eventId")
                }
            }
        }
    }

    /**
     * Decodes the read response for logging only. It needs at least 4 bytes: flags, event id, high
     * threshold and low threshold. No state is changed; sendTemperatureWarningAck reads the same
     * data from the view model.
     */
    fun handleReadTemperatureWarning(value: ByteArray) {
        NeoLog.info(logTag, "handleReadTemperatureWarning value=${value.contentToString()}")

        if (value.size >= 4) {
            val firstByte = value[0]
            val eventId = value[1].toInt() and 0xFF
            val highTempThreshold = value[2].toInt() and 0xFF
            val lowTempThreshold = value[3].toInt() and 0xFF

            // Example: a first byte of 0x0B gives master on, high on, low off and ack on, since
            // 0x0B = 0x08 | 0x02 | 0x01.
            val masterSwitch = (firstByte.toInt() and 0x01) != 0
            val highTempWarningEnable = (firstByte.toInt() and 0x02) != 0
            val lowTempWarningEnable = (firstByte.toInt() and 0x04) != 0
            val ackFlag = (firstByte.toInt() and 0x08) != 0

            NeoLog.info(
                logTag,
                "handleReadTemperatureWarning " +
                    "masterSwitch=$masterSwitch, " +
                    "highTempWarningEnable=$highTempWarningEnable, " +
                    "lowTempWarningEnable=$lowTempWarningEnable, " +
                    "ackFlag=$ackFlag, " +
                    "eventId=$eventId, " +
                    "highTempThreshold=${highTempThreshold}℃, " +
                    "lowTempThreshold=${lowTempThreshold}℃",
            )
        } else {
            NeoLog.warn(logTag, "handleReadTemperatureWarning data length insufficient: ${value.size} bytes")
        }
    }

    override fun initView() {
        super.initView()

        // Reuses the base layout with 8Pro texts and makes the super mode, temperature, fan speed
        // and fan power rows visible.
        binding.tvSuperModeTitle?.setText(R.string.super_mode_8pro)
        binding.tvSuperModeTips?.setText(R.string.super_mode_tips_8pro)
        binding.tvPowerLevelLabel?.setText(R.string.jacket_current_power_level)

        binding.llSuperMode?.visibility = View.VISIBLE
        binding.llJacketTemp?.visibility = View.VISIBLE
        binding.llJacketFanSpeed?.visibility = View.VISIBLE
        binding.llJacketFanPower?.visibility = View.VISIBLE
        binding.llProtectMechanism?.setOnClickListener {
            goProtectMechanismActivity()
        }
        // Runs only from a real click. The switch already shows its new state when this runs, so
        // isChecked is the requested state.
        val onSuperModeSwitchClickAction: () -> Unit = action@{
            val superMode: Boolean? = binding.swSuperMode?.isChecked
            NeoLog.info(logTag, "swSuperMode setOnCheckedChangeListener superMode=$superMode")
            // Turning on requires fanLimit to be at least FAN_LIMIT_BYTE_7. Otherwise a toast is
            // shown, the switch is reverted, and nothing is written.
            if (superMode == true) {
                // 开启破坏神模式需保证档位限制至少为 [Jacket8ProManagerV2.FAN_LIMIT_BYTE_7]。
                if (fanLimit < Jacket8ProManagerV2.FAN_LIMIT_BYTE_7) {
                    ToastHelper.showToast(getStringValue(R.string.fan_limit_tips))
                    binding.swSuperMode?.isChecked = false
                    return@action
                }
                // 超频开：先关智能温控。
                if (binding.swTempControl.isChecked) {
                    // The switch is toggled before switchAutoTempControl is called because that
                    // method reads the switch's isChecked, not its argument. Without the toggle,
                    // temperature control would stay on.
                    binding.swTempControl.toggle()
                    switchAutoTempControl(false)
                }
                // 先本地更新 UI，再下发超频开
                refreshOverClockingModeView(true)
                // The UI switches first, and then the command is written. A later overclockingMode
                // update from the view model corrects the switch if the device reports otherwise.
                viewModel.writeOverclockingOn()
            } else {
                // 先本地更新 UI，再下发超频关
                refreshOverClockingModeView(false)
                viewModel.writeOverclockingOff()
            }
        }
        // Clicks drive the action. The checked-change listener below only logs, so programmatic
        // isChecked changes, for example in refreshOutputHasLoad or handleOnFanLimitChange, never
        // send commands.
        binding.swSuperMode?.setOnClickListener { onSuperModeSwitchClickAction() }
        binding.swSuperMode?.setOnCheckedChangeListener { compoundButton, _ ->
            if (!compoundButton.isPressed) {
                NeoLog.info(logTag, "swSuperMode 非点击触发变化不执行监听事件")
                return@setOnCheckedChangeListener
            }
            NeoLog.info(logTag, "swSuperMode 点击触发变化由点击监听处理")
        }

        // 订阅状态变化
        viewModel.fanRead.observe(this) { newFanRead ->
            NeoLog.info(logTag, "fan observe $newFanRead")
            // fanState must be set before refreshFanView, which reads it to place the seek bar or
            // clamp it.
            fanState = newFanRead
            refreshFanView()
        }

        viewModel.fanLimit.observe(this) { newFanLimit ->
            NeoLog.info(logTag, "fanLimit observe $newFanLimit")
            // The same handler is also reached through onFanLimit, so both the base callback and
            // the view model can lower the limit.
            handleOnFanLimitChange(newFanLimit)
        }

        viewModel.temperatureWarningData.observe(this) { newWarning ->
            NeoLog.info(logTag, "notifyTemperatureWarning observe $newWarning")
            // Every new notification passes through the event-id filter in
            // handleNotifyTemperatureWarning before any dialog is shown.
            handleNotifyTemperatureWarning(newWarning)
        }

        viewModel.readTemperatureWarning.observe(this) { newReadWarning ->
            NeoLog.info(logTag, "readTemperatureWarning observe $newReadWarning")
            handleReadTemperatureWarning(newReadWarning)
        }

        viewModel.overclockingMode.observe(this) { newOverclockingMode ->
            NeoLog.info(logTag, "overClocking observe $newOverclockingMode")
            // overclockingState is stored first because refreshOverClockingMode switches on it.
            overclockingState = newOverclockingMode
            refreshOverClockingMode()
        }

        viewModel.autoTempControl.observe(this) {
            NeoLog.info(logTag, "isJacketAutoTempControl observe $it")
            // A null value counts as off. While auto control is on, the super mode row is
            // disabled.
            binding.swTempControl.isChecked = it == true
            setAutoTempViewsEnabled(!isJacketAutoTempControl())
        }

        viewModel.connectedLive.observe(this) {
            // The update is posted to the UI thread before the fan controls are enabled or hidden.
            cn.dradaria.baseres.utils.runOnUiThread {
                setFanControlsEnabled(it)
            }
        }

        viewModel.relatedFiles.observe(this) {
            // A non-empty list installs a text action that opens the function menu anchored on the
            // action bar's right button. An empty or null list hides that button.
            if (!it.isNullOrEmpty()) {
                binding.actionBar.showTextAction(R.string.function_introduction) {
                    view: View ->
                    binding.actionBar.binding.btnRight?.let { showFunctionMenu(it) }
                }
            } else {
                binding.actionBar.binding.btnRight?.visibility = View.GONE
            }
        }
        viewModel.supportProtect.observe(this) {
            NeoLog.info(logTag, "supportProtectMechanism=$it")
            binding.llProtectMechanism?.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Called after all observers are registered, so the relatedFiles result reaches its
        // observer.
        viewModel.queryRelatedFiles()
    }

    private fun showFunctionMenu(anchorView: View) {
        // Only files with fileType 2 count: format 2 enables the manual entry and format 1 the
        // video entry. The loop stops early once both are found.
        val relatedFiles = viewModel.relatedFiles.value ?: emptyList()
        var showManual = false
        var showVideo = false
        for (file in relatedFiles) {
            if (file.fileType == 2) {
                when (file.format) {
                    2 -> showManual = true
                    1 -> showVideo = true
                }
            }
            if (showManual && showVideo) break
        }
        // With neither entry available, no popup is created, so an empty menu never appears.
        if (!showManual && !showVideo) return

        val popupView =
            LayoutInflater.from(
                this,
            ).inflate(R.layout.land_popup_function_menu, null)

        val tvOperationManual = popupView.findViewById<TextView>(R.id.menu_operation_manual)
        val tvVideoDemo = popupView.findViewById<TextView>(R.id.menu_video_demo)
        val divider = popupView.findViewById<View>(R.id.divider)

        tvOperationManual.visibility = if (showManual) View.VISIBLE else View.GONE
        tvVideoDemo.visibility = if (showVideo) View.VISIBLE else View.GONE
        // The divider is shown only when both entries are visible.
        divider.visibility = if (showManual && showVideo) View.VISIBLE else View.GONE
        divider.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(this, cn.dradaria.baseres.R.color.color_black_100),
            )

        // The popup is focusable (last argument true), so it takes input and closes on outside
        // touches, together with isOutsideTouchable and the transparent background.
        val popupWindow =
            PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true,
            )

        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.animationStyle = R.style.PopupAnimation
        tvOperationManual.setOnClickListener {
            viewModel.openDemonstrationPdf()
            popupWindow.dismiss()
        }

        tvVideoDemo.setOnClickListener {
            viewModel.playDemonstrationVideo()
            popupWindow.dismiss()
        }
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Shown below the anchor, aligned to its end edge and shifted up by 20 pixels.
        popupWindow.showAsDropDown(anchorView, 0, -20, Gravity.END)
    }

    override fun onConnected(address: String) {
        super.onConnected(address)
        // Reconnecting re-enables only these four rows. Fan controls follow connectedLive, and the
        // super mode views follow the overclocking and auto-control refreshes.
        setSuperModeSwitchEnabled(true)
        setQuaternaryViewEnabled(true)
        setTertiaryViewEnabled(true)
        setSecondaryViewEnabled(true)
    }

    override fun onDisconnected(address: String) {
        super.onDisconnected(address)
        setFanControlsEnabled(false)
        setSuperModeViewsEnabled(false)
        setAutoTempViewsEnabled(false)
        setSuperModeSwitchEnabled(false)
        setQuaternaryViewEnabled(false)
        setTertiaryViewEnabled(false)
        setSecondaryViewEnabled(false)
        // Resetting the id means the first warning after reconnecting is always shown, even if its
        // id matches the last one.
        lastWarningEventId = -1
    }

    /**
     * 设置风扇控制区启用状态与显隐（风扇滑条 + 外层风扇控制布局）
     */
    private fun setFanControlsEnabled(enabled: Boolean) {
        binding.let {
            // Disabling also dims the controls to half opacity and removes the whole fan layout
            // with GONE, not just greys it out.
            it.sbFan.isEnabled = enabled
            if (!enabled) {
                binding.sbFan.alpha = 0.5f
                binding.llFan.alpha = 0.5f
            } else {
                binding.sbFan.alpha = 1f
                binding.llFan.alpha = 1f
            }

            binding.llFan.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    /**
     * 设置智能温控相关视图启用状态（温控布局 + 开关），超频开启时禁用
     */
    private fun setSuperModeViewsEnabled(enabled: Boolean) {
        // Despite its name, this affects the temperature control row and switch.
        // refreshOverClockingModeView calls it with the inverse of super mode, so overclocking
        // locks out automatic temperature control.
        binding.let {
            it.llTemp?.isEnabled = enabled
            it.swTempControl?.isEnabled = enabled

            if (!enabled) {
                binding.llTemp?.alpha = 0.5f
            } else {
                binding.llTemp?.alpha = 1f
            }
        }
    }

    /** 风扇功率行容器启用态（isEnabled + alpha 联动）。 */
    private fun setSecondaryViewEnabled(enabled: Boolean) {
        binding.let {
            it.llJacketFanPower?.isEnabled = enabled
            if (!enabled) {
                binding.llJacketFanPower?.alpha = 0.5f
            } else {
                binding.llJacketFanPower?.alpha = 1f
            }
        }
    }

    /** 风扇转速行容器启用态（isEnabled + alpha 联动）。 */
    private fun setTertiaryViewEnabled(enabled: Boolean) {
        binding.let {
            it.llJacketFanSpeed?.isEnabled = enabled
            if (!enabled) {
                binding.llJacketFanSpeed?.alpha = 0.5f
            } else {
                binding.llJacketFanSpeed?.alpha = 1f
            }
        }
    }

    /**
     * 温度行容器启用态（isEnabled + alpha 联动）。
     */
    private fun setQuaternaryViewEnabled(enabled: Boolean) {
        binding.let {
            it.llJacketTemp?.isEnabled = enabled
            if (!enabled) {
                binding.llJacketTemp?.alpha = 0.5f
            } else {
                binding.llJacketTemp?.alpha = 1f
            }
        }
    }

    private fun setSuperModeSwitchEnabled(enabled: Boolean) {
        binding.let {
            // Enables and dims the llLamp row.
            it.llLamp.isEnabled = enabled
            if (!enabled) {
                binding.llLamp.alpha = 0.5f
            } else {
                binding.llLamp.alpha = 1f
            }
        }
    }

    private fun setAutoTempViewsEnabled(enabled: Boolean) {
        binding.let {
            // Affects the super mode row and switch. Callers pass the inverse of the auto-control
            // state, so automatic temperature control locks out super mode.
            it.llSuperMode?.isEnabled = enabled
            it.swSuperMode?.isEnabled = enabled

            if (!enabled) {
                binding.llSuperMode?.alpha = 0.5f
            } else {
                binding.llSuperMode?.alpha = 1f
            }
        }
    }

    override fun refreshOverClockingMode() {
        // 1 turns the super mode view on and 0 turns it off. Any other state, including an unread
        // one, leaves the UI as it is.
        when (overclockingState) {
            1 -> {
                refreshOverClockingModeView(true)
            }
            0 -> {
                refreshOverClockingModeView(false)
            }
        }
    }

    override fun switchAutoTempControl(enabled: Boolean) {
        // The enabled argument is ignored. The state is taken from the switch, so callers must set
        // the switch first, as the super mode action does with toggle.
        val isChecked = binding.swTempControl?.isChecked ?: false
        ensureManagerReady(isChecked == isJacketAutoTempControl())

        NeoLog.info(logTag, "switch click isChecked[$isChecked]")
        // The choice is persisted, the fan UI refreshed, and the view model informed. The toast
        // appears only when the feature is turned on, and an event report is sent in both
        // directions.
        putJacketAutoTempControl(isChecked)
        refreshFanAutoControlUI(isChecked)
        refreshFanView()
        viewModel.notifyAutoTempControlChanged(isChecked)
        // 开启时 Toast
        val isTurningOn = isChecked
        if (isTurningOn) {
            showAutoTempControlToast()
        }
        DeviceEventReporter.reportAutoTempSwitch(
            deviceType,
            currAddress,
            isChecked,
        )
    }

    override fun refreshFanAutoControlUI(isAuto: Boolean) {
        super.refreshFanAutoControlUI(isAuto)
        if (isAuto) {
            // The presenter starts or stops automatic fan handling. Manual fan controls and super
            // mode are disabled while auto control is on and enabled when it is off.
            presenter?.startAutoFan()
        } else {
            presenter?.stopAutoFan()
        }
        setFanControlsEnabled(!isAuto)
        setAutoTempViewsEnabled(!isAuto)
    }

    override fun refreshFanView() {
        // Always posted to the UI thread, since fan updates arrive from device callbacks. The
        // debug log records a stack trace on each call.
        cn.dradaria.baseres.utils.runOnUiThread {
            setAutoTempViewsEnabled(!isJacketAutoTempControl())
            StoreLog.debug("refreshFanView fan=$fanState ${Exception("called").toStackTraceString()}")
            val mBinding = binding
            when (fanState) {
                // An unknown reading only logs, and the seek bar keeps its position.
                Int.MIN_VALUE -> {
                    NeoLog.info(logTag, "fan unknown $fanState")
                }

                in FAN_MIN..FAN_MAX -> {
                    // In-range values are mapped to progress, so that onProgressChanged maps the
                    // same progress back to fanState and writes nothing.
                    val progress = Jacket8ProManagerV2.mapFanRawToProgress(fanState)
                    mBinding.tickDivider?.currentActiveIndex = progress
                    mBinding.sbFan2?.progress = progress
                }
                else -> {
                    // Out-of-range readings are clamped in the UI and written back. Example: 90
                    // shows the FAN_MAX position and writes 80; 30 shows the FAN_MIN position and
                    // writes 40.
                    if (fanState > 80) {
                        NeoLog.info(logTag, "err fan $fanState")
                        val progress = Jacket8ProManagerV2.mapFanRawToProgress(FAN_MAX)
                        mBinding.tickDivider?.currentActiveIndex = progress
                        mBinding.sbFan2?.progress = progress
                        // 非法回显 >80：改写为 MAX 档。
                        viewModel.writeFan(byteArrayOf(FAN_MAX.toByte()))
                    } else {
                        NeoLog.info(logTag, "err fan $fanState")
                        val progress = Jacket8ProManagerV2.mapFanRawToProgress(FAN_MIN)
                        mBinding.tickDivider?.currentActiveIndex = progress
                        mBinding.sbFan2?.progress = progress
                        // 非法回显 <40：改写为 MIN 档。
                        viewModel.writeFan(byteArrayOf(FAN_MIN.toByte()))
                    }
                }
            }
        }
    }

    override fun initFanView() {
        val binding = binding
        // Hides the base class's fan button and seek bar layouts and uses the 8Pro seek bar with
        // tick divider instead.
        binding.llFanBtn.visibility = View.GONE
        binding.llFanSeekbar.visibility = View.GONE
        binding.llFanSeekbar8pro?.visibility = View.VISIBLE
        // The maximums start at FAN_LIMIT_BYTE_7. handleOnFanLimitChange later lowers the
        // selectable cap and divider index, while max stays fixed.
        binding.tickDivider?.maxSettableIndex = Jacket8ProManagerV2.FAN_LIMIT_BYTE_7
        binding.sbFan2?.maxSelectableProgress = Jacket8ProManagerV2.FAN_LIMIT_BYTE_7
        binding.sbFan2?.max = Jacket8ProManagerV2.FAN_LIMIT_BYTE_7
        binding.sbFan2?.setOnSeekBarChangeListener(
            object : LimitedSeekBar.OnLimitedSeekBarChangeListener {
                override fun onProgressLimited(lastAndLimitProgress: Int) {
                    super.onProgressLimited(lastAndLimitProgress)
                    // Only logs and shows the limit toast. The seek bar itself decides when this
                    // fires.
                    NeoLog.info(logTag, "sbFan onProgressLimited currentProgress= $lastAndLimitProgress fanLimit=$fanLimit")
                    ToastHelper.showToast(
                        getStringValue(R.string.fan_limit_tips),
                    )
                }

                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    // 滑条 progress 经 mapProgressToFanRaw 映射为风扇档位值后下发；
                    // refreshFanView 反向使用 mapFanRawToProgress。
                    val mappedFanRaw = Jacket8ProManagerV2.mapProgressToFanRaw(progress)
                    NeoLog.info(logTag, "sbFan onProgressChanged rawProgress= $progress progress=$mappedFanRaw")
                    // Changes are ignored until a fan reading has arrived, so the initial layout
                    // cannot write a level.
                    if (fanState == Int.MIN_VALUE) return
                    // When the mapped value already equals fanState, as after refreshFanView
                    // positions the bar, nothing is written, which avoids echoing the device's own
                    // value back.
                    if (mappedFanRaw != fanState) {
                        var sendFanRaw = mappedFanRaw
                        if (sendFanRaw > FAN_MAX) {
                            NeoLog.info(logTag, "err new progress $sendFanRaw")
                            sendFanRaw = FAN_MAX
                        }
                        ensureManagerReady(!fromUser || fanState == sendFanRaw)
                        // Writes a single byte holding the raw level, capped at FAN_MAX.
                        viewModel.writeFan(byteArrayOf(sendFanRaw.toByte()))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            },
        )
    }

    override fun refreshLightModeView() {
        // The first matching light type wins, so the order of checks matters. The fan and light
        // types both show the breathe label.
        binding.rdLampMode.text =
            when {
                JacketProtocol.run { lightBytes.isHallType() } -> getStringValue(R.string.light_colorful)
                JacketProtocol.run { lightBytes.isFanType() } -> getStringValue(R.string.light_breathe)
                JacketProtocol.run { lightBytes.isLightType() } -> getStringValue(R.string.light_breathe)
                JacketProtocol.run { lightBytes.isTemperatureType() } -> getStringValue(R.string.light_all_on)
                JacketProtocol.run { lightBytes.isSoftVersionType() } -> getStringValue(R.string.switch_off)
                else -> {
                    // An unrecognized, non-empty value makes the presenter write the default light
                    // mode and leaves the label empty. An empty value only logs.
                    if (lightBytes.isEmpty()) {
                        NeoLog.debug(logTag, "light is null , do nothing")
                    } else {
                        NeoLog.debug(logTag, "light send default , because ${lightBytes[0]}")
                        presenter?.writeLight(JacketProtocol.RESPONSE_TYPE_1, false)
                    }
                    ""
                }
            }
    }

    /**
     * 输出负载状态变化处理
     */
    override fun refreshOutputHasLoad() {
        super.refreshOutputHasLoad()
        NeoLog.info(logTag, "refreshOutputHasLoad outputHasLoad=${byteArrayOf(outputHasLoad).toHexString()} Thread.currentThread().nam=${Thread.currentThread().name}")

        // A toast is wanted only when the value differs from the last one seen. The stored state
        // is updated at that point.
        var needShowToast = false
        val tips = "outputHasLoad变化 ${byteArrayOf(outputHasLoadState).toHexString()} => ${byteArrayOf(outputHasLoad).toHexString()}"
        NeoLog.info(logTag, "refreshOutputHasLoad $tips")
        if (outputHasLoadState != outputHasLoad) {
            outputHasLoadState = outputHasLoad
            needShowToast = true
        }

        // -128 and -127 both check temperature control and uncheck super mode, and only -127 shows
        // the toast. 0 and 1 both uncheck temperature control, and only 1 shows the toast. Other
        // values change no views.
        if (outputHasLoad.toInt() == -128) {
            lifecycleScope.launch {
                val mBinding = binding
                mBinding.swTempControl.isChecked = true
                mBinding.swSuperMode?.isChecked = false
            }
        } else if (outputHasLoad.toInt() == -127) {
            lifecycleScope.launch {
                if (needShowToast) {
                    ToastUtils.show(getStringValue(R.string.output_has_load_tips))
                }
                val mBinding = binding
                mBinding.swTempControl.isChecked = true
                mBinding.swSuperMode?.isChecked = false
            }
        } else if (outputHasLoad.toInt() == 0) {
            lifecycleScope.launch {
                binding.swTempControl.isChecked = false
            }
        } else if (outputHasLoad.toInt() == 1) {
            lifecycleScope.launch {
                if (needShowToast) {
                    ToastUtils.show(getStringValue(R.string.output_has_load_tips))
                }
                binding.swTempControl.isChecked = false
            }
        }
        // On any change, the overclocking mode is read again through the presenter, and its
        // overclockingMode update then resyncs the switch.
        if (needShowToast) {
            NeoLog.info(logTag, "refreshOutputHasLoad $tips 查询超频模式")
            presenter?.readOverclockingMode()
        }
    }

    private fun refreshOverClockingModeView(superMode: Boolean) {
        NeoLog.info(logTag, "refreshOverClockingModeView $superMode")
        // Sets the switch programmatically, so the click action does not run and nothing is
        // written. It also locks or unlocks the temperature control views.
        binding.swSuperMode?.isChecked = superMode
        setSuperModeViewsEnabled(!superMode)
    }

    fun handleOnFanLimitChange(limit: Int) {
        NeoLog.info(logTag, "handleOnFanLimitChange limit=$limit")
        val lastFanLimit = fanLimit
        // The toast and automatic super mode switch-off happen only when the limit actually
        // changes to a value below FAN_LIMIT_BYTE_7. Unchecking is UI-only and sends no
        // overclocking command.
        if (lastFanLimit != limit) {
            if (limit < Jacket8ProManagerV2.FAN_LIMIT_BYTE_7) {
                ToastHelper.showToast(
                    getStringValue(R.string.fan_limit_tips),
                )
                if (binding.swSuperMode?.isChecked == true) {
                    NeoLog.info(logTag, "fanLimit=${fanLimit}小于${Jacket8ProManagerV2.FAN_LIMIT_BYTE_7} 自动关闭破坏神模式")
                    binding.swSuperMode?.isChecked = false
                }
            }
        }
        if (fanLimit != limit) {
            fanLimit = limit
            // The new limit becomes the seek bar's selectable cap and the divider's settable
            // index, in the same progress units.
            binding.tickDivider?.maxSettableIndex = limit
            binding.sbFan2?.maxSelectableProgress = limit
        }
        NeoLog.info(logTag, "sbFan.progress=${binding.sbFan2?.progress} fanLimit=$fanLimit")
        // A missing seek bar counts as progress 0. Example: progress 7 with a new limit of 5 moves
        // the bar down to 5.
        if ((binding.sbFan2?.progress ?: 0) > fanLimit) {
            // 同步 sbFan.progress
            NeoLog.info(logTag, "set sbFan=$fanLimit to match fanLimit=$fanLimit")
            binding.sbFan2?.progress = fanLimit
        }
    }

    override fun isJacketAutoTempControl(): Boolean {
        // Reads the view model's state, with null treated as off. The preference written by
        // putJacketAutoTempControl is not read here.
        return viewModel.autoTempControl.value ?: false
    }

    override fun putJacketAutoTempControl(enabled: Boolean) {
        JacketPrefs.setJacket8ProTempControl(enabled)
    }

    /**
     * Used for the view model binding in onCreated and for event reporting in
     * switchAutoTempControl.
     */
    override val deviceType: Device = Device.JACKET8Pro

    /** 跳转温度保护机制页面。 */
    fun goProtectMechanismActivity() {
        // Passes whether the action bar has a right view, plus the current light bytes,
        // temperature and address, to the temperature warning screen.
        openTemperatureWarningLand(
            this,
            binding.actionBar.hasRightView(),
            lightBytes,
            temperature,
            currAddress,
        )
    }

    override fun goLightSettingActivity() {
        // Opens the 8Pro settings screen with the same arguments as goProtectMechanismActivity.
        openJacket8ProSettingV2(
            this,
            binding.actionBar.hasRightView(),
            lightBytes,
            temperature,
            currAddress,
        )
    }

    override fun onFanPower(byteData: Int) {
        super.onFanPower(byteData)
        NeoLog.info(logTag, "onFanPower $byteData")
        lifecycleScope.launch {
            val mBinding = binding
            if (byteData != Int.MIN_VALUE) {
                NeoLog.info(logTag, "onFanPower changed [$byteData]")
                // Example: 12 gives "12W". "W" is at index 2, so only that character is shrunk.
                // The number contains no W, so indexOf finds the unit.
                val powerText = "${byteData}W"
                val s = SpannableString(powerText)
                val index = powerText.indexOf("W")
                if (index >= 0) {
                    // 单个「W」小一号（0.618 倍）
                    s.setSpan(RelativeSizeSpan(0.618f), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                mBinding.tvFanPower?.text = s
            }
        }
    }

    override fun onFanLimit(limit: Int) {
        super.onFanLimit(limit)
        NeoLog.info(logTag, "onFanLimit $limit")
        // After the base handler, applies the limit through the same path the fanLimit observer
        // uses.
        handleOnFanLimitChange(limit)
    }
}
