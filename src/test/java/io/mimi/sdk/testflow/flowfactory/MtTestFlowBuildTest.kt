@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.mimi.sdk.testflow.flowfactory

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import io.mimi.sdk.core.MimiCore
import io.mimi.sdk.core.model.tests.MimiMtMetadata
import io.mimi.sdk.core.model.tests.MimiTestConfiguration
import io.mimi.sdk.testflow.activity.usecase.GetMimiConnectedHeadphoneIdentifierUseCaseImpl
import io.mimi.sdk.testflow.activity.usecase.IsHeadphoneSelectionRequiredUseCaseImpl
import io.mimi.sdk.testflow.hte.HearingTestEngineFactory
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProviderImpl
import io.mimi.sdk.testflow.util.HeadsetConnectivityObserver
import io.mimi.sdk.testflow.util.oppositeEar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The masking-test flow the hearing test runs: with no headphones connected it starts with the
 * headphones check, and the practice comes before the two ears, which are tested in opposite order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MtTestFlowBuildTest {

    @After
    fun stop() {
        MimiCore.dispose()
        System.clearProperty("mimi.analytics.secret")
    }

    @Test
    fun practiceThenOneEarThenTheOther() {
        System.setProperty("mimi.analytics.secret", "21265E7CE3696FF67A2CF572EC79C5D663E0A9FDDBC27E900A9198B0546AD121")
        val context = ApplicationProvider.getApplicationContext<Application>()
        MimiCore.start(context, "client", "secret")

        val testFlow = TestFlowFactory.createFlow(
            context,
            MimiTestConfiguration.Mt(MimiMtMetadata()),
            HearingTestEngineFactory,
            CoroutineScope(Dispatchers.Unconfined),
            HeadsetConnectivityObserver(),
            MediaVolumeProviderImpl(context),
            IsHeadphoneSelectionRequiredUseCaseImpl(GetMimiConnectedHeadphoneIdentifierUseCaseImpl(MimiCore.testsController)),
            TestFlowData(),
        )

        assertEquals(10, testFlow.flow.steps.size)
        assertEquals(4, testFlow.practiceStepIndex)
        assertEquals(6, testFlow.firstEarTestStepIndex.index)
        assertEquals(8, testFlow.secondEarTestStepIndex.index)
        assertEquals(testFlow.firstEarTestStepIndex.earSide.oppositeEar(), testFlow.secondEarTestStepIndex.earSide)
    }
}
