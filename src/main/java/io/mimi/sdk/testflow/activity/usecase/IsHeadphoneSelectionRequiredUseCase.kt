package io.mimi.sdk.testflow.activity.usecase

internal interface IsHeadphoneSelectionRequiredUseCase {
    operator fun invoke(): Boolean
}
