/*
 * Wires the scenario objects that StartScenariosUseCaseImpl receives. Each scenario is built from
 * repositories taken from RepositoryModule, and the login-triggered loaders also get a use case
 * read from SharedInstanceUseCaseModule. The startScenariosUseCase property is the one place where
 * all of them are gathered: its builder lambda calls every provide function once and passes each
 * result by parameter name. The provide functions keep no state of their own and construct a new
 * scenario on every call, so calling one directly gives an object separate from the one handed to
 * StartScenariosUseCaseImpl. Both modules are read when the builder lambda runs, not when this
 * module is constructed.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.internal.scenario.ClearGroupsOnUserLogoutScenario
import io.mimi.sdk.core.internal.scenario.ClearLatestTestResultsOnUserLogoutScenario
import io.mimi.sdk.core.internal.scenario.ClearPersonalizationVisualizationOnUserLogoutScenario
import io.mimi.sdk.core.internal.scenario.ClearUpDownPresetsOnUserLogoutScenario
import io.mimi.sdk.core.internal.scenario.ClearUserOnTokenInvalidationScenario
import io.mimi.sdk.core.internal.scenario.LoadGroupsOnUserLoginScenario
import io.mimi.sdk.core.internal.scenario.LoadLatestTestResultsOnUserLoginScenario
import io.mimi.sdk.core.internal.scenario.LoadPersonalizationVisualizationOnTestResultsChangeScenario
import io.mimi.sdk.core.internal.scenario.LoadPersonalizationVisualizationOnUserDateOfBirthChangedScenario
import io.mimi.sdk.core.internal.scenario.LoadPersonalizationVisualizationOnUserLoginScenario
import io.mimi.sdk.core.internal.scenario.UpdateActiveGroupByMimiGroupsScenario
import io.mimi.sdk.core.internal.scenario.UpdateGroupsOnUserChangeScenario
import io.mimi.sdk.core.internal.usecase.StartScenariosUseCase
import io.mimi.sdk.core.internal.usecase.StartScenariosUseCaseImpl
import io.mimi.sdk.core.internal.graph.lazyLogged

/**
 * Keeps both modules as private properties, and each provide function reads repositories and use
 * cases through them every time it is called.
 */
