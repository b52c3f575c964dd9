/*
 * Builds the SDK's public controllers from the lower-level modules passed in, wiring each to its
 * API clients, repositories and use cases. Every controller is a lazyLogged property. It is
 * created the first time it is read, cached for later reads, and logged when built. Nothing is
 * built when the module itself is constructed. Only usecaseModule is stored as a property; the
 * initializer lambdas capture the other modules directly.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.controller.GroupController
import io.mimi.sdk.core.controller.PersonalizationController
import io.mimi.sdk.core.controller.ProcessingController
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.internal.group.GroupControllerImpl
import io.mimi.sdk.core.internal.personalization.PersonalizationControllerImpl
import io.mimi.sdk.core.internal.processing.ProcessingControllerImpl
import io.mimi.sdk.core.internal.tests.TestsControllerImpl
import io.mimi.sdk.core.internal.user.UserControllerImpl
import io.mimi.sdk.core.util.BuildInfoProviderImpl

/**
 * The constructor parameters without val are still reachable from the lazy initializers below,
 * because each lambda captures them when the property is set up.
 */
internal class ControllerModule(
    sharedUseCaseModule: SharedInstanceUseCaseModule,
    apiClientModule: ApiClientModule,
    repositoryModule: RepositoryModule,
    processingModule: ProcessingModule,
    private val usecaseModule: UsecaseModule,
) {


    /**
     * Returns a new BuildInfoProviderImpl on each call, but its only caller is the testsController
     * initializer, which runs once.
     */
    private fun provideBuildInfoProvider() = BuildInfoProviderImpl()


    val groupController: GroupController by lazyLogged {
        // These arguments are positional, so reordering them changes which dependency each
        // constructor parameter receives.
        GroupControllerImpl(
            sharedUseCaseModule.deactivateGroupUseCase,
            sharedUseCaseModule.getGroupFromRepositoryUseCase,
            apiClientModule.groupsApiClient,
            repositoryModule.groupRepository,
            sharedUseCaseModule.updateGroupInMimiGroupsUseCase,
            sharedUseCaseModule.updateGroupsUseCase,
            sharedUseCaseModule.verifyMemberInGroupUseCase
        )
    }

    val personalizationController: PersonalizationController by lazyLogged {
        // The four use cases come from usecaseModule provider functions, which run when this
        // controller is first read, not when the module is built.
        PersonalizationControllerImpl(
            usecaseModule.provideLoadUserPersonalizationUseCase(),
            usecaseModule.provideLoadPersonalizationUpDownPresetUseCase(),
            usecaseModule.provideGetPersonalizationVisualizationUseCase(),
            usecaseModule.provideGetUpDownPresetStateUseCase()
        )
    }

    val processingController: ProcessingController by lazyLogged {
        ProcessingControllerImpl(processingModule.processingRepository)
    }

    val testsController: TestsController by lazyLogged {
        // Named arguments keep this wiring independent of the constructor's parameter order.
        TestsControllerImpl(
            testsApiClient = apiClientModule.testsApiClient,
            testsRepository = repositoryModule.testsRepository,
            loadLatestTestResultsUseCase = sharedUseCaseModule.loadLatestTestResultsUseCase,
            buildInfoProvider = provideBuildInfoProvider(),
        )
    }

    val userController: UserController by lazyLogged {
        // Like testsController, this takes loadLatestTestResultsUseCase from sharedUseCaseModule.
        UserControllerImpl(
            usersApiClient = apiClientModule.usersApiClient,
            authApiClient = apiClientModule.authApiClient,
            remoteConfigApiClient = apiClientModule.remoteConfigApiClient,
            userRepository = repositoryModule.userRepository,
            loadLatestTestResultsUseCase = sharedUseCaseModule.loadLatestTestResultsUseCase,
        )
    }
}
