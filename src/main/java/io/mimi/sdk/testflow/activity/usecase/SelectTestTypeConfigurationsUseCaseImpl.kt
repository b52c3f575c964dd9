/*
 * Turns a loaded test type configuration into a TestLaunchAction. invoke returns
 * NoSupportedTestTypes when neither MT nor PTT has a supported configuration. Otherwise it honours
 * an explicitly selected type and falls back to walking the order list. getTestConfiguration maps
 * a type to its supported configuration and logs a warning when that configuration is missing.
 */
package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.model.tests.MimiSupportedTestConfigurations
import io.mimi.sdk.core.model.tests.MimiTestConfiguration
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration
import io.mimi.sdk.core.util.Log

/** Implementation of [SelectTestTypeConfigurationsUseCase]. */
internal class SelectTestTypeConfigurationsUseCaseImpl :
    SelectTestTypeConfigurationsUseCase {

    private val log by Log

    private fun getActionFromOrder(
        configuration: MimiTestTypeConfiguration
    ): TestLaunchAction {
        // Types in order that have no supported configuration are dropped. For example, order
        // [PTT, MT] with only mt supported gives [mt] and so Launch(mt), while both supported
        // gives UserSelectionRequired([ptt, mt]).
        val sortedTestsConfigurations = configuration.order.mapNotNull { testType ->
            getTestConfiguration(
                configurations = configuration.supported,
                type = testType
            )
        }

        return if (sortedTestsConfigurations.size == 1) {
            TestLaunchAction.Launch(sortedTestsConfigurations.first())
        } else if (sortedTestsConfigurations.isEmpty()) {
            // This is reachable when order is empty or lists only unsupported types, even though
            // invoke found some type supported.
            TestLaunchAction.NoSupportedTestTypes
        } else {
            TestLaunchAction.UserSelectionRequired(sortedTestsConfigurations)
        }
    }

    private fun getActionFromSelected(
        configuration: MimiTestTypeConfiguration
    ): TestLaunchAction? {
        // This returns null only when nothing is selected. A selected type that lacks a supported
        // configuration yields NoSupportedTestTypes rather than falling back to the order.
        return configuration.selected?.let { selectedType ->
            getTestConfiguration(configuration.supported, selectedType)
                ?.let { TestLaunchAction.Launch(it) }
                ?: TestLaunchAction.NoSupportedTestTypes
        }
    }

    private fun getTestConfiguration(
        configurations: MimiSupportedTestConfigurations,
        type: MimiTestType
    ): MimiTestConfiguration? {
        return when (type) {
            MimiTestType.MT -> configurations.mt
            MimiTestType.PTT -> configurations.ptt
        }
            .also {
                if (it == null) {
                    log.w(
                        "Inconsistent data: test type $type has no associated " +
                                "supported configuration in $configurations."
                    )
                }
            }
    }

    private fun noneSupported(
        supported: MimiSupportedTestConfigurations
    ) = supported.mt == null && supported.ptt == null

    override operator fun invoke(configuration: MimiTestTypeConfiguration): TestLaunchAction {
        if (noneSupported(configuration.supported)) {
            return TestLaunchAction.NoSupportedTestTypes
        }

        return getActionFromSelected(configuration) ?: getActionFromOrder(configuration)
    }
}
