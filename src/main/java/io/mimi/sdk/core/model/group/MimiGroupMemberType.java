/*
 * Group member kinds that Moshi maps to and from the JSON strings mimi_user and alias_user.
 */
package io.mimi.sdk.core.model.group;

import com.squareup.moshi.Json;

import org.jetbrains.annotations.NotNull;

public enum MimiGroupMemberType {
    @Json(name = "mimi_user") MIMI_USER("mimi_user"),
    @Json(name = "alias_user") ALIAS_USER("alias_user");

    @NotNull
    private final String type;

    MimiGroupMemberType(String type) {
        this.type = type;
    }
}
