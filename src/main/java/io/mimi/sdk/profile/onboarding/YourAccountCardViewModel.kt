package io.mimi.sdk.profile.onboarding

import android.net.Uri
import androidx.lifecycle.ViewModel
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.profile.analytics.TrackProfileLaunchAccountPortalUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Loads the address of the user's account portal for YourAccountCardFragment, which opens it.
 */
internal class YourAccountCardViewModel(
    private val userController: UserController = MimiCore.userController,
    private val trackProfileLaunchAccountPortalUseCase: TrackProfileLaunchAccountPortalUseCase =
        TrackProfileLaunchAccountPortalUseCase()
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState>(UiState.Init)
    val uiState: StateFlow<UiState> = _uiState

    suspend fun loadUserAccountPortalUrl() {
        _uiState.value = UiState.Loading
        _uiState.value = try {
            UiState.Loaded(userController.loadUserAccountPortalUrl())
        } catch (e: Exception) {
            UiState.Error(e)
        }
    }

    fun userPortalOpened(sender: String) {
        trackProfileLaunchAccountPortalUseCase(sender)
    }

    fun accountPortalUrlResultHandled() {
        _uiState.value = UiState.Init
    }

    sealed class UiState {
        object Init : UiState()
        object Loading : UiState()
        data class Loaded(val uri: Uri) : UiState()
        data class Error(val exception: Exception) : UiState()
    }
}
