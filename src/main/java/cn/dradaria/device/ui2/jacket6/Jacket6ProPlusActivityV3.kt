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
internal fun Jacket6ProPlusActivityV3.showOutputHasLoadTipsUnchecked(tips: Boolean) {
    // The toast appears only when tips is true. The temperature switch is turned off either way.
    if (tips) {
        q_2.F(getStringValue(R.string.output_has_load_tips))
    }
    jacketBinding.swTempControl.setCheckedSilently(false)
}

/**
 * 输出已带负载时提示，打开温控开关并关闭超级模式开关
 */
internal fun Jacket6ProPlusActivityV3.showOutputHasLoadTipsChecked(tips: Boolean) {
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
internal class ProPlusAutoTempPermissionCallback(private val activity: Jacket6ProPlusActivityV3) : PermissionCallback {
    override fun onGranted() {
        activity.switchAutoTempControl(false)
    }

    /**
     * Denial and cancel both put the temperature switch back to off.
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
internal class ProPlusTargetScanCallback(private val activity: Jacket6ProPlusActivityV3, private val targetAddress: String?) : ScanCallback() {
    @SuppressLint("MissingPermission", "StringFormatInvalid")
    override fun onBatchScanResults(p0: MutableList<ScanResult>?) {
        super.onBatchScanResults(p0)
        // return@forEach only skips to the next result. The whole batch is still walked, so
        // several matches each post an update.
        p0?.forEach {
            val address = it.device?.address
            //扫描到的是当前地址
            if (address.equals(activity.getCurrAddress(), true)) {
                // The scan flag is cleared on the callback thread, before the UI work is posted.
                activity.clearScanFlag()
                runOnUiThread {
                    // The failure dialog appears only if a progress dialog was showing. The error
                    // is reported regardless.
                    if (activity.progressDialogShowing) {
                        activity.setOtaPushStatus(2)
                        activity.dismissDialog()
                        activity.showPushOTAFailedDialog()
                    }
                    activity.getPresenter()?.showError(activity.getCurrAddress())
                }
                return@forEach
            }
            //扫描到的是目标地址
            if (address.equals(targetAddress, true)) {
                activity.clearScanFlag()
                runOnUiThread {
                    activity.getPresenter()?.showError(targetAddress!!)
                }
                return@forEach
            }
        }
    }

    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        // Every errorCode is reported against the target address.
        runOnUiThread {
            activity.getPresenter()?.showError(targetAddress!!)

        }
    }

    /**
     * A single result uses the same current-then-target order as the batch handler.
     */
    @SuppressLint("StringFormatInvalid")
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)
        val address = result?.device?.address
        //扫描到的是当前地址
        if (address.equals(activity.getCurrAddress(), true)) {
            activity.clearScanFlag()
            runOnUiThread {
                if (activity.progressDialogShowing) {
                    activity.setOtaPushStatus(2)
                    activity.dismissDialog()
                    activity.showPushOTAFailedDialog()
                }
                activity.getPresenter()?.showError(activity.getCurrAddress())
            }
        }
        //扫描到的是目标地址
        else if (address.equals(targetAddress, true)) {
            activity.clearScanFlag()
            runOnUiThread {
                activity.getPresenter()?.showError(targetAddress!!)

            }
        }
    }
}
