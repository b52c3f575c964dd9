/*
 * Base activity that gates startup on CTA consent and then on the privacy dialog. onCreated
 * dismisses any CTA dialog once consent is no longer needed and, only in that case, shows the
 * privacy dialog on the lifecycle scope. onStart shows the CTA dialog whenever consent is still
 * needed, so it can reappear on each return to the foreground. Agreeing runs the onAgreeCTA and
 * requestPermissions hooks, then loads the privacy policy through launchGlobalIO; exiting finishes
 * the activity.
 */
package cn.dradaria.externdevice.start

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import cn.dradaria.baseres.base.BaseActivity
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.cta.CtaManager
import cn.dradaria.cta.ExitListener
import cn.dradaria.externdevice.util.launchGlobalIO
import cn.dradaria.my.openNubiaProtocol
import cn.dradaria.my.openPrivatePolicy
import cn.dradaria.my.openWebPage
import cn.dradaria.neostore.utils.NeoLog as AppLog
import cn.dradaria.privacy.PrivacyHolder

/**
 * 处理协议授权和权限申请
 */
abstract class CtaAndPermissionActivity : BaseActivity() {
    companion object {
        private const val TAG = "CtaAndPermissionActivity"
    }

    override fun onCreated() {
        val needShowCta = CtaManager.getInstance().shouldShow(this)
        NeoLog.info(TAG, "showCta needShowCta $needShowCta")
        if (!needShowCta) {
            // 取消CTA弹窗
            CtaManager.getInstance().dismiss()
        }
        checkPrivacyWhenNeed()
    }

    private fun checkPrivacyWhenNeed(){
        // Consent is checked again here, so the privacy dialog only appears when the CTA dialog is
        // not required.
        if(!CtaManager.getInstance().shouldShow(this)){
            lifecycleScope.launch {
                // PrivacyCallback finishes this activity when the user exits the dialog; null link
                // or text parts become empty strings before opening the page.
                PrivacyHolder.showPrivacyDialog(this@CtaAndPermissionActivity, PrivacyCallback(this@CtaAndPermissionActivity)){ link,text->
                    this@CtaAndPermissionActivity.openWebPage(link.orEmpty(),text.orEmpty())
                }
            }
        }
    }

    private fun fetchFirstPrivacyVersion(){
        launchGlobalIO {
            PrivacyHolder.loadPolicy(this@CtaAndPermissionActivity)
        }
    }

    override fun onStart() {
        super.onStart()
        showCtaIfNeeded()
    }


    protected open fun onPermissionsGranted(){
    }

    /** Consent was just given in the CTA dialog. */
    protected open fun onAgreeCTA() {
    }

    protected open fun requestPermissions(){

    }

    private fun showCtaIfNeeded() {
        val needShowCta = CtaManager.getInstance().shouldShow(this)
        NeoLog.info(TAG, "showCta needShowCta $needShowCta")
        if (needShowCta) {
            CtaManager.getInstance().show2(
                this,
                object : ExitListener {
                    override fun onExit() {
                        finish()
                    }

                    override fun onDone() {
                        // Subclass hooks run first, so permission requests start right after
                        // consent and before the policy load begins.
                        onAgreeCTA()
                        requestPermissions()
                        fetchFirstPrivacyVersion()
                        AppLog.warnWithTag(TAG,"quick permission request failed")
                    }
                }) { link, text ->
                // 处理CTA弹窗点击事件
                when {
                    // Links are matched against the CTA string resources; any other link is
                    // ignored.
                    link == this.getString(cn.dradaria.cta.R.string.private_policy) -> {
                        openPrivatePolicy()
                    }
                    link == this.getString(cn.dradaria.cta.R.string.nubia_protocol2) -> {
                        openNubiaProtocol()
                    }
                }
            }
        }
    }

}
