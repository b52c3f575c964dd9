package io.mimi.sdk.core.internal.core

import android.content.Context
import io.mimi.sdk.core.Environment
import io.mimi.sdk.core.MimiConfiguration
import io.mimi.sdk.core.MimiEvents
import io.mimi.sdk.core.api.ClientCredentials
import io.mimi.sdk.core.controller.GroupController
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.internal.analytics.AnalyticsService
import io.mimi.sdk.core.internal.debug.DebugFeatures
import io.mimi.sdk.core.internal.debug.MimiCoreDebugControls
import io.mimi.sdk.core.internal.graph.MimiCoreGraph
import io.mimi.sdk.core.internal.graph.createMsdkGraph
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Holds the SDK's graph between start and dispose. Every service read before start (or after
 * dispose) throws IllegalStateException.
 */
internal class MimiCoreImpl : InternalApiMimiCore {
    private val log by Log

    @Volatile
    private var graph: MimiCoreGraph? = null
    private var scenarioScope: CoroutineScope? = null

    override var configuration: MimiConfiguration = MimiConfiguration()
        private set
    override var environment: Environment = Environment.PRODUCTION
        private set
    override var mimiEvents: MimiEvents? = null
    override var allowsUsageDataCollection: Boolean = false

    private fun requireGraph(): MimiCoreGraph =
        graph ?: error("MimiCore is not started: call MimiCore.start(context, clientId, clientSecret) first")

    override val debug: MimiCoreDebugControls get() = requireGraph().debugControls
    override val groupController: GroupController get() = requireGraph().groupController
    override val userController: UserController get() = requireGraph().userController
    override val processingController: ProcessingController get() = requireGraph().processingController
    override val personalizationController: PersonalizationController get() = requireGraph().personalizationController
    override val testsController: TestsController get() = requireGraph().testsController

    override fun setMimiEventsListener(mimiEvents: MimiEvents) {
        this.mimiEvents = mimiEvents
    }

    override fun analytics(secret: String): AnalyticsService =
        requireGraph().analyticsServiceFactory.getInstance(secret)

    override fun start(context: Context, clientId: String, clientSecret: String, configuration: MimiConfiguration) {
        start(context, clientId, clientSecret, configuration, Environment.PRODUCTION, DebugFeatures())
    }

    @Synchronized
    override fun start(
        context: Context,
        clientId: String,
        clientSecret: String,
        configuration: MimiConfiguration,
        environment: Environment,
        debugFeatures: DebugFeatures,
    ) {
        if (graph != null) {
            log.w("MimiCore is already started; start ignored")
            return
        }
        this.configuration = configuration
        this.environment = environment
        val newGraph = createMsdkGraph(
            context = context.applicationContext ?: context,
            clientCredentials = ClientCredentials(clientId, clientSecret),
            environment = environment,
            analyticsEnabledCheck = { allowsUsageDataCollection },
            debugFeatures = debugFeatures,
        )
        graph = newGraph
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        scenarioScope = scope
        newGraph.startScenariosUseCase(scope)
    }

    @Synchronized
    override fun dispose() {
        scenarioScope?.cancel()
        scenarioScope = null
        graph = null
    }
}
