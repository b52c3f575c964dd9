package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.model.tests.MimiTestConfiguration

/** Result after applying test type selection rules. */
internal sealed class TestLaunchAction {

    /** Launch the test with the given [testConfiguration]. */
    internal data class Launch(
        val testConfiguration: MimiTestConfiguration
    ) : TestLaunchAction()

    /** No supported test types found. */
    internal object NoSupportedTestTypes : TestLaunchAction()

    /** The user has to select one of the [sortedTestsConfigurations]. */
    internal data class UserSelectionRequired(
        val sortedTestsConfigurations: List<MimiTestConfiguration>,
    ) : TestLaunchAction()
}
