package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.tests.MimiTestResults

/**
 * A suspending load that takes no arguments and resolves with MimiTestResults.
 */
interface LoadLatestTestResultsUseCase {

    suspend operator fun invoke(): MimiTestResults
}
