package io.mimi.sdk.testflow.activity.usecase

import io.mimi.sdk.core.model.headphones.MimiHeadphoneIdentifier

internal interface GetMimiConnectedHeadphoneIdentifierUseCase {
    operator fun invoke(): MimiHeadphoneIdentifier?
}
