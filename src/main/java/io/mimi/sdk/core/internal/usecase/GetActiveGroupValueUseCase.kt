package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.group.MimiGroup

interface GetActiveGroupValueUseCase {
    operator fun invoke(): MimiGroup?
}
