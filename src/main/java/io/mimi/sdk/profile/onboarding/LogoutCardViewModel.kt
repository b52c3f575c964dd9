/*
 * Reports whether logout can be offered, derived from the user controller's current user, and
 * records the logout event when asked.
 */
package io.mimi.sdk.profile.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.common.asFlow
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.profile.analytics.TrackUserLogoutUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class LogoutCardViewModel(
    userController: UserController = MimiCore.userController,
    private val trackUserLogoutUseCase: TrackUserLogoutUseCase = TrackUserLogoutUseCase()
) : ViewModel() {
    // Logout is offered only while a user is present
    val isLogoutAvailable: Flow<Boolean> = userController.mimiUser.asFlow(viewModelScope).map {
        // Each emission becomes one Boolean, true when the wrapper holds a user and false when its
        // value is null.
        it.value != null
    }

    fun trackUserLogout() {
        trackUserLogoutUseCase()
    }
}
