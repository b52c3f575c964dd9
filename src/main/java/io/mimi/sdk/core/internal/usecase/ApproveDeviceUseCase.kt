package io.mimi.sdk.core.internal.usecase

/**
 * Takes a code string and resolves with Unit, so success carries no data.
 */
interface ApproveDeviceUseCase {

    suspend operator fun invoke(code: String)
}
