/*
 * Holds string constants for two token error codes and the relative path of the OAuth2 token
 * endpoint.
 */
package io.mimi.sdk.core.api.auth;

import org.jetbrains.annotations.NotNull;

public final class AuthApiClientKt {
    @NotNull
    public static final String AUTHENTICATION_EXPIRED = "expired_token";
    @NotNull
    public static final String AUTHENTICATION_PENDING_ERROR = "authorization_pending";
    @NotNull
    public static final String TOKEN_PATH = "oauth2/token";
}
