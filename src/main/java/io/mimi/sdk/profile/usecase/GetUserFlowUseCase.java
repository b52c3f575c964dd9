/*
 * One no-argument invoke returns a non-null coroutine Flow of MimiUser values.
 */
package io.mimi.sdk.profile.usecase;

import io.mimi.sdk.core.model.MimiUser;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface GetUserFlowUseCase {
    @NotNull
    Flow<MimiUser> invoke();
}
