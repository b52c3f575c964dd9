package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves with a DeviceAuthorizationRequest; no MimiUser is returned at this step.
 */
public interface RequestDeviceAuthorizationUseCase {
    @Nullable
    Object invoke(@NotNull Continuation<? super DeviceAuthorizationRequest> continuation);
}
