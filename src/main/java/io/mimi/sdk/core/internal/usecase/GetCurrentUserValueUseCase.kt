package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.MimiUser

interface GetCurrentUserValueUseCase {
    operator fun invoke(): MimiUser?
}
