package cn.dradaria.device.ui2.jacket6

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import cn.dradaria.baseres.utils.PermissionCallback
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.R
import com.hjq.toast.q_2

/**
 * 输出已带负载时提示，并关闭温控开关
 */
internal fun Jacket6ProActivityV3.showOutputHasLoadTipsUnchecked(tips: Boolean) {
    // The toast appears only when tips is true. The temperature switch is turned off either way.
    if (tips) {
        q_2.F(getStringValue(R.string.output_has_load_tips))
    }
    jacketBinding.swTempControl.setCheckedSilently(false)
}

/**
 * 输出已带负载时提示，打开温控开关并关闭超级模式开关
 */
internal fun Jacket6ProActivityV3.showOutputHasLoadTipsChecked(tips: Boolean) {
    // The toast appears only when tips is true. Both switch states are applied either way.
    if (tips) {
        q_2.F(getStringValue(R.string.output_has_load_tips))
    }
    jacketBinding.swTempControl.setCheckedSilently(true)
    jacketBinding.swSuperMode.setCheckedSilently(false)
}

/**
 * 自动调节体感温度权限回调
 */
internal class AutoTempPermissionCallback(val activity: Jacket6ProActivityV3) :
    PermissionCallback {
    override fun onGranted() {
        activity.switchAutoTempControl(false)
    }

    /**
     * Denial and cancel both turn the temperature switch back off, so it does not stay on after a
     * failed request.
     */
    override fun onDenied(dinnedPermissions: Array<String>) {
        activity.jacketBinding.swTempControl.setChecked(false)
    }

    override fun onCancel() {
        activity.jacketBinding.swTempControl.setChecked(false)
    }
}

/**
 * 定向推送过程中的蓝牙扫描回调
 */
@SuppressLint("MissingPermission")
internal class TargetScanCallback(
    private val activity: Jacket6ProActivityV3,
    private val targetAddress: String?
) : ScanCallback() {
    override fun onBatchScanResults(result: MutableList<ScanResult>?) {
        super.onBatchScanResults(result)
        // Every result in the batch is checked, so several matches can each post their own UI
        // update.
        result?.forEach {
            val address = it.device?.address
            //扫描到的是当前地址
            if (address.equals(activity.getCurrAddress(), true)) {
                // The scan is reset on the callback thread, before the UI work is posted.
                activity.resetScan()
                runOnUiThread {
                    // The OTA failure dialog appears only if a progress dialog was open. The error
                    // is reported in both cases.
                    if (activity.otaProgressShowing) {
                        activity.setOtaPushStatus(2)
                        activity.dismissDialog()
                        activity.showPushOTAFailedDialog()
                    }
                    activity.getPresenter()?.showError(activity.getCurrAddress())
                }
            }
            //扫描到的是目标地址
            else if (address.equals(targetAddress, true)) {
                activity.resetScan()
                runOnUiThread {
                    activity.getPresenter()?.showError(targetAddress!!)

                }
            }
        }
    }

    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        // Every scan failure is reported against the target address, whatever the errorCode.
        runOnUiThread {
            activity.getPresenter()?.showError(targetAddress!!)
        }
    }

    /**
     * A single result follows the same matching order as the batch handler.
     */
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)
        val address = result?.device?.address
        //扫描到的是当前地址
        if (address.equals(activity.getCurrAddress(), true)) {
            activity.resetScan()
            runOnUiThread {
                if (activity.otaProgressShowing) {
                    activity.setOtaPushStatus(2)
                    activity.dismissDialog()
                    activity.showPushOTAFailedDialog()
                }
                activity.getPresenter()?.showError(activity.getCurrAddress())
            }
        }
        //扫描到的是目标地址
        else if (address.equals(targetAddress, true)) {
            activity.resetScan()
            runOnUiThread {
                activity.getPresenter()?.showError(targetAddress!!)

            }
        }
    }
}
