package io.mimi.sdk.profile.repository

import kotlinx.coroutines.flow.Flow
interface ProfilePreferenceRepository {

    val isMimiUserOnboarded: Flow<Boolean>

    /**
     * Nullable both ways: the getter may return null and the setter accepts null.
     */
    var lastHiddenTestResultIssuesTimestamp: Long?

}
