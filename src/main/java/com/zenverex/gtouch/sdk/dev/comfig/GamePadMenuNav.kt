/*
 * Routes a gamepad settings menu choice to the matching settings screen and runs the device-wide
 * reset flow. openSettingsMenu packs the menu id and device full name into a Bundle and starts an
 * activity chosen by id. Id 6 opens a reset popup instead, and confirming it leads to
 * resetAllDeviceConfig. That flow shows a loading dialog and then either asks the device to
 * restore every default in one command or, when that command is unsupported, fetches the device's
 * submenu entity over HTTP and resets each flagged item in turn. Both completion paths hide the
 * dialog and show a success or failure toast.
 */
package com.zenverex.gtouch.sdk.dev.comfig

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zenverex.gtouch.device.gcm.ConfigRestoreDefaults
import com.zenverex.gtouch.device.gcm.GcmSdk
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.dev.ButtonSettingActivity
import com.zenverex.gtouch.sdk.dev.FrameLightingSettingsActivity
import com.zenverex.gtouch.sdk.dev.FunctionSettingActivity
import com.zenverex.gtouch.sdk.dev.GyrosSettingsActivity
import com.zenverex.gtouch.sdk.dev.JoystickSettingsActivity
import com.zenverex.gtouch.sdk.dev.LightingSettingsV1Activity
import com.zenverex.gtouch.sdk.dev.LightingSettingsV2Activity
import com.zenverex.gtouch.sdk.dev.RadiatorSettingsActivity
import com.zenverex.gtouch.sdk.dev.TriggerSettingsActivity
import com.zenverex.gtouch.sdk.dev.VibrationSetupActivity
import com.zenverex.gtouch.sdk.dialog.GlobalDialog
import com.zenverex.gtouch.sdk.dialog.ResetPopup
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity
import com.zenverex.gtouch.sdk.http.HttpApi
import com.zenverex.sdk.gcm.GcmProtocol

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 手柄菜单导航类
 */
object GamePadMenuNav {
    /**
     * Bundle key under which each started settings screen receives the menu id that opened it.
     */
    const val MENU_ID_KEY = "menu_id"
    /**
     * Bundle key for the device full name; its value is never null, because openSettingsMenu puts
     * an empty string in place of a null name.
     */
    const val DEVICE_FULLNAME_KEY = "device_fullname"

    private const val TAG = "GamePadMenuNav"

    /**
     * Ids not handled below, such as 1, 7 to 10 or 15, open nothing and raise no error.
     */
    fun openSettingsMenu(menuId: Int, deviceFullname: String?) {
        // Null and empty names both become an empty string, so the screens and the reset flow
        // always get a non-null value.
        val fullname = if (deviceFullname.isNullOrEmpty()) {
            ""
        } else {
            deviceFullname
        }
        // One bundle serves every activity branch; the reset branch does not use it and passes
        // fullname directly.
        val bundle = Bundle().apply {
            putString(DEVICE_FULLNAME_KEY, fullname)
            putInt(MENU_ID_KEY, menuId)
        }
        when (menuId) {
            2 -> {// 按键设置
                ActivityUtils.startActivity(bundle, ButtonSettingActivity::class.java)
            }

            3 -> {// 摇杆设置
                ActivityUtils.startActivity(bundle, JoystickSettingsActivity::class.java)
            }

            4 -> {
                ActivityUtils.startActivity(bundle, VibrationSetupActivity::class.java)
            }

            5 -> {// 扳机设置
                ActivityUtils.startActivity(bundle, TriggerSettingsActivity::class.java)
            }

            6 -> {// 重设
                // The popup is attached to whatever activity is on top at call time. ResetPopup
                // reports a Boolean to onResetConfirmed, and only true starts the reset.
                val activity = ActivityUtils.getTopActivity()
                XPopup.Builder(activity)
                    .hasShadowBg(true)
                    .enableDrag(false)
                    .isDestroyOnDismiss(true)
                    .isViewMode(true)
                    .moveUpToKeyboard(false)
                    .asCustom(ResetPopup(activity) { onResetConfirmed(activity, fullname, it) })
                    .show()
            }

            11 -> {// 灯光设置
                // The lighting screen depends on the device's default config. Versions 1, 2 and 4
                // each map to a screen, while a null config or any other version, e.g. 3, opens
                // nothing.
                val lightingVersion = GcmProtocol.devDefCfg?.lightingVersion
                when (lightingVersion) {
                    1 -> {// v1语义
                        ActivityUtils.startActivity(bundle, LightingSettingsV1Activity::class.java)
                    }

                    2 -> { // v2语义
                        ActivityUtils.startActivity(bundle, LightingSettingsV2Activity::class.java)
                    }

                    4 -> {
                        ActivityUtils.startActivity(bundle, FrameLightingSettingsActivity::class.java)
                    }

                    else -> {

                    }
                }
            }

            12 -> {// 功能设置
                ActivityUtils.startActivity(bundle, FunctionSettingActivity::class.java)
            }

            13 -> {//  陀螺仪
                ActivityUtils.startActivity(bundle, GyrosSettingsActivity::class.java) // 陀螺仪设置
            }

            14 -> {//  散热模式
                ActivityUtils.startActivity(bundle, RadiatorSettingsActivity::class.java) // 散热模式
            }

            else -> {

            }
        }
    }

    /**
     * 重设弹窗，确认按键监听事件
     */
    private fun onResetConfirmed(activity: Activity, fullname: String, resetAll: Boolean) {
        // A false choice from the popup ends here, without touching the device or showing the
        // loading dialog.
        if (!resetAll) {
            return
        }
        resetAllDeviceConfig(activity, fullname)
    }

