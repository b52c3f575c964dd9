/*
 * Shows a loading indicator while the shared activity view model starts the test flow, and
 * switches to a failure screen when its navigation flow emits a Failure event. The collector calls
 * setLoadingState, which attaches an animator update listener only in the failure state. That
 * listener recolors the animation and reveals the title and button group once the failure
 * animation passes halfway. Retry hides the group, restarts the running animation and asks the
 * view model again, while exit cancels the hosting activity.
 */
package io.mimi.sdk.testflow.fragment

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestFlowViewModel
import io.mimi.sdk.testflow.activity.model.TestFlowNavigationEvent
import io.mimi.sdk.testflow.databinding.MimiFragmentTestFlowInitializationBinding
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils
import io.mimi.sdk.ux.util.colorForAttribute
import kotlinx.coroutines.launch

internal class TestFlowInitializationFragment : Fragment(R.layout.mimi_fragment_test_flow_initialization) {

    private val viewModel: TestFlowViewModel by activityViewModels()
    private val binding by viewBinding(MimiFragmentTestFlowInitializationBinding::bind)
    private lateinit var indicatorView: ActivityIndicator

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // indicatorView has to be assigned before the collector starts and before
        // initializeContent runs, because setLoadingState and the update listener both read this
        // lateinit field.
        indicatorView = ActivityIndicator(
            imageView = binding.mimiProgressIndicator,
            failure = io.mimi.sdk.ux.R.raw.mimi_lot_nointernet
        )

        lifecycleScope.launch {
            // Collection is bound to the view lifecycle, so it stops when the view is destroyed;
            // any event other than Failure is ignored.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.navigationFlow.collect { value ->
                    if (value is TestFlowNavigationEvent.Failure) {
                        setLoadingState(ActivityIndicator.State.FAILURE)
                    }
                }
            }
        }

        initializeContent()
    }

    private fun initializeContent() {
        setLoadingState(ActivityIndicator.State.RUNNING)

        binding.includeTitleSubtitle.apply {
            titleTextView.setText(R.string.mimi_profile_state_onboarding_error_start_test_title)
            subtitleTextView.setText(R.string.mimi_profile_state_onboarding_error_start_test_message)
        }

        binding.includeBottomButtons.apply {
            // UiUtils is brought into scope here so that its onTap extension can be called on both
            // buttons.
            with(UiUtils) {
                compactActionButton.setText(R.string.mimi_flow_complete_failure_action_exit)
                compactActionButton.onTap(::exitTest)

                actionButton.setText(R.string.mimi_generic_action_retry)
                actionButton.onTap(::tryAgain)
            }
        }
    }

    private fun setLoadingState(state: ActivityIndicator.State) {
        indicatorView.showAnimation(state, false)
        // FAILURE adds the listener and every other state removes it, so recoloring and revealing
        // happen only while the failure animation plays.
        if (state == ActivityIndicator.State.FAILURE) {
            indicatorView.imageView.addAnimatorUpdateListener(updateListener)
        } else {
            indicatorView.imageView.removeUpdateListener(updateListener)
        }
    }

    /**
     * The "**" wildcard matches every layer of the animation, so the color filter tints all of it.
     */
    private val animKeyPath = KeyPath("**")

    private val updateListener = ValueAnimator.AnimatorUpdateListener { animator ->
        if (animator.animatedFraction > 0.5f) {
            indicatorView.imageView.addValueCallback(animKeyPath, LottieProperty.COLOR_FILTER) {
                SimpleColorFilter(requireContext().colorForAttribute(io.mimi.sdk.ux.R.attr.mimiTertiaryTintColorNormal))
            }

            // show the failure content once the animation is past its midpoint
            if (binding.mimiIncludesGroup.isGone) {
                showFailureContent()
            }
        }
    }

    private fun showFailureContent() {
        if (binding.mimiIncludesGroup.isGone) {
            binding.mimiIncludesGroup.isVisible = true
        }
    }

    private fun tryAgain() {
        setLoadingState(ActivityIndicator.State.RUNNING)
        // The group is hidden again so the listener can reveal it on the next failure, because it
        // only shows the group while it is gone.
        binding.mimiIncludesGroup.isGone = true
        viewModel.requestTestFlow()
    }

    private fun exitTest() {
        // RESULT_CANCELED reports to the launching caller that the flow ended without a result
        // before the activity closes.
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }
}
