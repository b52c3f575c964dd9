/*
 * Implements GroupController by forwarding each call to one injected use case, with no logic of
 * its own. The primary constructor takes ready-made use cases, while the secondary one builds most
 * of them from a group API client, a group repository and a few shared helper use cases. The two
 * observables are fetched once during construction and kept, whereas the mutating operations
 * invoke their use case on every call. Exceptions declared with @Throws come from the use cases,
 * not from this class.
 */
package io.mimi.sdk.core.internal.group

import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.controller.GroupController
import io.mimi.sdk.core.controller.group.GroupDoesNotExistException
import io.mimi.sdk.core.controller.group.MemberNotInGroupException
import io.mimi.sdk.core.internal.usecase.ActivateGroupUseCase
import io.mimi.sdk.core.internal.usecase.ActivateGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.ActivateMemberInGroupUseCase
import io.mimi.sdk.core.internal.usecase.ActivateMemberInGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.AddAliasMemberToGroupUseCase
import io.mimi.sdk.core.internal.usecase.AddAliasMemberToGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.CreateGroupUseCase
import io.mimi.sdk.core.internal.usecase.CreateGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.DeactivateGroupUseCase
import io.mimi.sdk.core.internal.usecase.DeactivateMemberInGroupUseCase
import io.mimi.sdk.core.internal.usecase.DeactivateMemberInGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.DeleteGroupUseCase
import io.mimi.sdk.core.internal.usecase.DeleteGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.DeleteMemberFromGroupUseCase
import io.mimi.sdk.core.internal.usecase.DeleteMemberFromGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetActiveGroupUseCase
import io.mimi.sdk.core.internal.usecase.GetActiveGroupUseCaseImpl
import io.mimi.sdk.core.internal.usecase.GetGroupFromRepositoryUseCase
import io.mimi.sdk.core.internal.usecase.GetGroupsUseCase
import io.mimi.sdk.core.internal.usecase.GetGroupsUseCaseImpl
import io.mimi.sdk.core.internal.usecase.UpdateGroupInMimiGroupsUseCase
import io.mimi.sdk.core.internal.usecase.UpdateGroupsUseCase
import io.mimi.sdk.core.internal.usecase.VerifyMemberInGroupUseCase
import io.mimi.sdk.core.mapper.response.MimiGroupMapper
import io.mimi.sdk.core.mapper.response.MimiGroupMemberMapper
import io.mimi.sdk.core.mapper.response.MimiGroupMemberTypeMapper
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember

/**
 * getActiveGroupUseCase and getGroupsUseCase are plain parameters, not properties: each is invoked
 * once to initialise activeGroup and mimiGroups and then dropped.
 */
