package com.zenverex.gtouch.sdk.dev

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.ToastUtils
import com.zenverex.gtouch.device.DeviceManager
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.base.BaseDeviceStatusListenerActivity
import com.zenverex.gtouch.sdk.databinding.JoystickSettingsBinding
import com.zenverex.gtouch.sdk.dev.comfig.GamePadMenuNav
import com.zenverex.gtouch.sdk.dialog.GlobalDialog
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity
import com.zenverex.gtouch.sdk.http.HttpApi
import com.zenverex.gtouch.sdk.view.SwitchView
import com.zenverex.gtouch.sdk.view.titlebar.TitleBar
import com.zenverex.gtouch.sdk.view.titlebar.TitleBarListener
import com.zenverex.gtouch.ui.view.range.RangeChangeListener
import com.zenverex.gtouch.ui.view.range.RangeSeekBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * 摇杆设置: the joystick options the device's menu offers (D-pad oblique lock, stick swap, X/Y
 * inversion, left-stick original range and D-pad swap, dead zones). Each change is written to the
 * pad at once; reset puts the offered options back to their defaults.
 */
class JoystickSettingsActivity : BaseDeviceStatusListenerActivity() {

    private val logTag = "JoystickSettingsActivity"

    private lateinit var binding: JoystickSettingsBinding
    private var data = DeviceSettingChildMenuEntity.Data()

    /** The menu's flags: which options this device offers. */
    fun getData(): DeviceSettingChildMenuEntity.Data = data

    fun getTag(): String = logTag

