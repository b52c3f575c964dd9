/*
 * Enumerates OAuth grant type values. Moshi maps each constant to and from its @Json name, and
 * getType returns the same string, which is kept in the type field.
 */
package io.mimi.sdk.core.model.auth;

import com.squareup.moshi.Json;

import org.jetbrains.annotations.NotNull;

public enum AuthGrantType {
    @Json(name = "password") PASSWORD("password"),
    @Json(name = "refresh_token") REFRESH_TOKEN("refresh_token"),
    @Json(name = "urn:ietf:params:oauth:grant-type:device_code") DEVICE_GRANT("urn:ietf:params:oauth:grant-type:device_code"),
    @Json(name = "client_credentials") CLIENT_CREDENTIALS("client_credentials");

    @NotNull
    private final String type;

    AuthGrantType(String type) {
        this.type = type;
    }

    @NotNull
    public final String getType() {
        return this.type;
    }
}
