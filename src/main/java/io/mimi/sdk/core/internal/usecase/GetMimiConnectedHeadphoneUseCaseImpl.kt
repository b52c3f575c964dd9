/*
 * Returns the connected headphone the tests repository currently holds, or null, reading the
 * property again on every invoke.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.tests.MimiConnectedHeadphone
import io.mimi.sdk.core.internal.tests.TestsRepository

class GetMimiConnectedHeadphoneUseCaseImpl(
  private val testsRepository: TestsRepository
): GetMimiConnectedHeadphoneUseCase {
  override fun invoke(): MimiConnectedHeadphone? =
    testsRepository.mimiConnectedHeadphone
}
