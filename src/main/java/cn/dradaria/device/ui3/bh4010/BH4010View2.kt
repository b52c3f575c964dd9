package cn.dradaria.device.ui3.bh4010

import cn.dradaria.device.ui2.charge.upgrade.OtaCallback
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions

/**
 * The screen BH4010Presenter reports to. The new-version check and the push progress and end
 * come from OtaCallback; this adds the upgrade's progress text and its questions.
 */
interface BH4010View2 : OtaCallback {
    fun onPushProgress(text: String)

    fun showPutEarbudInCaseDialog()

    fun showConfirmation(confirmation: UpgradeConfirmation?, optionss: Array<ConfirmationOptions>?)
}
