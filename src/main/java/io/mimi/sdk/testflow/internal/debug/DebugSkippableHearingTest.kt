package io.mimi.sdk.testflow.internal.debug

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.tests.HearingTest

/**
 * A flow's debug configuration that can replace the hearing test by sample data: when set, the
 * practice and ear test steps are left out and this test is submitted.
 */
@MsdkInternalApi
interface DebugSkippableHearingTest {
    var skipHearingTestWithSampleData: HearingTest?
}
