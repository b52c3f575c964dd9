package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.controller.UserController
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.profile.utils.asFlowV2
import io.mimi.sdk.profile.utils.isAtRest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Get the [MimiUser]'s changes as a flow, only once its loading state is at rest.
 */
internal class GetUserFlowUseCaseImpl(private val userController: UserController) :
    GetUserFlowUseCase {
    /**
     * Emissions still loading are dropped, so collectors only see settled user values. A settled
     * emission passes through even if its value repeats the last one.
     */
    override fun invoke(): Flow<MimiUser?> =
        userController.mimiUser.asFlowV2()
            .filter { userResult -> userResult.loadingState.isAtRest() }
            .map { userResult -> userResult.value }
}
