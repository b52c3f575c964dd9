/*
 * Chooses which root screen of the profile flow to show, based on whether the user is onboarded
 * and whether the configuration asks for an introduction. When the view model is created, it
 * collects the repository's onboarded flow and maps each value to a screen. It drops consecutive
 * repeats and sends the result into a one-slot channel, which the UI reads as a flow that logs
 * each event. The companion factory builds the repository and its store from the Application.
 */
package io.mimi.sdk.profile

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import io.mimi.sdk.core.MimiConfiguration
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.repository.ProfilePreferenceRepository
import io.mimi.sdk.profile.repository.ProfilePreferenceRepositoryImpl
import io.mimi.sdk.profile.repository.ProfilePreferencesStoreImpl
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The configuration defaults to MimiCore.configuration as it is at construction time.
 */
internal class MimiProfileRootNavigationViewModel(
    mimiConfiguration: MimiConfiguration = MimiCore.configuration,
    private val profilePreferenceRepository: ProfilePreferenceRepository
) : ViewModel() {

    private val log by Log

    /**
     * This flag is read once, so later configuration changes do not affect this instance.
     */
    private val showIntroduction =
        mimiConfiguration.mimiProfileOnboardingConfiguration.showProfileOnboardingIntroduction

    sealed class ProfileRootScreen {
        object Introduction : ProfileRootScreen()
        object Onboarding : ProfileRootScreen()
        data class Personalization(val isIntroductionScreenShown: Boolean) : ProfileRootScreen()
    }

    /**
     * With capacity 1, send suspends while one screen is still unreceived, and receiveAsFlow hands
     * each screen to only one collector.
     */
    private val _profileRootScreenFlow = Channel<ProfileRootScreen>(1)
    internal val profileRootScreenFlow = _profileRootScreenFlow.receiveAsFlow()
        .onEach {
            log.d("Root Navigation event: $it")
        }

    init {
        // Collection starts at construction and is cancelled when viewModelScope is cleared.
        launchCollectRootScreenFlow()
    }

    // Maps the onboarding state to a root screen and forwards it to the navigation channel
    private fun launchCollectRootScreenFlow() {
        viewModelScope.launch {
            profilePreferenceRepository.isMimiUserOnboarded
                .mapNotNull { isMimiUserOnboarded ->
                    toProfileRootScreen(isMimiUserOnboarded)
                }
                .distinctUntilChanged()
                .onEach { profileRootScreen ->
                    log.d("profileRootScreenFlow : $profileRootScreen")
                }
                .collect { profileRootScreen ->
                    _profileRootScreenFlow.send(profileRootScreen)
                }
        }
    }

    /**
     * For example, onboarded true gives Personalization(showIntroduction); false with
     * showIntroduction true gives Introduction; false with showIntroduction false gives
     * Onboarding.
     */
    private fun toProfileRootScreen(onboarded: Boolean) =
        when {
            onboarded -> ProfileRootScreen.Personalization(showIntroduction)
            showIntroduction -> ProfileRootScreen.Introduction
            else -> ProfileRootScreen.Onboarding
        }

    companion object {
        val Factory: ViewModelProvider.Factory = InitializerViewModelFactoryBuilder().apply {
            addInitializer(MimiProfileRootNavigationViewModel::class) {
                // The cast throws if the creation extras carry no Application.
                val application = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application
                // The configuration is omitted here, so the MimiCore default is used.
                MimiProfileRootNavigationViewModel(
                    profilePreferenceRepository = ProfilePreferenceRepositoryImpl(
                        ProfilePreferencesStoreImpl(
                            application
                        )
                    )
                )
            }
        }.build()
    }
}
