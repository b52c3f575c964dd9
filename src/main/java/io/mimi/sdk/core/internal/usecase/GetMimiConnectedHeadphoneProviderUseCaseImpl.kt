/*
 * Reads the repository's current connected-headphone provider on each call; it is a plain nullable
 * value, not an observable, so changes are not pushed to callers.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider

class GetMimiConnectedHeadphoneProviderUseCaseImpl(
  private val testsRepository: TestsRepository
) : GetMimiConnectedHeadphoneProviderUseCase {

  override fun invoke(): MimiConnectedHeadphoneProvider? =
    testsRepository.mimiConnectedHeadphoneProvider
}
