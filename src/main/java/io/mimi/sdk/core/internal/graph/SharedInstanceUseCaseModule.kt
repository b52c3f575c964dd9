/*
 * Builds use cases needed by more than one consumer, including the scenarios in ScenarioModule,
 * and declares each one as a property delegated to lazyLogged. Every builder lambda except one
 * pulls repositories from RepositoryModule. The three API-backed use cases also take a client from
 * ApiClientModule, together with mappers that are constructed inside the lambda itself. The
 * constructor parameters are not stored as properties; they stay reachable only because the
 * builder lambdas capture them.
 */
package io.mimi.sdk.core.internal.graph

import io.mimi.sdk.core.internal.usecase.DeactivateGroupUseCase
import io.mimi.sdk.core.internal.usecase.DeactivateGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetGroupFromRepositoryUseCase
import io.mimi.sdk.core.internal.usecase.GetGroupFromRepositoryUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadLatestTestResultsUseCase
import io.mimi.sdk.core.internal.usecase.LoadLatestTestResultsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.LoadPersonalizationVisualizationUseCase
import io.mimi.sdk.core.internal.usecase.LoadPersonalizationVisualizationUseCaseImpl
import io.mimi.sdk.core.internal.usecase.UpdateGroupInMimiGroupsUseCase
import io.mimi.sdk.core.internal.usecase.UpdateGroupInMimiGroupsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.UpdateGroupsUseCase
import io.mimi.sdk.core.internal.usecase.UpdateGroupsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.VerifyMemberInGroupUseCase
import io.mimi.sdk.core.internal.usecase.VerifyMemberInGroupUseCaseImpl
import io.mimi.sdk.core.mapper.response.LatestTestResultsMapper
import io.mimi.sdk.core.mapper.response.MimiGroupMapper
import io.mimi.sdk.core.mapper.response.MimiGroupMemberMapper
import io.mimi.sdk.core.mapper.response.MimiGroupMemberTypeMapper
import io.mimi.sdk.core.mapper.response.PersonalizationVisualizationMapper
import io.mimi.sdk.core.mapper.response.TestResultMapper
import io.mimi.sdk.core.internal.graph.lazyLogged

internal class SharedInstanceUseCaseModule(
    repositoryModule: RepositoryModule,
    apiClientModule: ApiClientModule
) {
    /**
     * This use case, getGroupFromRepositoryUseCase and updateGroupInMimiGroupsUseCase each take
     * groupRepository and nothing else.
     */
    val deactivateGroupUseCase: DeactivateGroupUseCase by lazyLogged {
        DeactivateGroupUseCaseImpl(repositoryModule.groupRepository)
    }
    val getGroupFromRepositoryUseCase: GetGroupFromRepositoryUseCase by lazyLogged {
        GetGroupFromRepositoryUseCaseImpl(repositoryModule.groupRepository)
    }
    val loadLatestTestResultsUseCase: LoadLatestTestResultsUseCase by lazyLogged {
        // The results mapper is composed here around a new TestResultMapper, so no other use case
        // in this module shares it.
        LoadLatestTestResultsUseCaseImpl(
            apiClient = apiClientModule.testsApiClient,
            testsRepository = repositoryModule.testsRepository,
            latestTestResultsMapper = LatestTestResultsMapper(TestResultMapper())
        )
    }
    val updateGroupInMimiGroupsUseCase: UpdateGroupInMimiGroupsUseCase by lazyLogged {
        UpdateGroupInMimiGroupsUseCaseImpl(repositoryModule.groupRepository)
    }
    val updateGroupsUseCase: UpdateGroupsUseCase by lazyLogged {
        // The group mapper chain nests three mappers, group to member to member type, and all of
        // them are constructed inside this lambda.
        UpdateGroupsUseCaseImpl(
            apiClient = apiClientModule.groupsApiClient,
            repository = repositoryModule.groupRepository,
            mimiGroupMapper = MimiGroupMapper(
                mimiGroupMemberMapper = MimiGroupMemberMapper(MimiGroupMemberTypeMapper())
            )
        )
    }
    val verifyMemberInGroupUseCase: VerifyMemberInGroupUseCase by lazyLogged {
        // Takes no dependencies, unlike every other use case in this module.
        VerifyMemberInGroupUseCaseImpl()
    }
    /**
     * ScenarioModule passes this same property to all three scenarios that load the
     * personalization visualization.
     */
    val loadPersonalizationVisualizationUseCase: LoadPersonalizationVisualizationUseCase by lazyLogged {
        LoadPersonalizationVisualizationUseCaseImpl(
            personalizationApiClient = apiClientModule.personalizationApiClient,
            personalizationRepository = repositoryModule.personalizationRepository,
            visualizationLevelsMapper = PersonalizationVisualizationMapper()
        )
    }
}
