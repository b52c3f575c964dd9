/*
 * Returns the converted test type of the first supported configuration, in list order, whose type
 * is among the requested ones; returns null when nothing matches or the list is empty.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.model.tests.MimiTestConfiguration
import io.mimi.sdk.profile.results.utils.toTestType
import io.mimi.sdk.testflow.activity.TestType

internal class FirstAvailableTestUseCaseImpl : FirstAvailableTestUseCase {

    override fun invoke(
        testTypes: Array<TestType>,
        supportedTestConfigurations: List<MimiTestConfiguration>
    ): TestType? =
        supportedTestConfigurations.firstOrNull { testTypes.contains(it.testType.toTestType()) }
            ?.testType
            ?.toTestType()
}
