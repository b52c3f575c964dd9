package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration
interface LoadTestTypeConfigurationsUseCase {

    /**
     * Suspending call; the loaded configuration is delivered through $completion.
     */
    suspend operator fun invoke(): MimiTestTypeConfiguration
}
