/*
 * Lists two kinds of group member; the @Json names map each constant to and from its lowercase
 * JSON string when Moshi serializes it.
 */
package io.mimi.sdk.core.api.group;

import com.squareup.moshi.Json;

import org.jetbrains.annotations.NotNull;

public enum MimiGroupMemberTypeDto {
    @Json(name = "mimi_user")
    MIMI_USER("mimi_user"),
    @Json(name = "alias_user")
    ALIAS_USER("alias_user");

    @NotNull
    private final String type;

    MimiGroupMemberTypeDto(String type) {
        this.type = type;
    }
}
