/*
 * Mutable state gathered during a test flow, with nearly every field starting as null. Results are
 * keyed by ear side, so storing a second run for the same side replaces the first.
 */
package io.mimi.sdk.testflow.flowfactory

import io.mimi.hte.EarSideType
import io.mimi.sdk.core.controller.tests.MimiConnectedHeadphone
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.model.tests.response.MimiSubmitHearingTestResponse
import io.mimi.sdk.testflow.activity.TestType

/**
 * The connected headphone and absolute volume flag are vals, so they can only be set when the
 * object is constructed. The results map is also a val, but its entries can still change.
 */
internal data class TestFlowData (
    var hteVersion: String? = null,
    var usedHeadphone: Headphone? = null,
    val hearingTestResults: MutableMap<EarSideType, HearingTest.TestRun> = mutableMapOf(),
    var selectedTest: TestType? = null,
    var embeddedSubmitResponse: MimiSubmitHearingTestResponse? = null,
    val mimiConnectedHeadphone: MimiConnectedHeadphone? = null,
    var volumeAdjustmentType: VolumeAdjustmentType? = null,
    val isAbsoluteVolumeSupported:Boolean? = null,
    var desiredPhoneVolume: Int? = null
)
