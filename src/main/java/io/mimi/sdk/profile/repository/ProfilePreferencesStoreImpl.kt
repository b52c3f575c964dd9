/*
 * Persists profile preferences through PersistentField delegates keyed by the annotated names, and
 * clear resets both values to null.
 */
package io.mimi.sdk.profile.repository

import android.content.Context
import androidx.annotation.Keep
import io.mimi.sdk.core.util.PersistentField

@Keep
internal class ProfilePreferencesStoreImpl(context: Context) : ProfilePreferencesStore {

    @PersistentField.Key(name = "last_hidden_test_result_issues_timestamp")
    override var lastHiddenTestResultIssuesTimestamp: Long? by PersistentField(context)

    /**
     * Caching is turned off for this field only, while the timestamp keeps the delegate's default
     * setting.
     */
    @PersistentField.Key(name = "mimi_user_is_onboarded_state")
    override var isMimiUserOnboarded: Boolean? by PersistentField(context, shouldCache = false)

    override fun clear() {
        lastHiddenTestResultIssuesTimestamp = null
        isMimiUserOnboarded = null
    }
}
