package io.mimi.sdk.testflow.steps.volumeadjustment

import android.content.Context
import io.mimi.sdk.testflow.R
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.steps.BaseSimpleStepData
import io.mimi.sdk.ux.flow.SimpleStepData
import io.mimi.sdk.ux.flow.ToolbarData

/**
 * What the volume adjustment content shows for one state of the step. fiftyPercentMaxVolume, set
 * for PTT only, is the volume the "set volume" button moves the slider to.
 */
internal data class SetupVolumeAdjustmentData(
    val isButtonEnabled: Boolean,
    val mainButtonText: String,
    val isHelpButtonVisible: Boolean,
    val fiftyPercentMaxVolume: Int? = null,
)

/** Toolbar title and header for the volume adjustment step of the given test type. */
internal fun getBaseSimpleStepData(ctx: Context, testType: TestType) = BaseSimpleStepData(
    SimpleStepData(
        toolbarData = ToolbarData(
            title = ctx.getString(
                if (testType == TestType.PTT) R.string.mimi_flow_setup_volumeadjustment_ptt_nav_title_short
                else R.string.mimi_flow_setup_volumeadjustment_mt_nav_title_short
            ),
            isUpButtonVisible = true
        ),
        headerText = ctx.getString(
            if (testType == TestType.PTT) R.string.mimi_flow_setup_volumeadjustment_ptt_header
            else R.string.mimi_flow_setup_volumeadjustment_mt_header
        ),
        footerText = ctx.getString(R.string.mimi_generic_action_next),
    ),
    subtitle = ctx.getString(R.string.mimi_flow_setup_volumeadjustment_description),
)
