/*
 * Wraps each group endpoint of GroupsApi in a suspend call that turns a Retrofit Response into
 * either the decoded body or a thrown MimiCoreException. Every method follows the same path: call
 * the API, return the body on a successful status, throw when that body is null, and convert an
 * unsuccessful response with createApiResponseErrorException. A shared catch lets a
 * MimiCoreException pass through unchanged and wraps any other exception, such as a transport
 * failure, in MimiCoreException.Generic with the original as cause. The class keeps no state
 * beyond the injected GroupsApi, so its calls need no particular order.
 */
package io.mimi.sdk.core.api.group

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.model.group.MimiGroupMember
import retrofit2.Response

internal class GroupApiClient(
    private val groupsApi: GroupsApi
) {

    @Throws(MimiCoreException::class)
    suspend fun addAliasUserGroupMember(
        groupId: String,
        alias: String,
        memberId: Int
    ): MimiGroupMemberDto {
        try {
            // Both add-member methods post to the same addGroupMember endpoint, and the request
            // DTO type picks the kind of member; here alias goes in as name and memberId is sent
            // in the yearOfBirth field.
            val response: Response<MimiGroupMemberDto> = groupsApi.addGroupMember(
                groupId = groupId,
                requestDto = AddAliasUserGroupMemberRequestDto(
                    name = alias,
                    yearOfBirth = memberId
                )
            )
            return if (response.isSuccessful) {
                // A successful status with no body is still treated as a failure, so callers never
                // receive null.
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            // Rethrowing a MimiCoreException as is keeps one raised above, such as the empty-body
            // one, from being wrapped twice; anything else, for example a network timeout, becomes
            // Generic with a message like "Error during network call: timeout.".
            throw when (e) {
                is MimiCoreException -> e
                else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
            }
        }
    }

    @Throws(MimiCoreException::class)
    suspend fun addMimiUserGroupMember(
        groupId: String,
        mimiUserToken: String
    ): MimiGroupMemberDto {
        try {
            // Here the member is identified by mimiUserToken sent as the request id, not by a
            // name.
            val response: Response<MimiGroupMemberDto> = groupsApi.addGroupMember(
                groupId = groupId,
                requestDto = AddMimiUserGroupMemberRequestDto(
                    id = mimiUserToken
                )
            )
            return if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            throw when (e) {
                is MimiCoreException -> e
                else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
            }
        }
    }

    @Throws(MimiCoreException::class)
    suspend fun createGroup(): MimiGroupDto {
        try {
            // No parameters are sent; the new group's id comes back in the returned MimiGroupDto.
            val response: Response<MimiGroupDto> = groupsApi.createGroup()
            return if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            throw when (e) {
                is MimiCoreException -> e
                else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
            }
        }
    }

    @Throws(MimiCoreException::class)
    suspend fun deleteGroup(groupId: String) {
        try {
            val response: Response<Unit> = groupsApi.deleteGroup(groupId = groupId)
            // These endpoints return Unit, so success needs no body and a missing one is accepted,
            // unlike the methods that return data.
            if (response.isSuccessful) {
                response.body() ?: Unit
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            throw when (e) {
                is MimiCoreException -> e
                else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
            }
        }
    }

    @Throws(MimiCoreException::class)
    suspend fun deleteMemberFromGroup(groupId: String, member: MimiGroupMember) {
        try {
            // The member is removed by its anonymousId, not by the alias or token used when it was
            // added.
            val response: Response<Unit> = groupsApi.deleteGroupMember(
                groupId = groupId,
                userId = member.anonymousId
            )
            if (response.isSuccessful) {
                response.body() ?: Unit
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            throw when (e) {
                is MimiCoreException -> e
                else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
            }
        }
    }

    @Throws(MimiCoreException::class)
    suspend fun fetchGroupPreset(
        group: MimiGroup,
        fitting: Fitting
    ): GroupPersonalizationResponseDto {
        try {
            // Only activeMembers contribute ids, so inactive members are left out of the preset
            // request; with no active members an empty list is sent, while techLevel and info come
            // straight from the fitting.
            val response: Response<GroupPersonalizationResponseDto> = groupsApi.fetchGroupPreset(
                groupId = group.id,
                userIds = group.activeMembers.map { it.anonymousId },
                techLevelId = fitting.techLevel,
                info = fitting.info
            )
            return if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            throw when (e) {
                is MimiCoreException -> e
                else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
            }
        }
    }

    @Throws(MimiCoreException::class)
    suspend fun getGroup(groupId: String): MimiGroupDto {
        try {
            val response: Response<MimiGroupDto> = groupsApi.getGroup(groupId = groupId)
            return if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            throw when (e) {
                is MimiCoreException -> e
                else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
            }
        }
    }

    @Throws(MimiCoreException::class)
    suspend fun getGroups(): List<MimiGroupDto> {
        try {
            val response: Response<MimiGroupsResponseDto> = groupsApi.getGroups()
            if (response.isSuccessful) {
                // The list arrives wrapped in MimiGroupsResponseDto; only its groups field is
                // returned, and a null body throws rather than yielding an empty list.
                val groups: List<MimiGroupDto> =
                    (response.body() ?: throw MimiCoreException.Generic("Empty response body.")).groups
                return groups
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            throw when (e) {
                is MimiCoreException -> e
                else -> MimiCoreException.Generic("Error during network call: ${e.message}.", e)
            }
        }
    }
}
