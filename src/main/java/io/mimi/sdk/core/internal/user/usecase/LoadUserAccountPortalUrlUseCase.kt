package io.mimi.sdk.core.internal.user.usecase
interface LoadUserAccountPortalUrlUseCase {

    /**
     * Suspending call yielding the portal address as a plain String.
     */
    suspend operator fun invoke(): String
}
