/*
 * Chooses which profile launcher card to show from the stored onboarding flag, and supplies a
 * factory that builds the view model with its preference repository. The launcher fragment
 * collects currentFragmentClass and replaces its child when the class changes.
 */
package io.mimi.sdk.profile

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import io.mimi.sdk.profile.onboarding.OnboardingProfileLauncherCardFragment
import io.mimi.sdk.profile.personalized.PersonalizedProfileLauncherCardFragment
import io.mimi.sdk.profile.repository.ProfilePreferenceRepository
import io.mimi.sdk.profile.repository.ProfilePreferenceRepositoryImpl
import io.mimi.sdk.profile.repository.ProfilePreferencesStoreImpl
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MimiProfileLauncherViewModel(
    profilePreferenceRepository: ProfilePreferenceRepository
) : ViewModel() {

    /**
     * Both classes are mutable and are read inside map on each emission, so reassigning one
     * affects only values emitted afterwards.
     */
    var onboardingFragmentClass: KClass<out Fragment> =
        OnboardingProfileLauncherCardFragment::class
    var personalizedFragmentClass: KClass<out Fragment> =
        PersonalizedProfileLauncherCardFragment::class

    val currentFragmentClass: Flow<KClass<out Fragment>> =
        profilePreferenceRepository.isMimiUserOnboarded.map { onboarded ->
            when (onboarded) {
                // Only true picks the personalized card; any other value falls through to the
                // onboarding card.
                true -> personalizedFragmentClass
                else -> onboardingFragmentClass
            }
        }

    companion object {
        val Factory: ViewModelProvider.Factory = InitializerViewModelFactoryBuilder().apply {
            addInitializer(MimiProfileLauncherViewModel::class) {
                // The creation extras must carry the Application, or this cast throws.
                val application =
                    this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application
                MimiProfileLauncherViewModel(
                    ProfilePreferenceRepositoryImpl(ProfilePreferencesStoreImpl(application))
                )
            }
        }.build()
    }
}
