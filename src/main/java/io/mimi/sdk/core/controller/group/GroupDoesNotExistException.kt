package io.mimi.sdk.core.controller.group

/** Thrown when a group does not exist. */
public class GroupDoesNotExistException(public val groupId: String) : Exception()
