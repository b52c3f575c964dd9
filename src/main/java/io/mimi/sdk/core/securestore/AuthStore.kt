package io.mimi.sdk.core.securestore

import io.mimi.sdk.core.model.MimiUser

/**
 * Stores the tokens and the signed-in user's profile.
 */
internal interface AuthStore {
    var tokens: Tokens?
    var userProfile: MimiUser?
    fun clear()
}
