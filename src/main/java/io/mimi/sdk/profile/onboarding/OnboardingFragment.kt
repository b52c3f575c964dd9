/*
 * Runs the onboarding screen, which offers two cards inside a scroll view: one whose button starts
 * the ear test, and one with a number picker and a quick-save button. After the view is laid out,
 * it checks whether the content is taller than the scroll view. If it is, a scroll listener
 * cross-fades the cards and enables only the focused card's controls; if not, both cards stay
 * fully usable. It also shows an optional login link, sends onboarding tracking requests on each
 * resume, and shows a forced-logout dialog. Views must be looked up before setupScrollHandling,
 * because the appearance methods read the lateinit fields.
 */
package io.mimi.sdk.profile.onboarding

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.mimi.sdk.authflow.AuthFlow
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.profile.ForcedLogOutDialogRenderer
import io.mimi.sdk.profile.ForcedLogoutViewController
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.normalizeBetweenRange
import io.mimi.sdk.profile.databinding.MimiFragmentOnboardingBinding
import io.mimi.sdk.ux.widget.StyledNumberPicker

class OnboardingFragment : Fragment(R.layout.mimi_fragment_onboarding) {
    companion object {
        private const val ALPHA_INACTIVE = 0.3f
        private const val ALPHA_ACTIVE = 1.0f
    }

    private val log by Log

    private val binding by viewBinding(MimiFragmentOnboardingBinding::bind)
    private lateinit var createHearingIdCard: CardView
    private lateinit var estimateHearingCard: CardView
    private lateinit var testEarsBtn: Button
    private lateinit var numberPicker: StyledNumberPicker
    private lateinit var saveEstimateQuickly: Button

    private val viewModel: OnboardingViewModel by viewModels()
    /**
     * Scoped to the activity, so the forced-logout events and their resolution are shared beyond
     * this fragment.
     */
    private val userForcedLogOutViewModel: UserForcedLogOutViewModel by activityViewModels()

    // Cross-fades the two cards while scrolling and only lets the one in focus be interacted with.
    private val cardInteractabilityScrollListener =
        NestedScrollView.OnScrollChangeListener { view, _, scrollY, _, _ ->
            val maxScroll =
                ((createHearingIdCard.parent as ViewGroup).height - binding.loginTv.height) - view.height

            // maxScroll is the card container height, minus the login text height, minus the
            // viewport height. For example, 1500 - 100 - 800 gives 600. Scrolling past it pins the
            // alphas.
            if (scrollY <= maxScroll) {
                val alpha =
                    scrollY.toFloat().normalizeBetweenRange(
                        0f,
                        maxScroll.toFloat(),
                        ALPHA_INACTIVE,
                        ALPHA_ACTIVE
                    )

                createHearingIdCard.alpha = alpha
                // Mirrors the first card inside the 0.3 to 1.0 range, since 1.3 - alpha is used. A
                // value of 0.3 gives 1.0, and 0.65 gives 0.65.
                estimateHearingCard.alpha = (ALPHA_ACTIVE + ALPHA_INACTIVE) - alpha
            } else {
                createHearingIdCard.alpha = ALPHA_INACTIVE
                estimateHearingCard.alpha = ALPHA_ACTIVE
            }

            // Between 0 and maxScroll, for example at scrollY 300 of 600, no card's controls
            // respond.
            testEarsBtn.isClickable = scrollY == 0
            numberPicker.isEnabled = scrollY >= maxScroll
            saveEstimateQuickly.isClickable = scrollY >= maxScroll
        }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so both requests are sent again each time the fragment returns to
        // the foreground.
        viewModel.requestTrackUserOnboardingStarted()
        viewModel.requestTrackUserOnboardingCreate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        createHearingIdCard = view.findViewById(R.id.createHearingIdCard)
        estimateHearingCard = view.findViewById(R.id.estimateHearingCard)
        testEarsBtn = createHearingIdCard.findViewById(R.id.testEarsBtn)
        numberPicker = estimateHearingCard.findViewById(R.id.numberPicker)
        saveEstimateQuickly = estimateHearingCard.findViewById(R.id.saveEstimateQuickly)

        setupScrollHandling()

        binding.loginTv.apply {
            visibility = if (viewModel.isLoginAllowed()) View.VISIBLE else View.GONE
            // The click listener is attached only when login is allowed.
            if (visibility == View.VISIBLE) {
                setOnClickListener {
                    viewModel.trackLogin()
                    val awaitKey = OnboardingFragment::class.java.simpleName
                    // The await key is registered before the login dialog opens.
                    viewModel.launchAuthLogin(awaitKey)
                    AuthFlow.showLoginDialog(requireActivity())
                }
            }
        }
        val forcedLogoutViewController = ForcedLogoutViewController(
            userForcedLogOutViewModel.forciblyLoggedEvents,
            ForcedLogOutDialogRenderer(requireContext())
        )
        // The dialog handling runs for the RESUMED state, and resolve() clears the event on the
        // activity-scoped view model.
        launchOnLifecycle(Lifecycle.State.RESUMED) {
            forcedLogoutViewController.showForcedLogoutDialogOnEvent {
                userForcedLogOutViewModel.resolve()
            }
        }
    }

    private fun setupScrollHandling() {
        fun setupPostLayoutListener() {
            requireView().addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself, so the scrollable decision is made only once,
                    // after the first layout.
                    view.removeOnLayoutChangeListener(this)
                    // The content counts as scrollable only when the scroll view's first child is
                    // taller than the scroll view itself.
                    val isScrollable =
                        binding.onboardingScrollView.getChildAt(0).height > binding.onboardingScrollView.height
                    log.d("OnboardingFragment: useScrollableBehavior: $isScrollable")
                    if (isScrollable) setupScrollableAppearance() else setupNonScrollableAppearance()
                }
            })
        }

        // Before layout, the heights may be zero or stale, so the decision waits for a layout
        // pass.
        if (!ViewCompat.isLaidOut(requireView()) || requireView().isLayoutRequested)
            setupPostLayoutListener()
        else {
            val isScrollable =
                binding.onboardingScrollView.getChildAt(0).height > binding.onboardingScrollView.height
            log.d("OnboardingFragment: useScrollableBehavior: $isScrollable")
            if (isScrollable) setupScrollableAppearance() else setupNonScrollableAppearance()
        }
    }

    /**
     * No scroll listener is attached here, so every control stays enabled and both cards stay at
     * full opacity.
     */
    private fun setupNonScrollableAppearance() {
        createHearingIdCard.alpha = ALPHA_ACTIVE
        estimateHearingCard.alpha = ALPHA_ACTIVE

        testEarsBtn.isClickable = true
        numberPicker.isEnabled = true
        saveEstimateQuickly.isClickable = true
    }

    /**
     * Only the picker is disabled at first. The clickability of testEarsBtn and
     * saveEstimateQuickly keeps its current state until the first scroll event updates it.
     */
    private fun setupScrollableAppearance() {
        createHearingIdCard.alpha = ALPHA_ACTIVE
        estimateHearingCard.alpha = ALPHA_INACTIVE

        numberPicker.isEnabled = false
        binding.onboardingScrollView.setOnScrollChangeListener(cardInteractabilityScrollListener)
    }
}
