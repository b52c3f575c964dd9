/*
 * Shows a pure-tone test result as an audiogram with per-ear toggles, an issues section, the last
 * test date, a sound player and a personalization switch. Setting pttResult pushes each ear's
 * audiogram into the plot, enables an ear's toggle only when that ear has points, and builds the
 * issues data that a tap on the issues section passes to onTestIssuesClicked. Each attach wires
 * the controls, writes the date from the current pttResult, and collects the processing UI state
 * to drive the personalization switch and player. Toggle states are saved in a Bundle and
 * restored, with both ears active by default.
 */
package io.mimi.sdk.profile.results.ptt

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

import io.mimi.sdk.core.model.tests.MimiTestResults.EarType
import io.mimi.sdk.core.model.tests.MimiTestResults.MimiPTTTestResult
import io.mimi.sdk.core.model.tests.MimiTestResults.MimiPTTTestResultData
import io.mimi.sdk.profile.R
import io.mimi.sdk.profile.databinding.MimiViewPttResultsBinding
import io.mimi.sdk.profile.launchOnLifecycle
import io.mimi.sdk.profile.processing.ProcessingViewModel
import io.mimi.sdk.profile.processing.UiState
import io.mimi.sdk.profile.results.model.TestResultIssuesData
import io.mimi.sdk.profile.results.model.uiData
import io.mimi.sdk.profile.results.shared.showDisclaimer
import io.mimi.sdk.profile.results.utils.issues
import io.mimi.sdk.ux.util.UiUtils

import java.util.Calendar

class PTTResultsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes), ViewModelStoreOwner {

    /**
     * The provider below is built from findViewTreeViewModelStoreOwner(), not from this store.
     */
    override val viewModelStore: ViewModelStore = ViewModelStore()

    /**
     * Lazy, so the tree owner is looked up on first use; if none is found this throws
     * IllegalArgumentException.
     */
    private val viewModelProvider: ViewModelProvider by lazy {
        ViewModelProvider(
            findViewTreeViewModelStoreOwner()
                ?: throw IllegalArgumentException("ViewModelStoreOwner cannot be null")
        )
    }

    private val pttResultsViewModel: PttResultsViewModel by lazy {
        viewModelProvider.get(PttResultsViewModel::class.java)
    }

    /**
     * Inflated eagerly and attached to this view, so child views exist from construction.
     */
    private val binding: MimiViewPttResultsBinding =
        MimiViewPttResultsBinding.inflate(LayoutInflater.from(context), this, true)

    private val processingViewModel: ProcessingViewModel by lazy {
        viewModelProvider.get(ProcessingViewModel::class.java)
    }

    /**
     * Kept from the last pttResult so a tap on the issues section can pass it on.
     */
    private var pttIssues: TestResultIssuesData? = null

    /**
     * Runs after the test-again click has been tracked; the default does nothing.
     */
    internal var testAgainRequestDispatcher: () -> Unit = {}

    /**
     * Uses Calendar.getInstance(), so the day is taken in the device's default time zone.
     */
    private fun getLatestDate(result: MimiPTTTestResult) =
        with(Calendar.getInstance()) {
            timeInMillis = result.timestamp
            DateFormat.format("dd.MM.yyyy", this)
        }.toString()

    /**
     * Flips the left ear only while its switch is enabled, which requires a non-empty left
     * audiogram.
     */
    private fun toggleLeftEarActiveIfEnabled() = binding.run {
        if (leftEarPlotSwitch.isEnabled) setLeftEarActive(!leftEarPlotSwitch.isChecked)
    }

    /**
     * Plot and switch are set together, and every change is tracked, including those made while
     * restoring state.
     */
    private fun setLeftEarActive(isActive: Boolean) = binding.run {
        audiogramPlot.leftEarActive = isActive
        leftEarPlotSwitch.isChecked = isActive
        pttResultsViewModel.trackLeftEarVisualizationToggled(isActive)
    }

