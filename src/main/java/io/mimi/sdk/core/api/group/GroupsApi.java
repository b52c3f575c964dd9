package io.mimi.sdk.core.api.group;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Path ids are URL-encoded by Retrofit, and an empty id leaves an empty path segment.
 */
public interface GroupsApi {

    @GET("personalization/groups")
    @Nullable
    Object getGroups(@NotNull Continuation<? super Response<MimiGroupsResponseDto>> $completion);

    @GET("personalization/groups/{id}")
    @Nullable
    Object getGroup(@Path("id") @NotNull String groupId, @NotNull Continuation<? super Response<MimiGroupDto>> $completion);

    @DELETE("personalization/groups/{id}")
    @Nullable
    Object deleteGroup(@Path("id") @NotNull String groupId, @NotNull Continuation<? super Response<Unit>> $completion);

    @DELETE("personalization/groups/{id}/members/{memberId}")
    @Nullable
    Object deleteGroupMember(@Path("id") @NotNull String groupId, @Path("memberId") @NotNull String userId, @NotNull Continuation<? super Response<Unit>> $completion);

    /**
     * Sends no request body. The server's reply carries the new group.
     */
    @POST("personalization/groups")
    @Nullable
    Object createGroup(@NotNull Continuation<? super Response<MimiGroupDto>> $completion);

    @POST("personalization/groups/{id}/members")
    @Nullable
    Object addGroupMember(@Path("id") @NotNull String groupId, @Body @NotNull AddMimiUserGroupMemberRequestDto requestDto, @NotNull Continuation<? super Response<MimiGroupMemberDto>> $completion);

    /**
     * This uses the same endpoint as the overload above. The declared body type decides which JSON
     * shape Moshi writes.
     */
    @POST("personalization/groups/{id}/members")
    @Nullable
    Object addGroupMember(@Path("id") @NotNull String groupId, @Body @NotNull AddAliasUserGroupMemberRequestDto requestDto, @NotNull Continuation<? super Response<MimiGroupMemberDto>> $completion);

    /**
     * Each id becomes its own members[] parameter, e.g. ids a and b give members[]=a&members[]=b
     * (encoded). An empty list sends none, and a null info is left out.
     */
    @GET("personalization/groups/{id}/preset")
    @Nullable
    Object fetchGroupPreset(@Path("id") @NotNull String groupId, @Query(value = "members[]") @NotNull List<String> userIds, @Query("techLevel") int techLevelId, @Query("info") @Nullable String info, @NotNull Continuation<? super Response<GroupPersonalizationResponseDto>> $completion);
}
