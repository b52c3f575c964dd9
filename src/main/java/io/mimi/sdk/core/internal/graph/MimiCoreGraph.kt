/*
 * Defines the set of controllers and use cases the SDK core exposes, plus a factory that wires
 * internal modules together by passing each one to its constructor. createMsdkGraph builds the
 * modules in dependency order, each taking modules created earlier: data, repositories, API
 * config, API client, use cases, processing, controllers, analytics and scenarios. It then hands
 * five of them to MsdkMimiCoreGraph. Each call builds a new, separate set of modules, and nothing
 * here is shared between calls.
 */
package io.mimi.sdk.core.internal.graph

import android.content.Context
import io.mimi.sdk.core.Environment
import io.mimi.sdk.core.api.ClientCredentials
import io.mimi.sdk.core.controller.GroupController
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.internal.analytics.AnalyticsServiceFactory
import io.mimi.sdk.core.internal.debug.DebugFeatures
import io.mimi.sdk.core.internal.debug.DebugModule
import io.mimi.sdk.core.internal.debug.MimiCoreDebugControls
import io.mimi.sdk.core.internal.usecase.ClearCoreDataUseCase
import io.mimi.sdk.core.internal.usecase.StartScenariosUseCase
import io.mimi.sdk.core.mapper.response.DtoMappers

/**
 * Internal entry points into the core; every member is read-only, so callers obtain objects but
 * never swap them.
 */
internal interface MimiCoreGraph {
    val startScenariosUseCase: StartScenariosUseCase
    val userController: UserController
    val testsController: TestsController
    val processingController: ProcessingController
    val personalizationController: PersonalizationController
    val groupController: GroupController
    val clearCoreDataUseCase: ClearCoreDataUseCase
    val analyticsServiceFactory: AnalyticsServiceFactory
    val debugControls: MimiCoreDebugControls
}

/**
 * analyticsEnabledCheck is passed on unevaluated to AnalyticsModule, so the decision is left to
 * that module rather than fixed at build time.
 */
internal fun createMsdkGraph(
    context: Context,
    clientCredentials: ClientCredentials,
    environment: Environment,
    analyticsEnabledCheck: () -> Boolean,
    debugFeatures: DebugFeatures,
): MimiCoreGraph {
    // Built first because the repository, API config, processing and core modules all take it.
    val dataModule = DataModule(context = context)
    val repositoryModule = RepositoryModule(dataModule)
    val apiConfigModule = ApiConfigModule(
        clientCredentials,
        environment,
        dataModule
    )
    // A single mapper instance, given only to the API client module.
    val dtoMappers = DtoMappers()
    val apiClientModule = ApiClientModule(
        clientCredentials,
        context,
        apiConfigModule,
        repositoryModule,
        dtoMappers
    )
    // Both use-case modules come from the same repository and API client modules. This shared one
    // feeds the controller and scenario modules, while UsecaseModule feeds preset data sources and
    // controllers.
    val sharedUseCaseModule = SharedInstanceUseCaseModule(
        repositoryModule,
        apiClientModule,
    )
    val useCaseModule = UsecaseModule(
        apiClientModule,
        repositoryModule
    )
    val presetDataSourceModule = PresetDataSourceModule(useCaseModule)
    val processingModule = ProcessingModule(
        dataModule,
        repositoryModule,
        presetDataSourceModule
    )
    val controllerModule = ControllerModule(
        sharedUseCaseModule,
        apiClientModule,
        repositoryModule,
        processingModule,
        useCaseModule
    )
    // debugFeatures is used only to pick the analytics environment.
    val analyticsModule = AnalyticsModule(
        context,
        debugFeatures.analyticsEnvironment,
        analyticsEnabledCheck,
        repositoryModule,
    )
    val scenarioModule = ScenarioModule(repositoryModule, sharedUseCaseModule)
    val coreModule = MimiCoreModule(dataModule, apiConfigModule)
    val debugModule = DebugModule(apiConfigModule)
    // Only these five modules reach the graph; the rest are reachable only through them.
    return MsdkMimiCoreGraph(
        coreModule,
        controllerModule,
        scenarioModule,
        analyticsModule,
        debugModule,
    )
}
