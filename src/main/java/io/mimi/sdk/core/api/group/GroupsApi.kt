package io.mimi.sdk.core.api.group

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Path ids are URL-encoded by Retrofit, and an empty id leaves an empty path segment.
 */
internal interface GroupsApi {

    @GET("personalization/groups")
    suspend fun getGroups(): Response<MimiGroupsResponseDto>

    @GET("personalization/groups/{id}")
    suspend fun getGroup(@Path("id") groupId: String): Response<MimiGroupDto>

    @DELETE("personalization/groups/{id}")
    suspend fun deleteGroup(@Path("id") groupId: String): Response<Unit>

    @DELETE("personalization/groups/{id}/members/{memberId}")
    suspend fun deleteGroupMember(@Path("id") groupId: String, @Path("memberId") userId: String): Response<Unit>

    /**
     * Sends no request body. The server's reply carries the new group.
     */
    @POST("personalization/groups")
    suspend fun createGroup(): Response<MimiGroupDto>

    @POST("personalization/groups/{id}/members")
    suspend fun addGroupMember(@Path("id") groupId: String, @Body requestDto: AddMimiUserGroupMemberRequestDto): Response<MimiGroupMemberDto>

    /**
     * This uses the same endpoint as the overload above. The declared body type decides which JSON
     * shape Moshi writes.
     */
    @POST("personalization/groups/{id}/members")
    suspend fun addGroupMember(@Path("id") groupId: String, @Body requestDto: AddAliasUserGroupMemberRequestDto): Response<MimiGroupMemberDto>

    /**
     * Each id becomes its own members[] parameter, e.g. ids a and b give members[]=a&members[]=b
     * (encoded). An empty list sends none, and a null info is left out.
     */
    @GET("personalization/groups/{id}/preset")
    suspend fun fetchGroupPreset(@Path("id") groupId: String, @Query(value = "members[]") userIds: List<String>, @Query("techLevel") techLevelId: Int, @Query("info") info: String?): Response<GroupPersonalizationResponseDto>
}