    /**
     * With data, the audiogram is plotted and the switch is enabled only if it has points; null
     * clears the plot and disables the switch. The switch's checked state is not touched.
     */
    private fun setLeftEarResult(result: MimiPTTTestResultData?) = binding.run {
        result
            ?.also { audiogramPlot.leftEarData = it.audiogram }
            ?.also { leftEarPlotSwitch.isEnabled = it.audiogram.isNotEmpty() }
            ?: run {
                audiogramPlot.leftEarData = listOf()
                leftEarPlotSwitch.isEnabled = false
            }
    }

    private fun setPttIssues(issues: TestResultIssuesData?) = binding.run {
        pttIssues = issues

        // The `!= false` test makes a null issues value, a null uiData() and an empty list all
        // hide the section.
        pttIssuesGroup
            .visibility = if (issues?.uiData()?.isEmpty() != false) GONE else VISIBLE
    }

    /**
     * Mirrors toggleLeftEarActiveIfEnabled for the right ear.
     */
    private fun toggleRightEarActiveIfEnabled() = binding.run {
        if (rightEarPlotSwitch.isEnabled) setRightEarActive(!rightEarPlotSwitch.isChecked)
    }

    private fun setRightEarActive(isActive: Boolean) = binding.run {
        audiogramPlot.rightEarActive = isActive
        rightEarPlotSwitch.isChecked = isActive
        pttResultsViewModel.trackRightEarVisualizationToggled(isActive)
    }

    /**
     * Mirrors setLeftEarResult for the right ear.
     */
    private fun setRightEarResult(result: MimiPTTTestResultData?) = binding.run {
        result
            ?.also { audiogramPlot.rightEarData = it.audiogram }
            ?.also { rightEarPlotSwitch.isEnabled = it.audiogram.isNotEmpty() }
            ?: run {
                audiogramPlot.rightEarData = listOf()
                rightEarPlotSwitch.isEnabled = false
            }
    }

    var pttResult: MimiPTTTestResult? = null

        set(value) {
            field = value

            // The field already holds value here, so the let only guards against null. The date
            // labels are not refreshed here; setupViews writes them on attach.
            setLeftEarResult(pttResult?.let { value?.getEarResultData(EarType.LEFT) })
            setRightEarResult(pttResult?.let { value?.getEarResultData(EarType.RIGHT) })
            setPttIssues(value?.let {
                // The result's own timestamp is recorded as the most recent test with issues.
                TestResultIssuesData(
                    issues = value.toIssues(),
                    mostRecentTestWithIssuesTimestamp = value.timestamp
                )
            })
        }

    /**
     * Not called when pttIssues is null.
     */
    internal var onTestIssuesClicked: (TestResultIssuesData) -> Unit = {}

    private fun setupMediaPlayer() = binding.run {
        // When the player is not to be shown it is hidden; otherwise each play or pause is
        // tracked.
        if (pttResultsViewModel.shouldShowSoundPlayer()) {
            mimiPlayerView.setOnPlaySelected { isPlaying ->
                pttResultsViewModel.trackPlaySet(isPlaying)
            }
        } else {
            mimiPlayerView.visibility = GONE
        }
    }

    private fun setupViews() = binding.run {
        leftEarPlotSwitch.earType = EarType.LEFT
        rightEarPlotSwitch.earType = EarType.RIGHT
        with(UiUtils) {
            leftEarPlotSwitch.onClick { toggleLeftEarActiveIfEnabled() }
            rightEarPlotSwitch.onClick { toggleRightEarActiveIfEnabled() }
            pttIssuesSection.pttIssuesRoot.onTap { pttIssues?.let { onTestIssuesClicked(it) } }
            personalizationSwitch.onClick {
                // The switch's current checked state is taken as the requested processing state.
                val enabled = personalizationSwitch.isChecked
                // Turning processing off leaves the switch disabled until the next UI state arrives
                personalizationSwitch.isEnabled = enabled
                processingViewModel.setProcessingEnabled(enabled)
            }
            testAgainBtn.setOnClickListener {
                pttResultsViewModel.trackTestAgainClicked()
                testAgainRequestDispatcher()
            }

            disclaimerBtn.onTap { showPttDisclaimer() }
        }

        // An empty string is used when no result has been set by attach time.
        val lastTestDate = pttResult?.let(::getLatestDate).orEmpty()
        mimiPttLastTestHeaderTxt.text = lastTestDate

        mimiPttLastTestFooterTxt.text = lastTestDate
        setupMediaPlayer()
    }

