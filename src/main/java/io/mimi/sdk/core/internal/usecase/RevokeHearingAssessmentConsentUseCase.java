package io.mimi.sdk.core.internal.usecase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Takes no arguments and resolves with Unit once it is done.
 */
public interface RevokeHearingAssessmentConsentUseCase {
    @Nullable
    Object invoke(@NotNull Continuation<? super Unit> continuation);
}