internal class ScenarioModule(
    private val repositoryModule: RepositoryModule,
    private val sharedUseCaseModule: SharedInstanceUseCaseModule
) {

    /**
     * Typed as the StartScenariosUseCase interface, so readers of this property see none of the
     * twelve scenario types below.
     */
    val startScenariosUseCase: StartScenariosUseCase by lazyLogged {
        // Kotlin evaluates these named arguments in the order written, so the providers run top to
        // bottom: five load scenarios, then two update scenarios, then five clear scenarios.
        StartScenariosUseCaseImpl(
            loadGroupsOnUserLoginScenario = provideLoadGroupsOnUserLoginScenario(),
            loadLatestTestResultsOnUserLoginScenario = provideLoadLatestTestResultsOnUserLoginScenario(),
            loadPersonalizationVisualizationOnUserLoginScenario = provideLoadPersonalizationVisualizationOnUserLoginScenario(),
            loadPersonalizationVisualizationOnTestResultsChangeScenario = provideLoadPersonalizationVisualizationOnTestResultsChangeScenario(),
            loadPersonalizationVisualizationOnUserDateOfBirthChangeScenario = provideLoadPersonalizationVisualizationOnUserDateOfBirthChangeScenario(),
            updateActiveGroupByMimiGroupsScenario = provideUpdateActiveGroupByMimiGroupsScenario(),
            updateGroupsOnUserChangeScenario = provideUpdateGroupsOnUserChangeScenario(),
            clearUserOnTokenInvalidationScenario = provideClearUserOnTokenInvalidationScenario(),
            clearGroupsOnUserLogoutScenario = provideClearGroupsOnUserLogoutScenario(),
            clearLatestTestResultsOnUserLogoutScenario = provideClearLatestTestResultsOnUserLogoutScenario(),
            clearPersonalizationVisualizationOnUserLogoutScenario = provideClearPersonalizationVisualizationOnUserLogoutScenario(),
            clearUpDownPresetsOnUserLogoutScenario = provideClearUpDownPresetsOnUserLogoutScenario()
        )
    }

    /**
     * Each of the four logout providers pairs userRepository with one data repository:
     * groupRepository here, then testsRepository, personalizationRepository and
     * updownPresetRepository in the next three.
     */
    internal fun provideClearGroupsOnUserLogoutScenario(): ClearGroupsOnUserLogoutScenario =
        ClearGroupsOnUserLogoutScenario(
            repositoryModule.userRepository,
            repositoryModule.groupRepository
        )

    internal fun provideClearLatestTestResultsOnUserLogoutScenario(): ClearLatestTestResultsOnUserLogoutScenario =
        ClearLatestTestResultsOnUserLogoutScenario(
            repositoryModule.userRepository,
            repositoryModule.testsRepository
        )

    internal fun provideClearPersonalizationVisualizationOnUserLogoutScenario(): ClearPersonalizationVisualizationOnUserLogoutScenario =
        ClearPersonalizationVisualizationOnUserLogoutScenario(
            repositoryModule.userRepository,
            repositoryModule.personalizationRepository
        )

    internal fun provideClearUpDownPresetsOnUserLogoutScenario(): ClearUpDownPresetsOnUserLogoutScenario =
        ClearUpDownPresetsOnUserLogoutScenario(
            repositoryModule.userRepository,
            repositoryModule.updownPresetRepository
        )

    /**
     * Takes only userRepository, unlike the other clear providers, which also receive a second
     * repository.
     */
    internal fun provideClearUserOnTokenInvalidationScenario(): ClearUserOnTokenInvalidationScenario =
        ClearUserOnTokenInvalidationScenario(
            repositoryModule.userRepository
        )

    /**
     * Receives the updateGroupsUseCase property from the shared module instead of building its own
     * use case, so it uses the same property that other consumers of that module read.
     */
    internal fun provideLoadGroupsOnUserLoginScenario(): LoadGroupsOnUserLoginScenario =
        LoadGroupsOnUserLoginScenario(
            repositoryModule.userRepository,
            sharedUseCaseModule.updateGroupsUseCase
        )

    internal fun provideLoadLatestTestResultsOnUserLoginScenario(): LoadLatestTestResultsOnUserLoginScenario =
        LoadLatestTestResultsOnUserLoginScenario(
            repositoryModule.userRepository,
            sharedUseCaseModule.loadLatestTestResultsUseCase
        )

    /**
     * Unlike the other two personalization loaders, this one depends on testsRepository rather
     * than userRepository. All three read the same loadPersonalizationVisualizationUseCase
     * property.
     */
    internal fun provideLoadPersonalizationVisualizationOnTestResultsChangeScenario(): LoadPersonalizationVisualizationOnTestResultsChangeScenario =
        LoadPersonalizationVisualizationOnTestResultsChangeScenario(
            repositoryModule.testsRepository,
            sharedUseCaseModule.loadPersonalizationVisualizationUseCase
        )

    internal fun provideLoadPersonalizationVisualizationOnUserDateOfBirthChangeScenario(): LoadPersonalizationVisualizationOnUserDateOfBirthChangedScenario =
        LoadPersonalizationVisualizationOnUserDateOfBirthChangedScenario(
            repositoryModule.userRepository,
            sharedUseCaseModule.loadPersonalizationVisualizationUseCase
        )

    internal fun provideLoadPersonalizationVisualizationOnUserLoginScenario(): LoadPersonalizationVisualizationOnUserLoginScenario =
        LoadPersonalizationVisualizationOnUserLoginScenario(
            repositoryModule.userRepository,
            sharedUseCaseModule.loadPersonalizationVisualizationUseCase
        )

    /**
     * Depends on groupRepository alone, with no userRepository.
     */
    internal fun provideUpdateActiveGroupByMimiGroupsScenario(): UpdateActiveGroupByMimiGroupsScenario =
        UpdateActiveGroupByMimiGroupsScenario(
            repositoryModule.groupRepository
        )

    /**
     * Takes the same two repositories, userRepository and groupRepository, as the groups logout
     * provider.
     */
    internal fun provideUpdateGroupsOnUserChangeScenario(): UpdateGroupsOnUserChangeScenario =
        UpdateGroupsOnUserChangeScenario(
            repositoryModule.userRepository,
            repositoryModule.groupRepository
        )
}
