package io.mimi.sdk.core.internal.usecase

internal interface ClearCoreDataUseCase {
    operator fun invoke()
}
