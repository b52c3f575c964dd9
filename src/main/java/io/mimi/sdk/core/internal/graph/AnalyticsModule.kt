/*
 * Creates the analytics service factory from the application context. The app's label and package
 * name describe the app, and the user repository comes from the repository module. One
 * AnalyticsRunner ties the configured environment and the enabled check to a Mixpanel API factory.
 * Every dependency is read only when the factory is first requested.
 */
package io.mimi.sdk.core.internal.graph

import android.content.Context
import io.mimi.sdk.core.internal.analytics.AnalyticsEnvironment
import io.mimi.sdk.core.internal.analytics.AnalyticsRunner
import io.mimi.sdk.core.internal.analytics.AnalyticsServiceFactory
import io.mimi.sdk.core.internal.analytics.AppInfo
import io.mimi.sdk.core.internal.analytics.MixpanelApiFactoryImpl
import io.mimi.sdk.core.util.getApplicationLabel

internal class AnalyticsModule(
    private val context: Context,
    private val analyticsEnvironment: AnalyticsEnvironment,
    private val analyticsEnabledCheck: () -> @JvmSuppressWildcards Boolean,
    private val repositoryModule: RepositoryModule,
) {

    /**
     * Built once on first access, so the context, the user repository and the system property are
     * read only then, and later changes to the property are not seen.
     */
    val analyticsServiceFactory by lazy {
        AnalyticsServiceFactory(
            appInfo = AppInfo(
                appName = context.getApplicationLabel()
                    .orEmpty(),
                packageName = context.packageName,
            ),
            analyticsRunner = provideAnalyticsRunner(true),
            userRepository = repositoryModule.userRepository,
            // The secret the SDK's modules must present is a setting (system property
            // mimi.analytics.secret); unset, no module is permitted to use analytics.
            secretKey = System.getProperty("mimi.analytics.secret").orEmpty(),
        )
    }

    /**
     * The enabled check is handed over as a function and is not evaluated here. The debugEnabled
     * flag only becomes the Mixpanel factory's trackAutomaticEvents setting, and the one caller
     * passes true.
     */
    private fun provideAnalyticsRunner(debugEnabled: Boolean) = AnalyticsRunner(
        analyticsEnvironment = analyticsEnvironment,
        analyticsEnabledCheck = analyticsEnabledCheck,
        mixpanelApiFactory = MixpanelApiFactoryImpl(
            context = context,
            trackAutomaticEvents = debugEnabled,
        ),
    )
}
