/*
 * Builds a MixpanelAPI instance for an analytics environment. getInstance picks the development or
 * production token through getMixpanelToken and passes the caller's opt-out default and the
 * constructor's automatic-events flag to MixpanelAPI.getInstance. It then turns Mixpanel's own
 * logging off.
 */
package io.mimi.sdk.core.internal.analytics

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.mimi.sdk.core.util.Log

internal class MixpanelApiFactoryImpl(
    private val context: Context,
    private val mixpanelDevToken: String = "YOUR_MIXPANEL_DEV_TOKEN",
    private val mixpanelProdToken: String = "YOUR_MIXPANEL_PROD_TOKEN",
    private val trackAutomaticEvents: Boolean,
) : MixpanelApiFactory {

    private val log: Log by Log

    /**
     * The when must cover every environment value to compile, so each environment maps to exactly
     * one constructor token.
     */
    private fun getMixpanelToken(environment: AnalyticsEnvironment): String {
        return when (environment) {
            AnalyticsEnvironment.DEVELOPMENT -> mixpanelDevToken
            AnalyticsEnvironment.PRODUCTION -> mixpanelProdToken
        }
    }

    override fun getInstance(
        analyticsEnvironment: AnalyticsEnvironment,
        optOutTrackingDefault: Boolean,
    ): MixpanelAPI {
        log.d(
            "Requesting MixpanelAPI instance with: optOutTrackingDefault: $optOutTrackingDefault " +
                "and trackAutomaticEvents: $trackAutomaticEvents "
        )
        val mixpanelInstance = MixpanelAPI.getInstance(
            context,
            getMixpanelToken(analyticsEnvironment),
            optOutTrackingDefault, // Opt out tracking
            trackAutomaticEvents, // Enable Automatic Events
        )
        // Logging is disabled after creation, on every call, so each instance handed back has it
        // off.
        mixpanelInstance.setEnableLogging(false)
        return mixpanelInstance
    }
}