    override fun initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_joystick_settings_layout)
        onWindowModeChanged(R.id.title_bar)
    }

    override fun initData() {
        val deviceFullname = intent.getStringExtra(GamePadMenuNav.DEVICE_FULLNAME_KEY).toString()
        val menuId = intent.getIntExtra(GamePadMenuNav.MENU_ID_KEY, 0)
        GlobalDialog.showLoading(this)
        HttpApi.getDeviceMenuInfo(this, deviceFullname, menuId) { settings ->
            LogUtils.verbose(logTag, settings.toStringJoystick())
            data = settings
            updateVisibility()
            loadJoystickConfig(false)
        }
    }

    override fun setupListeners() {
        binding.titleBar.setListener(object : TitleBarListener {
            override fun onBackClick(titleBar: TitleBar?) {
                finish()
            }
        })
        onSwitch(binding.tenKeyLockSwitch) { GcmSdk.getInstance().setDPadObliqueLock(it) }
        onSwitch(binding.joystickSwapSwitch) { GcmSdk.getInstance().setJoystickSwap(it) }
        onSwitch(binding.leftRightXYReverseSwitch) { GcmSdk.getInstance().setJsInversionXYAxis(it) }
        onSwitch(binding.leftJoystickOriginalRangeValueSwitch) { GcmSdk.getInstance().setLJsOriginal(it) }
        onSwitch(binding.rightJoystickOriginalRangeValueSwitch) { GcmSdk.getInstance().setRJsOriginal(it) }
        onSwitch(binding.leftJoystickTenKeySwapSwitch) { GcmSdk.getInstance().setLJsSwapDPad(it) }
        onSwitch(binding.leftJoystickXReverseSwitch) { GcmSdk.getInstance().setLeftJoystickInvertX(it) }
        onSwitch(binding.leftJoystickYReverseSwitch) { GcmSdk.getInstance().setLJsInversionYAxis(it) }
        onSwitch(binding.rightJoystickXReverseSwitch) { GcmSdk.getInstance().setRJsInversionXAxis(it) }
        onSwitch(binding.rightJoystickYReverseSwitch) { GcmSdk.getInstance().setRJsInversionYAxis(it) }

        onDeadZone(binding.leftRangeSeekBar, binding.leftRangeSeekBarLeftValueTv) { GcmSdk.getInstance().setLJsInnerDeadZone(it) }
        onDeadZone(binding.rightRangeSeekBar, binding.rightRangeSeekBarLeftValueTv) { GcmSdk.getInstance().setRightJoystickInnerDeadZone(it) }
        onDeadZone(binding.oppositeDeadZoneLeftRangeSeekBar, binding.oppositeDeadZoneLeftRangeSeekBarValueTv) { GcmSdk.getInstance().setLJsReverseDeadZone(it) }
        onDeadZone(binding.oppositeDeadZoneRightRangeSeekBar, binding.oppositeDeadZoneRightRangeSeekBarValueTv) { GcmSdk.getInstance().setRJsReverseDeadZone(it) }

        binding.resetTv.setOnClickListener { resetToDefaults() }
    }

    private fun onDeadZone(bar: RangeSeekBar, value: TextView, write: (Int) -> Unit) {
        bar.setIndicatorTextDecimalFormat("0")
        bar.setOnRangeChangedListener(object : RangeChangeListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                value.text = leftValue.roundToInt().toString()
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}

            // The pad is written once the drag ends, not on every step.
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                write(view.leftSeekBar.progress.roundToInt())
            }
        })
    }

    private fun onSwitch(view: SwitchView, write: (Boolean) -> Unit) {
        view.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                view.setOpened(true)
                write(true)
            }

            override fun toggleToOff(view: SwitchView) {
                view.setOpened(false)
                write(false)
            }
        })
    }

    private fun updateVisibility() {
        fun show(view: View, offered: Boolean) {
            view.visibility = if (offered) View.VISIBLE else View.GONE
        }
        show(binding.llyDpadObliqueLock, data.getDiagonalLock())
        show(binding.llyJoystickSwapSwitch, data.getJoystickSwap())
        show(binding.llyXYReverseSwitch, data.getInversionXYAxis())
        show(binding.llyLeftDeadZone, data.getLeftDeadZone())
        show(binding.llyRightDeadZone, data.getRightDeadZone())
        show(binding.llyLjsOriginal, data.getLeftOriginalZone())
        show(binding.llyRjsOriginal, data.getRightOriginalZone())
        show(binding.llyLjsSwapDpad, data.getLeftSwopDPad())
        show(binding.leftJoystickXReverseSl, data.getLJsInversionXAxis())
        show(binding.leftJoystickYReverseSl, data.getLJsInversionYAxis())
        show(binding.rightJoystickXReverseSl, data.getRJsInversionXAxis())
        show(binding.rightJoystickYReverseSl, data.getRJsInversionYAxis())
        show(binding.constraintReverseDeadZoneL, data.getLJsReverseDeadZone())
        show(binding.constraintReverseDeadZoneR, data.getRJsReverseDeadZone())
    }

    /**
     * Shows the pad's values of the offered switches and dead zones, read on the pad SDK's device
     * thread as TriggerSettingsActivity reads its own; a read the pad does not answer shows the
     * read failure toast, except after a reset (which shows its own). Then hides the loading dialog.
     */
    private fun loadJoystickConfig(isReset: Boolean) {
        DeviceManager.getInstance().execute {
            val sdk = GcmSdk.getInstance()
            var readAll = true
            fun read(offered: Boolean, view: SwitchView, query: ((Boolean?) -> Unit) -> Unit) {
                if (offered) query { if (it != null) runOnUiThread { view.setOpened(it) } else readAll = false }
            }
            fun readDeadZone(offered: Boolean, bar: RangeSeekBar, query: ((Int?) -> Unit) -> Unit) {
                if (offered) query { if (it != null) runOnUiThread { bar.setProgress(it.toFloat()) } else readAll = false }
            }
            // Switches 1, 3 and 5 and dead zones 1 and 10 are read through the queries that GcmSdk names after other uses.
            read(data.getDiagonalLock(), binding.tenKeyLockSwitch, sdk::queryDeviceOnline)
            read(data.getJoystickSwap(), binding.joystickSwapSwitch, sdk::queryLightingState)
            read(data.getInversionXYAxis(), binding.leftRightXYReverseSwitch, sdk::queryVibrationState)
            read(data.getLeftSwopDPad(), binding.leftJoystickTenKeySwapSwitch, sdk::queryLJsSwapDPad)
            read(data.getLJsInversionXAxis(), binding.leftJoystickXReverseSwitch, sdk::queryBooleanSettingKey6)
            read(data.getLJsInversionYAxis(), binding.leftJoystickYReverseSwitch, sdk::queryLJsInversionYAxis)
            read(data.getRJsInversionXAxis(), binding.rightJoystickXReverseSwitch, sdk::queryBooleanSettingKey8)
            read(data.getRJsInversionYAxis(), binding.rightJoystickYReverseSwitch, sdk::queryRJsInversionYAxis)
            read(data.getLeftOriginalZone(), binding.leftJoystickOriginalRangeValueSwitch, sdk::queryLJsOriginal)
            read(data.getRightOriginalZone(), binding.rightJoystickOriginalRangeValueSwitch, sdk::queryRJsOriginal)
            readDeadZone(data.getLeftDeadZone(), binding.leftRangeSeekBar, sdk::queryProfileIndex)
            readDeadZone(data.getRightDeadZone(), binding.rightRangeSeekBar, sdk::queryIntSettingKey2)
            readDeadZone(data.getLJsReverseDeadZone(), binding.oppositeDeadZoneLeftRangeSeekBar, sdk::queryLJsReverseDeadZone)
            readDeadZone(data.getRJsReverseDeadZone(), binding.oppositeDeadZoneRightRangeSeekBar, sdk::queryRJsReverseDeadZone)
            if (!readAll && !isReset) ToastUtils.show(R.string.get_cfg_fail)
            runOnUiThread { GlobalDialog.hideLoading() }
        }
    }

    /**
     * Resets each offered option (each reset skips an option the menu does not offer), then shows
     * the pad's values; a failed reset shows the failure toast.
     */
    private fun resetToDefaults() {
        GlobalDialog.showLoading(this)
        lifecycleScope.launch(Dispatchers.IO) {
            val resets = listOf<suspend (JoystickSettingsActivity) -> Boolean>(::resetDPadObliqueLock,
                ::resetJoystickSwap, ::resetInversionXY, ::resetLeftDeadZone, ::resetRightDeadZone,
                ::resetLJsReverseDeadZone, ::resetRJsReverseDeadZone, ::resetLeftOriginal, ::resetRightOriginal,
                ::resetLeftSwapDPad, ::resetLJsInversionXAxis, ::resetLJsInversionYAxis,
                ::resetRJsInversionXAxis, ::resetRJsInversionYAxis)
            val ok = resets.map { runCatching { it(this@JoystickSettingsActivity) }.getOrDefault(false) }.all { it }
            launch(Dispatchers.Main) {
                ToastUtils.show(if (ok) R.string.reset_success else R.string.reset_fail)
                loadJoystickConfig(true)
            }
        }
    }
}
