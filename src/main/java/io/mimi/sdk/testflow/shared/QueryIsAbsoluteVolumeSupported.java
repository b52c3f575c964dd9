package io.mimi.sdk.testflow.shared;

import io.mimi.sdk.core.controller.tests.HeadphoneApplicator;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface QueryIsAbsoluteVolumeSupported {

    /**
     * This suspends, and the answer comes back as a Result wrapping a Boolean rather than a plain
     * value.
     */
    @Nullable
    Object invoke_gIAlu_s(@NotNull HeadphoneApplicator headphoneController, @NotNull Continuation<? super Result<Boolean>> continuation);

}
