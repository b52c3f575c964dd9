/*
 * Backs AuthStore with a DataStore, keeping the tokens and the user profile under two separate
 * keys through property delegates. clear assigns null to both.
 */
package io.mimi.sdk.core.securestore

import androidx.annotation.Keep
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.util.PersistentField

@Keep
internal class PersistentAuthStore(
    store: DataStore
) : AuthStore {

    companion object {
        const val KEY_TOKENS = "TOKENS"
        const val KEY_PROFILE = "PROFILE"
    }

    @PersistentField.Key(name = KEY_TOKENS)
    override var tokens: Tokens? by PersistentField(store)

    @PersistentField.Key(name = KEY_PROFILE)
    override var userProfile: MimiUser? by PersistentField(store)

    override fun clear() {
        tokens = null
        userProfile = null
    }
}
