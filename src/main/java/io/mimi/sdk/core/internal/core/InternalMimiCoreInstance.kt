/*
 * A process-wide singleton that forwards every InternalApiMimiCore property and call to the single
 * MimiCoreImpl it holds. It keeps no state or logic of its own: the events listener, the
 * usage-data flag and the controllers all live in mimiCore. Reads and writes made through this
 * object therefore act directly on that instance. The two start overloads differ only in whether
 * an environment and debug features are passed on.
 */
package io.mimi.sdk.core.internal.core

import android.content.Context
import io.mimi.sdk.core.Environment
import io.mimi.sdk.core.MimiConfiguration
import io.mimi.sdk.core.MimiEvents
import io.mimi.sdk.core.controller.GroupController
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.debug.DebugFeatures
import io.mimi.sdk.core.internal.debug.MimiCoreDebugControls

/** Global instance of MimiCore
 * Access to this instance holds MimiCore instance for lifetime of host application process.
 * */
internal object InternalMimiCoreInstance : InternalApiMimiCore {
    /**
     * Created when the object is initialized, so it already exists before start is called. The
     * getters below read from it on each access and do not cache its values.
     */
    private val mimiCore = MimiCoreImpl()

    override val configuration: MimiConfiguration get() = mimiCore.configuration
    override var mimiEvents: MimiEvents?
        get() = mimiCore.mimiEvents
        set(value) {
            mimiCore.mimiEvents = value
        }
    @MsdkInternalApi
    override val environment: Environment get() = mimiCore.environment
    @MsdkInternalApi
    override val debug: MimiCoreDebugControls get() = mimiCore.debug

    override var allowsUsageDataCollection: Boolean
        get() = mimiCore.allowsUsageDataCollection
        set(value) {
            mimiCore.allowsUsageDataCollection = value
        }

    override fun setMimiEventsListener(mimiEvents: MimiEvents) {
        mimiCore.setMimiEventsListener(mimiEvents)
    }

    @MsdkInternalApi
    override fun analytics(secret: String): AnalyticsService = mimiCore.analytics(secret)

    /**
     * Each controller is fetched from mimiCore on every read, so callers always see mimiCore's
     * current value instead of a stored copy.
     */
    override val groupController: GroupController get() = mimiCore.groupController
    override val userController: UserController get() = mimiCore.userController
    override val processingController: ProcessingController get() = mimiCore.processingController
    override val personalizationController: PersonalizationController get() = mimiCore.personalizationController

    override val testsController: TestsController get() = mimiCore.testsController

    /**
     * After dispose, this object keeps the same mimiCore, so a later start runs on that instance
     * again.
     */
    override fun dispose() = mimiCore.dispose()

    override fun start(
        context: Context,
        clientId: String,
        clientSecret: String,
        configuration: MimiConfiguration
    ) {
        mimiCore.start(context, clientId, clientSecret, configuration)
    }

    /**
     * Passes environment and debugFeatures through unchanged, along with the usual start
     * arguments.
     */
    @MsdkInternalApi
    override fun start(
        context: Context,
        clientId: String,
        clientSecret: String,
        configuration: MimiConfiguration,
        environment: Environment,
        debugFeatures: DebugFeatures,
    ) {
        mimiCore.start(context, clientId, clientSecret, configuration, environment, debugFeatures)
    }
}
