package io.mimi.sdk.core

import android.content.Context

import io.mimi.sdk.core.controller.GroupController
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.debug.DebugFeatures

/**
 * This is the public surface of the SDK, and MimiCore implements it by delegation.
 */
interface MimiCoreServices {
    @MsdkInternalApi
    val environment: Environment
    val configuration: MimiConfiguration

    val groupController: GroupController
    val personalizationController: PersonalizationController
    val processingController: ProcessingController
    val userController: UserController
    val testsController: TestsController

    /**
     * This flag can be changed at any time because it is mutable, unlike the controllers, which
     * are read-only.
     */
    var allowsUsageDataCollection: Boolean

    /**
     * Initiates the MSDK with the client_id and client_secret provided. This should be called
     * at the start ([Application.onCreate]) of the life of the actual host Application.
     *
     * We recommend using configuration ([MimiConfiguration]) by default.
     */
    fun start(
        context: Context,
        clientId: String,
        clientSecret: String,
        configuration: MimiConfiguration = MimiConfiguration(),
    )

    /**
     * This internal overload also takes the backend environment and debug features, defaulting to
     * PRODUCTION and an empty DebugFeatures.
     */
    @MsdkInternalApi
    fun start(
        context: Context,
        clientId: String,
        clientSecret: String,
        configuration: MimiConfiguration = MimiConfiguration(),
        environment: Environment = Environment.PRODUCTION,
        debugFeatures: DebugFeatures = DebugFeatures(),
    )

    /**
     * Sets a callback which will be called on specific events in the MSDK. For now, the
     * only callback defined is for updating the SDK version in the host app.
     */
    fun setMimiEventsListener(mimiEvents: MimiEvents)

    /**
     * This is internal only and returns an AnalyticsService bound to the given secret.
     */
    @MsdkInternalApi
    fun analytics(secret: String): AnalyticsService

    /**
     * This method should be called whenever the host application would be very unlikely to make
     * any calls to the MSDK, typically in the "onTerminate" Application lifecycle method.
     */
    fun dispose()
}
