/*
 * Hands the given connected headphone to the tests repository, and null is passed on without any
 * check.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.controller.tests.MimiConnectedHeadphone
import io.mimi.sdk.core.internal.tests.TestsRepository

internal class SetMimiConnectedHeadphoneUseCaseImpl(
    private val testsRepository: TestsRepository
) : SetMimiConnectedHeadphoneUseCase {

    override operator fun invoke(headphone: MimiConnectedHeadphone?) {
        testsRepository.mimiConnectedHeadphone = headphone
    }
}
