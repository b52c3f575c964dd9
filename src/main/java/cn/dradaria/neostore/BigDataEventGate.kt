/*
 * Decides whether big-data events may be reported, refusing with a log line when the CTA check or
 * the privacy check fails.
 */
package cn.dradaria.neostore

import android.util.Log
import cn.dradaria.cta.CtaManager
import cn.dradaria.privacy.PrivacyHolder

private const val TAG = "BigDataEvent"

object BigDataEventGate {
    @JvmStatic
    fun isReportAllowed(): Boolean {
        val context = ContextHolder.appContext
        // needShowPrivacy and the !! on appContext are reached only when shouldShow returns false.
        val skipTracking = CtaManager.getInstance().shouldShow(context) || !PrivacyHolder.needShowPrivacy(context!!)

        if (skipTracking) {
            Log.i(TAG, "big event check cta or privacy failed , ")
            return false
        }
        return true
    }
}
