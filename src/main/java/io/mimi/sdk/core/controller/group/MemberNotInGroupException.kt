package io.mimi.sdk.core.controller.group

/** Thrown when a member is not part of a group. */
public class MemberNotInGroupException(
    public val groupId: String,
    public val memberId: String,
) : Exception()
