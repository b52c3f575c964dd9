/*
 * Decides whether the user must pick a headphone, which is the case exactly when no connected
 * headphone identifier is available.
 */
package io.mimi.sdk.testflow.activity.usecase

/** Implementation of [IsHeadphoneSelectionRequiredUseCase]. */
internal class IsHeadphoneSelectionRequiredUseCaseImpl(
    private val getMimiConnectedHeadphoneIdentifierUseCase: GetMimiConnectedHeadphoneIdentifierUseCase
) : IsHeadphoneSelectionRequiredUseCase {

    override operator fun invoke(): Boolean {
        return getMimiConnectedHeadphoneIdentifierUseCase() == null
    }
}
