package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.model.headphones.MimiHeadphoneIdentifier

/** Implementation of [GetMimiConnectedHeadphoneIdentifierUseCase]. */
internal class GetMimiConnectedHeadphoneIdentifierUseCaseImpl(
    private val testsController: TestsController
) : GetMimiConnectedHeadphoneIdentifierUseCase {

    override operator fun invoke(): MimiHeadphoneIdentifier? {
        val hardwareInfoResult =
            testsController.getConnectedHeadphoneProvider()?.mimiHeadphoneIdentifier

        // The connected headphone provider's identifier wins. The connected Mimi headphone is
        // consulted only when there is no provider or its identifier is null.
        if (hardwareInfoResult != null) {
            return hardwareInfoResult
        }

        return testsController.getConnectedMimiHeadphone()?.headphoneIdentifier
    }
}
