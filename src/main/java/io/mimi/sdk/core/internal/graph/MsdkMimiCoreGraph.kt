/*
 * Implements MimiCoreGraph by forwarding each property to the module that owns it. Each property
 * is wrapped in Kotlin's lazy, so the module getter is first read when the graph property is first
 * read, and that result is then kept by the graph. Constructing the graph therefore reads nothing
 * from the modules.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.controller.GroupController
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.internal.analytics.AnalyticsServiceFactory
import io.mimi.sdk.core.internal.debug.DebugModule
import io.mimi.sdk.core.internal.debug.MimiCoreDebugControls
import io.mimi.sdk.core.internal.usecase.ClearCoreDataUseCase
import io.mimi.sdk.core.internal.usecase.StartScenariosUseCase

/**
 * Only the modules are stored; no controller or use case exists until one of the properties below
 * is accessed.
 */
internal class MsdkMimiCoreGraph(
    mimiCoreModule: MimiCoreModule,
    controllerModule: ControllerModule,
    scenarioModule: ScenarioModule,
    analyticsModule: AnalyticsModule,
    debugModule: DebugModule,
) : MimiCoreGraph {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads of one property all receive
     * the single value it stores.
     */
    override val startScenariosUseCase: StartScenariosUseCase by lazy { scenarioModule.startScenariosUseCase }
    override val userController: UserController by lazy { controllerModule.userController }
    override val testsController: TestsController by lazy { controllerModule.testsController }
    override val processingController: ProcessingController by lazy { controllerModule.processingController }
    override val personalizationController: PersonalizationController by lazy { controllerModule.personalizationController }
    override val groupController: GroupController by lazy { controllerModule.groupController }
    /**
     * The module property already has its own lazy delegate; this one keeps whatever that delegate
     * returns on first access.
     */
    override val clearCoreDataUseCase: ClearCoreDataUseCase by lazy { mimiCoreModule.clearCoreDataUseCase }
    override val analyticsServiceFactory: AnalyticsServiceFactory by lazy { analyticsModule.analyticsServiceFactory }
    override val debugControls: MimiCoreDebugControls by lazy { debugModule.debugControls }
}
