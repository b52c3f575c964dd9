/*
 * Reads the identifier of the headphone that the tests controller reports as connected; the result
 * is null when the controller has no connected headphone.
 */
package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.model.headphones.MimiHeadphoneIdentifier

/** Implementation of [GetMimiConnectedHeadphoneIdentifierUseCase]. */
internal class GetMimiConnectedHeadphoneIdentifierUseCaseImpl(
    private val testsController: TestsController
) : GetMimiConnectedHeadphoneIdentifierUseCase {

    override operator fun invoke(): MimiHeadphoneIdentifier? {
        return testsController.connectedMimiHeadphone?.headphoneIdentifier
    }
}
