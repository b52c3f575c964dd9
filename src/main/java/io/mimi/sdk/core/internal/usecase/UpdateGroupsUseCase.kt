package io.mimi.sdk.core.internal.usecase
interface UpdateGroupsUseCase {

    /**
     * Suspending call with no input; completion carries only Unit, no result value.
     */
    suspend operator fun invoke()
}