internal class GroupControllerImpl(
    getActiveGroupUseCase: GetActiveGroupUseCase,
    getGroupsUseCase: GetGroupsUseCase,
    private val activateGroupUseCase: ActivateGroupUseCase,
    private val deactivateGroupUseCase: DeactivateGroupUseCase,
    private val createGroupUseCase: CreateGroupUseCase,
    private val deleteGroupUseCase: DeleteGroupUseCase,
    private val addAliasMemberToGroupUseCase: AddAliasMemberToGroupUseCase,
    private val deleteMemberFromGroupUseCase: DeleteMemberFromGroupUseCase,
    private val activateMemberInGroupUseCase: ActivateMemberInGroupUseCase,
    private val deactivateMemberInGroupUseCase: DeactivateMemberInGroupUseCase,
) : GroupController {

    /**
     * Helpers are shared across use cases: deactivateGroupUseCase goes both to the controller and
     * into DeleteGroupUseCaseImpl; updateGroupsUseCase feeds create, delete, add-member and
     * delete-member; getGroupFromRepositoryUseCase and verifyMemberInGroupUseCase feed both member
     * deletion and member deactivation.
     */
    internal constructor(
        deactivateGroupUseCase: DeactivateGroupUseCase,
        getGroupFromRepositoryUseCase: GetGroupFromRepositoryUseCase,
        groupsApiClient: GroupApiClient,
        groupRepository: GroupRepository,
        updateGroupInMimiGroupsUseCase: UpdateGroupInMimiGroupsUseCase,
        updateGroupsUseCase: UpdateGroupsUseCase,
        verifyMemberInGroupUseCase: VerifyMemberInGroupUseCase,
    ) : this(
        getActiveGroupUseCase = GetActiveGroupUseCaseImpl(groupRepository),
        getGroupsUseCase = GetGroupsUseCaseImpl(groupRepository),
        activateGroupUseCase = ActivateGroupUseCaseImpl(groupRepository),
        deactivateGroupUseCase = deactivateGroupUseCase,
        createGroupUseCase = CreateGroupUseCaseImpl(
            groupsApiClient,
            updateGroupsUseCase,
            MimiGroupMapper(
                mimiGroupMemberMapper = MimiGroupMemberMapper(
                    mimiGroupMemberTypeMapper = MimiGroupMemberTypeMapper(),
                ),
            ),
        ),
        deleteGroupUseCase = DeleteGroupUseCaseImpl(
            groupsApiClient,
            groupRepository,
            deactivateGroupUseCase,
            updateGroupsUseCase,
        ),
        addAliasMemberToGroupUseCase = AddAliasMemberToGroupUseCaseImpl(
            groupsApiClient,
            groupRepository,
            updateGroupsUseCase,
            MimiGroupMemberMapper(
                mimiGroupMemberTypeMapper = MimiGroupMemberTypeMapper(),
            ),
        ),
        deleteMemberFromGroupUseCase = DeleteMemberFromGroupUseCaseImpl(
            groupsApiClient,
            getGroupFromRepositoryUseCase,
            updateGroupsUseCase,
            verifyMemberInGroupUseCase,
        ),
        activateMemberInGroupUseCase = ActivateMemberInGroupUseCaseImpl(groupRepository),
        deactivateMemberInGroupUseCase = DeactivateMemberInGroupUseCaseImpl(
            getGroupFromRepositoryUseCase,
            verifyMemberInGroupUseCase,
            updateGroupInMimiGroupsUseCase,
        ),
    )

    /**
     * Evaluated once at construction; later reads return this same observable without re-invoking
     * the use case.
     */
    override val activeGroup: MimiObservable<MimiGroup?> = getActiveGroupUseCase()

    override val mimiGroups: MimiObservable<AsyncState<List<MimiGroup>>> = getGroupsUseCase()

    override suspend fun activateGroup(group: MimiGroup) = activateGroupUseCase(group)

    @Throws(GroupDoesNotExistException::class, MemberNotInGroupException::class)
    override suspend fun activateMemberInGroup(
        group: MimiGroup,
        member: MimiGroupMember,
    ): MimiGroup = activateMemberInGroupUseCase(group, member)

    /**
     * alias and type reach the use case unchanged; this method does no validation of either.
     */
    @Throws(GroupDoesNotExistException::class)
    override suspend fun addMemberToGroup(group: MimiGroup, alias: String, type: Int): MimiGroupMember =
        addAliasMemberToGroupUseCase(group, alias, type)

    override suspend fun createGroup(): MimiGroup = createGroupUseCase()

    /**
     * Uses the same deactivateGroupUseCase instance that the secondary constructor also hands to
     * group deletion.
     */
    override suspend fun deactivateGroup() = deactivateGroupUseCase()

    @Throws(GroupDoesNotExistException::class, MemberNotInGroupException::class)
    override suspend fun deactivateMemberInGroup(
        group: MimiGroup,
        member: MimiGroupMember,
    ): MimiGroup = deactivateMemberInGroupUseCase(group, member)

    override suspend fun deleteGroup(group: MimiGroup) = deleteGroupUseCase(group)

    /**
     * Returns whatever the delete-member use case returns.
     */
    override suspend fun deleteMemberFromGroup(group: MimiGroup, member: MimiGroupMember) =
        deleteMemberFromGroupUseCase(group, member)
}
