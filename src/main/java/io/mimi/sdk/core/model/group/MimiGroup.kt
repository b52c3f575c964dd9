package io.mimi.sdk.core.model.group

import com.squareup.moshi.Json

data class MimiGroup(
    /**
     * The ID of the group
     */
    @Json(name = "id") val id: String,

    /**
     * Group members
     *
     * @see MimiGroupMember
     */
    @Json(name = "members") val members: List<MimiGroupMember>,

    /**
     * Inactive group members
     *
     * An empty list is the default value.
     */
    @Json(name = "inactiveMembers") val inactiveMembers: List<MimiGroupMember> = emptyList()
) {
    /**
     * Returns list of [MimiGroupMember] that are not among the [inactiveMembers].
     */
    val activeMembers: List<MimiGroupMember> get() {
        // Membership is checked with data-class equality, so a member counts as inactive only if
        // anonymousId, type, name and yearOfBirth all match. Order and duplicates from members are
        // kept.
        val activeMembers = mutableListOf<MimiGroupMember>()

        members.forEach {
            if (!inactiveMembers.contains(it)) {
                activeMembers.add(it)
            }
        }

        return activeMembers
    }
}
