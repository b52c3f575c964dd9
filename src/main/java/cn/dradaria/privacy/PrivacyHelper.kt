package cn.dradaria.privacy

import android.app.Activity
import android.content.Context
import cn.dradaria.cta.PolicyLinkListener

/**
 * loadPolicy and showPrivacyDialog are suspend functions.
 */
interface PrivacyHelper {
    fun getPrivacyUrl(context: Context): String

    fun getSdkListUrl(context: Context): String

    fun getShareListUrl(context: Context): String

    fun getTitle(context: Context): String

    fun getAgreeText(context: Context): String

    fun getContent(context: Context): String

    suspend fun loadPolicy(context: Context)

    suspend fun showPrivacyDialog(
        mActivity: Activity,
        privacyDialogListener: PrivacyDialogListener,
        policyLinkListener: PolicyLinkListener
    )

    fun needShowPrivacy(context: Context): Boolean

    fun reset()
}
