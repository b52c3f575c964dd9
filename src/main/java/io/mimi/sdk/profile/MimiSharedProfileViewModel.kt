/*
 * Exposes a persisted timestamp and a stream of test-flow navigation requests. Timestamp reads and
 * writes pass straight to the preference repository. startTestFlowNavigation emits on
 * viewModelScope to whoever collects testFlowNavigationRequests. The Factory builds the repository
 * from the Application.
 */
package io.mimi.sdk.profile

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import io.mimi.sdk.profile.repository.ProfilePreferenceRepository
import io.mimi.sdk.profile.repository.ProfilePreferenceRepositoryImpl
import io.mimi.sdk.profile.repository.ProfilePreferencesStoreImpl

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class MimiSharedProfileViewModel(
    private val profilePreferenceRepository: ProfilePreferenceRepository,
) : ViewModel() {

    internal var lastHiddenTestResultIssuesTimestamp: Long?
        get() = profilePreferenceRepository.lastHiddenTestResultIssuesTimestamp
        set(value) {
            profilePreferenceRepository.lastHiddenTestResultIssuesTimestamp = value
        }

    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and an
     * emission made while nobody collects is lost.
     */
    private val _testFlowNavigationRequests = MutableSharedFlow<Unit>()
    internal val testFlowNavigationRequests: SharedFlow<Unit> = _testFlowNavigationRequests

    /**
     * Launched because emit suspends; the job is cancelled when the ViewModel is cleared.
     */
    internal fun startTestFlowNavigation() = viewModelScope.launch {
        _testFlowNavigationRequests.emit(Unit)
    }

    internal companion object {
        val Factory = viewModelFactory {
            initializer {
                // Throws if the creation extras carry no Application.
                val application = get(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY) as Application

                val store = ProfilePreferencesStoreImpl(application)

                MimiSharedProfileViewModel(
                    profilePreferenceRepository = ProfilePreferenceRepositoryImpl(store),
                )
            }
        }
    }
}
