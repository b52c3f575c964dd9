/*
 * Holds the access token and the optional refresh token, each with its expiry date, in the form
 * PersistentAuthStore saves.
 */
package io.mimi.sdk.core.securestore

import androidx.annotation.Keep
import io.mimi.sdk.core.model.auth.AuthToken
import java.util.Date

@Keep
internal data class Tokens(
    internal val accessToken: String,
    internal val accessTokenExpiresAt: Date,
    internal val refreshToken: String?,
    internal val refreshTokenExpiresAt: Date?,
) {
    companion object {
        /**
         * Copies the four token fields across by name from an AuthToken.
         */
        fun from(authToken: AuthToken) = with(authToken) {
            Tokens(
                accessToken, accessTokenExpiresAt, refreshToken, refreshTokenExpiresAt
            )
        }
    }
}
