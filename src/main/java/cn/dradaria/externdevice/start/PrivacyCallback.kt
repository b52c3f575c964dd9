package cn.dradaria.externdevice.start

import cn.dradaria.privacy.PrivacyDialogListener

class PrivacyCallback(private val activity: CtaAndPermissionActivity) : PrivacyDialogListener{

    /**
     * Exiting closes the activity; rejecting or dismissing leaves it open.
     */
    override fun onExit() {
        activity.finish()
    }

    override fun onReject() {
    }

    override fun onDismiss() {
    }
}
