package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.MimiUser;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SubmitYearOfBirthUseCase {

    /**
     * Suspending call that resumes $completion with the resulting MimiUser.
     */
    @Nullable
    Object invoke(int yearOfBirth, @NotNull Continuation<? super MimiUser> $completion);

}
