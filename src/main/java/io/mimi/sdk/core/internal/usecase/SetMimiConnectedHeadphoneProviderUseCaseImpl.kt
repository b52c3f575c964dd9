/*
 * Hands the given headphone provider to the tests repository, and null is passed on without any
 * check.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider

internal class SetMimiConnectedHeadphoneProviderUseCaseImpl(
    private val testsRepository: TestsRepository
) : SetMimiConnectedHeadphoneProviderUseCase {

    override operator fun invoke(provider: MimiConnectedHeadphoneProvider?) {
        // The value is assigned directly, so the most recent call decides the repository's value.
        testsRepository.mimiConnectedHeadphoneProvider = provider
    }
}