    /**
     * 重置所有设备配置
     */
    private fun resetAllDeviceConfig(context: Context, fullname: String) {
        LogUtils.info(TAG, "resetAllDevCfg")
        // The loading dialog goes on the current top activity, not on the context passed in;
        // context is used only for the HTTP submenu request.
        val activity = ActivityUtils.getTopActivity()
        GlobalDialog.showLoading(activity)
        // Devices supporting the single restore-defaults command take this path. The return after
        // the block keeps the per-item HTTP fallback from also running.
        if (GcmProtocol.isSupportRestoreDefaultsCmd()) {
            MainScope().launch(Dispatchers.IO) {
                ConfigRestoreDefaults.getOrCreateInstance().restoreAllConfigs {
                    // Hiding is posted to Dispatchers.Main so it runs on the UI thread, whichever
                    // thread delivers this callback.
                    MainScope().launch(Dispatchers.Main) {
                        GlobalDialog.hideLoading()
                    }
                    if (it) {// 成功
                        LogUtils.info(TAG, "resetAllDevCfg success")
                        ToastUtils.show(R.string.reset_success)
                    } else {// 失败
                        LogUtils.error(TAG, "resetAllDevCfg failure")
                        ToastUtils.show(R.string.reset_fail)
                    }
                }
            }
            return
        }
        // Fallback path: fetch which submenu items this device has, then reset only those items.
        HttpApi.getDeviceSubMenu(context, fullname) { childMenuEntity ->
            logAndResetChildMenu(childMenuEntity)
        }
    }

    /**
     * Logs each section of the fetched entity at verbose level, then runs the item resets on
     * Dispatchers.IO and reports the outcome on the main dispatcher.
     */
    private fun logAndResetChildMenu(childMenuEntity: DeviceSettingChildMenuEntity.Data) {
        LogUtils.verbose(TAG, childMenuEntity.toStringKey())
        LogUtils.verbose(TAG, childMenuEntity.toStringJoystick())
        LogUtils.verbose(TAG, childMenuEntity.toStringTrigger())
        LogUtils.verbose(TAG, childMenuEntity.toStringVibration())
        LogUtils.verbose(TAG, childMenuEntity.toStringFuncCfg())
        LogUtils.verbose(TAG, childMenuEntity.toStringLightingCfg())
        MainScope().launch(Dispatchers.IO) {
            // A reset the device refuses throws from its callback; it is shown as a failure.
            val ok = runCatching { resetChildMenu(childMenuEntity) }.isSuccess
            MainScope().launch(Dispatchers.Main) {
                GlobalDialog.hideLoading()
                ToastUtils.show(if (ok) R.string.reset_success else R.string.reset_fail)
            }
        }
    }

    /**
     * 恢复这些设备配置
     */
    private suspend fun resetChildMenu(
        childMenuEntity: DeviceSettingChildMenuEntity.Data
    ): Boolean {
        // Items are reset one after another in this fixed order, so if an earlier step throws, the
        // later ones do not run.
        resetAutoOnOffOnDock(childMenuEntity)
        resetAutoSleepTime(childMenuEntity)
        resetDPadObliqueLock(childMenuEntity)
        resetGyros(childMenuEntity)
        return true
    }

    /**
     * 自动启停
     */
    private fun resetAutoOnOffOnDock(childMenuEntity: DeviceSettingChildMenuEntity.Data) {
        // Runs only when the submenu entity marks auto on/off as present; otherwise the method
        // does nothing.
        if (childMenuEntity.getAutoOnOffOnDock()) {
            // 重置 自动启停
            GcmSdk.getInstance().resetBooleanSettingKey19 {
                // The result is logged at error level for both outcomes, true included.
                LogUtils.error(TAG, "恢复默认 自动启停 $it")
                if (!it) {
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * 自动休眠时间
     */
    private fun resetAutoSleepTime(childMenuEntity: DeviceSettingChildMenuEntity.Data): Boolean {
        // Follows the same pattern as the auto on/off reset, and the returned true does not depend
        // on the device's answer.
        if (childMenuEntity.getSleepTime()) {
            GcmSdk.getInstance().requestCfgNull {
                LogUtils.error(TAG, "恢复默认 超时自动休眠时间 $it")
                if (!it) {
                    throw NullPointerException()
                }
            }
        }
        return true
    }

    /**
     * 十字键斜向锁
     */
    private fun resetDPadObliqueLock(childMenuEntity: DeviceSettingChildMenuEntity.Data): Boolean {
        // Needs both the submenu flag and DeviceInfoHelper's isSupported; if either is false, the
        // lock is left as it is.
        if (childMenuEntity.getDiagonalLock() && DeviceInfoHelper.getInstance().isSupported) { // 十字键斜向锁
            GcmSdk.getInstance().requestCfg1Boolean {
                LogUtils.error(TAG, "恢复默认 十字键斜向锁 $it")
                if (!it) {
                    throw NullPointerException()
                }
            }
        }
        return true
    }

    /**
     * 陀螺仪设置
     */
    private fun resetGyros(childMenuEntity: DeviceSettingChildMenuEntity.Data): Boolean {
        // The gyro mapping is reset last, so it is skipped whenever an earlier item throws.
        if (childMenuEntity.getGyrosSettings()) {
            GcmSdk.getInstance().requestGyrosMapping {
                LogUtils.error(TAG, "恢复陀螺仪设置 $it")
                if (!it) {
                    throw NullPointerException()
                }
            }
        }
        return true
    }
}
