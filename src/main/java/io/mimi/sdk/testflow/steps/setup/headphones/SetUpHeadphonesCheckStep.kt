/*
 * Runs the setup step that holds the Next button back until headphones are connected and audio is
 * routed to them. onCreate takes the sections and disables the footer, onResume starts the
 * connectivity observer, and onPause stops it. On each connectivity change, the content image and
 * the footer are updated. Connecting sets the button in progress and starts a coroutine that polls
 * the AudioManager, which enables the button once routing is ready. Disconnecting cancels that
 * coroutine and disables the button. Tapping Next moves the flow forward and records an analytics
 * event.
 */
package io.mimi.sdk.testflow.steps.setup.headphones

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.steps.BaseSimpleStep
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.testflow.steps.TitleSubtitleHeaderSection
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesCheckAppearsUseCase
import io.mimi.sdk.testflow.steps.analytics.TrackTestSetupHeadphonesCheckSetUseCase
import io.mimi.sdk.testflow.util.HeadsetConnectivityObserver
import io.mimi.sdk.ux.flow.ButtonFooterSection
import io.mimi.sdk.ux.flow.FlowLocation
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData
import io.mimi.sdk.ux.flow.view.Section
import io.mimi.sdk.ux.flow.view.TriState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SetUpHeadphonesCheckStep(
    ctx: Context,
    private val trackTestSetupHeadphonesCheckAppearsUseCase: TrackTestSetupHeadphonesCheckAppearsUseCase,
    private val trackTestSetupHeadphonesCheckSetUseCase: TrackTestSetupHeadphonesCheckSetUseCase,
) : BaseSimpleStep(
    data = BaseSimpleStepData(
        data = SimpleStepData(
            toolbarData = ToolbarData(
                title = ctx.getString(R.string.mimi_flow_setup_title),
                isUpButtonVisible = true
            ),
            headerText = ctx.getString(R.string.mimi_flow_setup_headphonecheck_header),
            footerText = ctx.getString(
                R.string.mimi_generic_action_next
            )
        ),
        subtitle = ctx.getString(R.string.mimi_flow_setup_headphonecheck_description)
    )
) {

    companion object {
        /**
         * Gap between routing checks, so a route that becomes ready is seen within about 250 ms.
         */
        private const val AUDIO_STREAM_POLL_DELAY_MS = 250L
    }

    private var headerSection: TitleSubtitleHeaderSection? = null
    private lateinit var contentSection: SetUpHeadphonesCheckContentSection
    private lateinit var footerSection: ButtonFooterSection
    private var waitForAudioStreamJob: Job? = null
    private val headsetConnectivityObserver = HeadsetConnectivityObserver()

    override val contentSectionCls = SetUpHeadphonesCheckContentSection::class

    override fun onCreate(
        activity: Activity,
        header: Section?,
        content: Section?,
        footer: Section?
    ) {
        super.onCreate(activity, header, content, footer)
        // The header is optional and cast safely, while content and footer are cast hard, so a
        // step given other section types throws here.
        headerSection = header as? TitleSubtitleHeaderSection
        contentSection = content as SetUpHeadphonesCheckContentSection
        contentSection.initializeBinding()
        footerSection = footer as ButtonFooterSection
        setupViews()
    }

    override fun onResume() {
        // Started on each resume and stopped in onPause, so each start is paired with a stop.
        headsetConnectivityObserver.start(context, ::onHeadsetConnectivityChanged)
        trackTestSetupHeadphonesCheckAppearsUseCase()
    }

    override fun onPause() {
        headsetConnectivityObserver.stop(context)
    }

    private fun onHeadsetConnectivityChanged(isConnected: Boolean) {
        when (isConnected) {
            true -> {
                // InProgress stays until the polling job completes and sets Enabled.
                footerSection.setButtonState(TriState.InProgress)
                enableNextButtonWhenAudioStreamIsReady()
            }

            false -> {
                // Cancelling first stops a pending job from enabling the button after it has been
                // disabled.
                abortWaitingForAudioStream()
                footerSection.setButtonState(TriState.Disabled)
            }
        }
        contentSection.setConnectivityViews(isConnected)
    }

    private fun setupViews() {
        footerSection.setButtonState(TriState.Disabled)
        // Clicks only lead anywhere once the button has been enabled by a finished poll.
        footerSection.onClick { goToNextStep() }
    }

    private fun goToNextStep() {
        flowCoordinator.jumpTo(FlowLocation.Next)
        trackTestSetupHeadphonesCheckSetUseCase()
    }

    private fun enableNextButtonWhenAudioStreamIsReady() {
        // Cancels any earlier poller, so repeated connect events leave a single job that can
        // enable the button.
        waitForAudioStreamJob?.cancel()
        waitForAudioStreamJob = launch {
            waitForAudioStream()
            footerSection.setButtonState(TriState.Enabled)
        }
    }

    private fun abortWaitingForAudioStream() {
        waitForAudioStreamJob?.cancel()
        waitForAudioStreamJob = null
    }

    /**
     * Polls the audio manager every [AUDIO_STREAM_POLL_DELAY_MS] until
     * audio is routed to the headphones.
     */
    private suspend fun waitForAudioStream() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        while (isHeadphoneAudioStreamReady(audioManager).not()) {
            delay(AUDIO_STREAM_POLL_DELAY_MS)
        }
    }

    /**
     * Ready means the speakerphone is off and any one of wired, A2DP or SCO routing is on. For
     * example, A2DP on with the speakerphone on still reads as not ready.
     */
    private fun isHeadphoneAudioStreamReady(audioManager: AudioManager): Boolean =
        audioManager.isSpeakerphoneOn.not() &&
            (audioManager.isWiredHeadsetOn ||
                audioManager.isBluetoothA2dpOn ||
                audioManager.isBluetoothScoOn)
}