    private fun showPttDisclaimer() {
        // The disclaimer is shown first, and only then is its appearance tracked.
        showDisclaimer(
            context.getString(R.string.mimi_disclaimer_title),
            context.getString(R.string.mimi_disclaimer_body),
        )
        pttResultsViewModel.trackResultDisclaimerAppear()
    }

    /**
     * Per-ear issues are merged into a set, so an issue reported for both ears appears once.
     */
    private fun MimiPTTTestResult.toIssues() = results.flatMap { it.issues() }.toSet()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so listeners are set again and the date labels are rewritten from
        // the current result.
        setupViews()
        // Without a lifecycle owner no state is collected, and the switch keeps whatever it last
        // showed.
        findViewTreeLifecycleOwner()?.apply {
            launchOnLifecycle(Lifecycle.State.CREATED) {
                processingViewModel.uiState.collect { state ->
                    with(binding) {
                        when (state) {
                            is UiState.ProcessingSessionUnavailable -> {
                                // With no session the switch shows off but stays enabled, so the
                                // user can try turning processing on.
                                personalizationSwitch.isChecked = false
                                personalizationSwitch.isEnabled = true
                            }
                            is UiState.ProcessingSessionAvailable -> {
                                // Re-enables a switch that was disabled by turning processing off,
                                // then mirrors the session's state to the switch and the player.
                                personalizationSwitch.isEnabled = true
                                personalizationSwitch.isChecked = state.isEnabled
                                mimiPlayerView.handlePersonalizationEnabled(state.isEnabled)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
        pttResultsViewModel.trackResultsAppear()
    }

    override fun onDetachedFromWindow() {
        pttResultsViewModel.trackResultsDisappear()
        super.onDetachedFromWindow()
    }

    /**
     * The super state is wrapped with both ear toggle states under the keys below.
     */
    override fun onSaveInstanceState(): Bundle = super.onSaveInstanceState().let {
        Bundle().apply {
            putParcelable(BUNDLE_SUPERSTATE, it)
            putBoolean(BUNDLE_LEFT_EAR_TOGGLE, binding.leftEarPlotSwitch.isChecked)
            putBoolean(BUNDLE_RIGHT_EAR_TOGGLE, binding.rightEarPlotSwitch.isChecked)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(BUNDLE_SUPERSTATE))
            // A missing key defaults to true, so an ear is shown unless it was saved as hidden.
            setLeftEarActive(state.getBoolean(BUNDLE_LEFT_EAR_TOGGLE, true))
            setRightEarActive(state.getBoolean(BUNDLE_RIGHT_EAR_TOGGLE, true))
        } else {
            // A non-Bundle state shows both ears and is passed unchanged to super.
            setLeftEarActive(true)
            setRightEarActive(true)
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Public so the host can stop playback.
     */
    fun stopMediaPlayerAudio() = binding
        .mimiPlayerView
        .stopAudio()

    companion object {
        private const val BUNDLE_SUPERSTATE = "BUNDLE_SUPERSTATE"
        private const val BUNDLE_LEFT_EAR_TOGGLE = "BUNDLE_LEFT_EAR_TOGGLE"
        private const val BUNDLE_RIGHT_EAR_TOGGLE = "BUNDLE_RIGHT_EAR_TOGGLE"
    }
}
