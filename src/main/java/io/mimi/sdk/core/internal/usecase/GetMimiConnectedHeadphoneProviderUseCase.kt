package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider

interface GetMimiConnectedHeadphoneProviderUseCase {
    operator fun invoke(): MimiConnectedHeadphoneProvider?
}
