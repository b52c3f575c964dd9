package io.mimi.sdk.profile.repository

internal interface ProfilePreferencesStore {
    var lastHiddenTestResultIssuesTimestamp: Long?
    var isMimiUserOnboarded: Boolean?
    fun clear()
}
