package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration
interface LoadTestTypeConfigurationsUseCase {

    /**
     * Loads the configuration of the test types the user can take.
     */
    suspend operator fun invoke(): MimiTestTypeConfiguration
}
