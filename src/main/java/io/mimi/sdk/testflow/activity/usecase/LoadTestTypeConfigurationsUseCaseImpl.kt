/*
 * Produces the test type configuration to run, preferring a debug override from TestFlowDebug over
 * one loaded from the tests controller for the connected headphone. invoke tries the override
 * first and queries the controller only when no override is set. If neither source yields a
 * configuration, it throws MimiCoreException.Generic. The headphone identifier passed to the
 * controller may be null when nothing is connected.
 */
package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.testflow.internal.debug.TestFlowDebug

/** Implementation of [LoadTestTypeConfigurationsUseCase]. */
internal class LoadTestTypeConfigurationsUseCaseImpl(
    private val testsController: TestsController,
    private val getMimiConnectedHeadphoneIdentifierUseCase:
            GetMimiConnectedHeadphoneIdentifierUseCase =
        GetMimiConnectedHeadphoneIdentifierUseCaseImpl(testsController)
) : LoadTestTypeConfigurationsUseCase {

    private val log by Log

    /**
     * This filter is handed to the controller and accepts both PTT and MT, so it excludes no test
     * type.
     */
    private val pttAllowedFromApiLevel23 = { testType: MimiTestType ->
        when (testType) {
            MimiTestType.PTT -> true
            MimiTestType.MT -> true
        }
    }

    /** Returns the debug override test type configurations, if one is set. */
    private fun debugOverrideMimiTestConfigurations(): MimiTestTypeConfiguration? {
        val config: MimiTestTypeConfiguration? = TestFlowDebug.testFlowDebugConfiguration
            ?.testTypeConfigurationsDebugOverride

        return if (config != null) {
            log.w("Using debug override test type configurations! $config")
            config
        } else {
            null
        }
    }

    private suspend fun productionMimiTestConfigurations(): MimiTestTypeConfiguration? {
        return testsController.loadTestTypeConfiguration(
            identifier = getMimiConnectedHeadphoneIdentifierUseCase(),
            filter = pttAllowedFromApiLevel23
        )
    }

    @Suppress("ThrowsCount")
    @Throws(MimiCoreException::class)
    override suspend fun invoke(): MimiTestTypeConfiguration {
        // The elvis chain short-circuits, so a non-null override skips the suspending controller
        // call entirely.
        return debugOverrideMimiTestConfigurations() ?: productionMimiTestConfigurations()
            ?: throw MimiCoreException.Generic("No test type configuration available")
    }
}
