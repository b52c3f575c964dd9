/*
 * Holds the single OAuth scope, email, which Moshi writes by its @Json name and getScope returns
 * as text.
 */
package io.mimi.sdk.core.model.auth;

import com.squareup.moshi.Json;

import org.jetbrains.annotations.NotNull;

public enum AuthScope {
    @Json(name = "email") EMAIL("email");

    @NotNull
    private final String scope;

    AuthScope(String scope) {
        this.scope = scope;
    }

    @NotNull
    public final String getScope() {
        return this.scope;
    }
}
