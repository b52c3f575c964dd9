/*
 * Exposes the user's onboarding status as a flow of booleans and passes the hidden test-result
 * timestamp straight through to the store. The flow first emits the stored value, or false when
 * none is stored. It then maps each detected state, writing known states to the store first, so an
 * Unknown state falls back to the last persisted value.
 */
package io.mimi.sdk.profile.repository

import io.mimi.sdk.profile.usecase.OnboardedState
import io.mimi.sdk.profile.usecase.OnboardingDetectionUseCase
import io.mimi.sdk.profile.usecase.OnboardingDetectionUseCaseImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class ProfilePreferenceRepositoryImpl(
    private val store: ProfilePreferencesStore,
    userOnboardingDetectionUseCase: OnboardingDetectionUseCase = OnboardingDetectionUseCaseImpl()
) : ProfilePreferenceRepository {

    /**
     * Order matters: onEach persists before map reads currentOrDefault. For example, a logged-out
     * NotOnboarded clears the store first, so a later Unknown yields the default false.
     */
    override val isMimiUserOnboarded: Flow<Boolean> = userOnboardingDetectionUseCase()
        .onEach { updateStoreIfKnown(it) }
        .map { state ->
            when (state) {
                is OnboardedState.Onboarded -> true
                is OnboardedState.NotOnboarded -> false
                is OnboardedState.Unknown -> currentOrDefault
            }
        }
        .onStart { emit(currentOrDefault) }

    override var lastHiddenTestResultIssuesTimestamp: Long?
        get() = store.lastHiddenTestResultIssuesTimestamp
        set(value) {
            store.lastHiddenTestResultIssuesTimestamp = value
        }

    private val currentOrDefault: Boolean
        get() = store.isMimiUserOnboarded ?: DEFAULT_IS_MIMI_USER_ONBOARDED

    private fun updateStoreIfKnown(state: OnboardedState) {
        when (state) {
            is OnboardedState.Onboarded -> store.isMimiUserOnboarded = true
            is OnboardedState.NotOnboarded -> {
                // A logged-out user wipes both stored fields, the timestamp included, rather than
                // only recording false.
                if (state.isLoggedOut) {
                    clearStore()
                } else {
                    store.isMimiUserOnboarded = false
                }
            }
            else -> Unit
        }
    }

    private fun clearStore() {
        store.clear()
    }

    companion object {
        private const val DEFAULT_IS_MIMI_USER_ONBOARDED = false
    }
}
