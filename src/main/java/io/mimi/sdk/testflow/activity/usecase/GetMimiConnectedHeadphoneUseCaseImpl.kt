/*
 * Returns the connected headphone object as the tests controller reports it, or null when none is
 * connected; the identifier use case reads one property of this same controller value.
 */
package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.tests.MimiConnectedHeadphone

/** Implementation of [GetMimiConnectedHeadphoneUseCase]. */
internal class GetMimiConnectedHeadphoneUseCaseImpl(
    private val testsController: TestsController
) : GetMimiConnectedHeadphoneUseCase {

    /**
     * Passes the controller's result through unchanged.
     */
    override fun invoke(): MimiConnectedHeadphone? {
        return testsController.connectedMimiHeadphone
    }
}
