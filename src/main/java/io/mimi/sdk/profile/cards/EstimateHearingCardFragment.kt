/*
 * Lets the user pick a year of birth and saves it as a quick hearing estimate. The picker's range
 * comes from the current year, computed once when the fragment is built. A tap hides the button,
 * shows a spinner, then submits the picked year and records onboarding completion through the view
 * model in order. A failure that is not a cancellation is reported, the button comes back and an
 * error dialog opens.
 */
package io.mimi.sdk.profile.cards

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiFragmentEstimateHearingCardBinding
import io.mimi.sdk.profile.displaySomethingWrongDialog
import io.mimi.sdk.profile.onboarding.EstimateHearingCardViewModel
import io.mimi.sdk.ux.util.ActivityIndicator
import io.mimi.sdk.ux.util.UiUtils
import java.util.Calendar
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class EstimateHearingCardFragment : Fragment(R.layout.mimi_fragment_estimate_hearing_card) {

    /**
     * Each offset is counted back in years from the current year.
     */
    private object YearRangeLimits {
        const val oldestOffset = 100
        const val defaultOffset = 30
        const val recentOffset = 10
    }

    private val binding by viewBinding(MimiFragmentEstimateHearingCardBinding::bind)
    private val viewModel: EstimateHearingCardViewModel by viewModels()

    /**
     * With current year Y the picker spans Y-100 to Y-10 and opens on Y-30.
     */
    private val yearRange = getInitialYearRange()

    private fun getInitialYearRange(): Triple<Int, Int, Int> {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val min = currentYear - YearRangeLimits.oldestOffset
        val init = currentYear - YearRangeLimits.defaultOffset
        val max = currentYear - YearRangeLimits.recentOffset

        return Triple(min, init, max)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setContent()
    }

    private fun setContent() {
        binding.numberPicker.apply {
            // Bounds are set before the value so the initial year is checked against the new
            // range.
            minValue = yearRange.first
            maxValue = yearRange.third
            value = yearRange.second
        }

        UiUtils.onTap(binding.saveEstimateQuickly) {
            performSaveEstimateQuickly()
        }
    }

    private fun performSaveEstimateQuickly() {
        // Hiding the button before launching stops a second tap from starting a parallel save.
        showSaveProgress(true)
        lifecycleScope.launch {
            try {
                viewModel.submitYearOfBirth(binding.numberPicker.value)
                // Runs only after the year was submitted without throwing.
                viewModel.trackOnboardingComplete()
            } catch (e: Exception) {
                // The API client wraps the cancellation of a user who left; that is no failure.
                ensureActive()
                viewModel.onboardingApiFailure(e)
                // Brings the button back so the user can retry.
                showSaveProgress(false)
                displaySomethingWrongDialog(
                    requireContext(),
                    R.string.mimi_profile_state_onboarding_error_estimate_message
                )
            }
        }
    }

    private fun showSaveProgress(inProgress: Boolean) {
        val saveEstimateQuickly = binding.saveEstimateQuickly
        val saveProgress = binding.estimateQuicklyProgressIndicator
        // Invisible keeps the button's space, so the layout does not shift while the spinner
        // shows.
        saveEstimateQuickly.isInvisible = inProgress
        saveProgress.isGone = !inProgress

        if (inProgress) {
            val indicator = ActivityIndicator(saveProgress)
            indicator.showAnimation(ActivityIndicator.State.RUNNING, false)
        } else {
            saveProgress.setImageDrawable(null)
        }
    }
}
