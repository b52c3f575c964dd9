/*
 * Gives the rest of the program one fixed entry point for privacy text, URLs and the consent
 * dialog, passing each call to a helper installed at runtime. setPrivacy must run before the
 * getters return real values, and PrivacyComponent.build makes that call. A later setPrivacy call
 * replaces the helper for every caller.
 */
package cn.dradaria.privacy

import android.app.Activity
import android.content.Context
import cn.dradaria.cta.PolicyLinkListener

/**
 * Forwards every call to the helper given to setPrivacy. Until one is set, strings come back
 * empty, needShowPrivacy is false and the other calls do nothing.
 */
object PrivacyHolder : PrivacyHelper {
    /**
     * Null until setPrivacy is called. Each override reads it once per call, so a replaced helper
     * takes effect on the next call.
     */
    private var privacy: PrivacyHelper? = null

    fun setPrivacy(privacy: PrivacyHelper) {
        this.privacy = privacy
    }

    override fun getTitle(context: Context): String {
        return privacy?.getTitle(context) ?: ""
    }

    override fun reset() {
        privacy?.reset()
    }

    override fun getContent(context: Context): String {
        return privacy?.getContent(context) ?: ""
    }

    /**
     * With no helper set, this reports that the dialog is not needed rather than showing an empty
     * one.
     */
    override fun needShowPrivacy(context: Context): Boolean {
        return privacy?.needShowPrivacy(context) ?: false
    }

    override fun getPrivacyUrl(context: Context): String {
        return privacy?.getPrivacyUrl(context) ?: ""
    }

    override fun getSdkListUrl(context: Context): String {
        return privacy?.getSdkListUrl(context) ?: ""
    }

    override fun getShareListUrl(context: Context): String {
        return privacy?.getShareListUrl(context) ?: ""
    }

    override fun getAgreeText(context: Context): String {
        return privacy?.getAgreeText(context) ?: ""
    }

    /**
     * With no helper set, the suspend call returns at once without loading anything.
     */
    override suspend fun loadPolicy(context: Context) {
        privacy?.loadPolicy(context)
    }

    override suspend fun showPrivacyDialog(
        activity: Activity,
        dialogListener: PrivacyDialogListener,
        linkListener: PolicyLinkListener
    ) {
        privacy?.showPrivacyDialog(activity, dialogListener, linkListener)
    }
}
