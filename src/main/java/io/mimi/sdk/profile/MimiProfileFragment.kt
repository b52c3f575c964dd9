/*
 * Hosts the profile screens in a fullscreen container and switches between them as navigation
 * events arrive. In onViewCreated it starts two collectors through launchOnLifecycle with the
 * STARTED state: one follows the root navigation view model's screen flow, the other follows
 * test-flow requests from the shared view model. Each screen event replaces the container's
 * fragment with a fade. Moving to personalization first clears the introduction back stack. A
 * test-flow request starts the visualization test flow, and its result goes into an
 * activity-scoped view model.
 */
package io.mimi.sdk.profile

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import io.mimi.sdk.profile.MimiProfileRootNavigationViewModel.ProfileRootScreen
import io.mimi.sdk.profile.introduction.IntroductionFragment
import io.mimi.sdk.profile.onboarding.OnboardingFragment
import io.mimi.sdk.profile.personalized.PersonalizedProfileFragment
import io.mimi.sdk.profile.testflow.VisualizationResultViewModel
import io.mimi.sdk.profile.testflow.startTestFlowForVisualization

/**
 * Main hosting fragment that accepts individual flow-controls
 */
@Keep
class MimiProfileFragment : Fragment(R.layout.mimi_fragment_mimi_fullscreen) {
  private val containerId = R.id.mimiFullscreenContainer
  /**
   * Activity-scoped, so other fragments in the same activity get this same instance; its
   * testFlowNavigationRequests trigger the test flow.
   */
  private val mimiSharedProfileViewModel by activityViewModels<MimiSharedProfileViewModel>(factoryProducer = { MimiSharedProfileViewModel.Factory })
  /**
   * Activity-scoped holder for the test flow's visualization result.
   */
  private val visualizationResultViewModel by activityViewModels<VisualizationResultViewModel>()
  /**
   * Fragment-scoped; its profileRootScreenFlow decides which root screen is shown.
   */
  private val mimiProfileRootNavigationViewModel by viewModels<MimiProfileRootNavigationViewModel>(factoryProducer = { MimiProfileRootNavigationViewModel.Factory })

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    launchOnLifecycle(Lifecycle.State.STARTED) {
      mimiProfileRootNavigationViewModel.profileRootScreenFlow.collect { handleProfileRootScreenEvent(it) }
    }
    launchOnLifecycle(Lifecycle.State.STARTED) {
      mimiSharedProfileViewModel.testFlowNavigationRequests.collect { handleTestFlowNavigationEvent() }
    }
  }

  private fun handleProfileRootScreenEvent(screen: ProfileRootScreen) {
    when (screen) {
      is ProfileRootScreen.Introduction -> navigateToScreen(IntroductionFragment())
      is ProfileRootScreen.Onboarding -> navigateToScreen(OnboardingFragment())
      is ProfileRootScreen.Personalization -> {
        if (screen.isIntroductionScreenShown) {
          // The pop is inclusive, so the introduction entry and every entry above it are removed.
          // It runs before the replace so the new personalized screen is not itself popped.
          popIntroductionStack()
        }
        navigateToScreen(PersonalizedProfileFragment())
      }
    }
  }

  private fun handleTestFlowNavigationEvent() {
    startTestFlowForVisualization { visualizationRemote ->
      visualizationResultViewModel.setVisualizationResult(visualizationRemote)
    }
  }

  private fun navigateToScreen(fragment: Fragment) {
    // The commit adds no back stack entry, so this replace cannot be undone with back.
    parentFragmentManager.commit {
      setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
      replace(containerId, fragment)
    }
  }

  private fun popIntroductionStack() {
    parentFragmentManager.popBackStack(
      IntroductionFragment.INTRO_BACKSTACK_NAME,
      FragmentManager.POP_BACK_STACK_INCLUSIVE,
    )
  }
}
