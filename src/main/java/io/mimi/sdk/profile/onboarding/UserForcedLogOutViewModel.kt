package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.asFlow
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.profile.analytics.TrackUserSessionExpiredUseCase
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class UserForcedLogOutViewModel(
    private val userController: UserController = MimiCore.userController,
    private val trackUserSessionExpiredUseCase: TrackUserSessionExpiredUseCase =
        TrackUserSessionExpiredUseCase()
) : ViewModel() {

    /**
     * Emits null for every user state that is not a forced logout, so collectors must skip nulls.
     */
    val forciblyLoggedEvents = userController.mimiUser
        .asFlow(viewModelScope)
        .map { state ->
            state.takeIf { isForciblyLoggedOut(it) }?.let {
                // Tracking runs inside map, so it fires once for each matching emission that gets
                // mapped.
                trackUserForciblyLoggedOut(it)
                UserForciblyLoggedOutEvent(anonymous = wasForciblyLoggedOutAnonymousUser(it))
            }
        }

    /**
     * returns true if the asyncState is a [LoadingState.Failure] type with the cause being a
     * [MimiCoreException.ForciblyLoggedOut] instance
     */
    private fun isForciblyLoggedOut(state: AsyncState<MimiUser?>): Boolean =
        loadingStateAsFailure(state)?.cause is MimiCoreException.ForciblyLoggedOut

    /**
     * returns the loading state casted to [LoadingState.Failure], otherwise null if not a failure
     */
    private fun loadingStateAsFailure(state: AsyncState<MimiUser?>): LoadingState.Failure? {
        return state.loadingState as? LoadingState.Failure
    }

    /**
     * returns the result of [loadingStateAsFailure], crossed with the check for the cause in the
     * failure being a [MimiCoreException.ForciblyLoggedOut], otherwise null
     */
    private fun loadingStateAsForciblyLoggedOutFailure(
        state: AsyncState<MimiUser?>
    ): MimiCoreException.ForciblyLoggedOut? {
        return loadingStateAsFailure(state)?.cause as? MimiCoreException.ForciblyLoggedOut
    }

    /**
     * Tracks the forced logout of a user as an expired session
     */
    private fun trackUserForciblyLoggedOut(state: AsyncState<MimiUser?>) {
        loadingStateAsForciblyLoggedOutFailure(state)
            ?.let(trackUserSessionExpiredUseCase::invoke)
    }

    /**
     * The true fallback is not reached from the map, which only calls this after
     * isForciblyLoggedOut passed.
     */
    private fun wasForciblyLoggedOutAnonymousUser(state: AsyncState<MimiUser?>): Boolean =
        loadingStateAsForciblyLoggedOutFailure(state)?.anonymous ?: true

    /**
     * Logs out the current user
     */
    fun resolve() {
        // Runs in viewModelScope, so the logout is cancelled if the view model is cleared first.
        viewModelScope.launch { userController.logout() }
    }
}
