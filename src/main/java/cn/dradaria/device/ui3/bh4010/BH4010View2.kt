package cn.dradaria.device.ui3.bh4010

import cn.dradaria.device.ui2.charge.upgrade.OtaCallback
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions

/**
 * The screen BH4010Presenter reports to: the progress and end of a firmware push and the upgrade's
 * questions. Whether a new version exists arrives through OtaCallback, from the presenter's
 * ChargePresenter.
 */
interface BH4010View2 : OtaCallback {
    fun onPushProgress(text: String)

    fun onPushOTAProgress(progress: Int)

    fun onPushOTASuccess()

    fun onPushOTAFailed()

    fun showPutEarbudInCaseDialog()

    fun showConfirmation(confirmation: UpgradeConfirmation?, optionss: Array<ConfirmationOptions>?)
}
