/*
 * Implements every StatUploader callback with an empty body, so data handed to it is discarded.
 */
package cn.dradaria.neostore

import android.app.ActivityManager
import android.content.Context
import analytics.params.StatUploader
import cn.dradaria.cta.CtaManager
import java.util.HashMap

internal object NoOpStatTracker : StatUploader {
    /**
     * True only when ActivityManager.isUserAMonkey returns false and CtaManager says its prompt
     * need not show.
     */
    private fun isTrackingAllowed(): Boolean {
        val isMonkey = ActivityManager.isUserAMonkey()
        return !isMonkey && !CtaManager.getInstance().shouldShow(ContextHolder.appContext)
    }

    override fun startSession(context: Context?) {
    }

    override fun endSession(context: Context?) {
    }

    override fun recordPageView(context: Context?, pageId: String?) {
    }

    override fun recordEventInContext(context: Context?, pageId: String?,
                                      extraData: HashMap<String?, String?>?) {
    }

    override fun recordEventWithParams(eventId: String?,
                                       map: HashMap<String?, String?>) {
    }

    override fun recordLaunchSource(source: String?) {
    }
}
