package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.MimiAuthRoute;
import io.mimi.sdk.core.model.MimiUser;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Accepts only the DeviceAuthorization route variant, unlike AuthenticationUseCase, which takes
 * any MimiAuthRoute.
 */
public interface AuthenticationDeviceAuthorizationUseCase {
    @Nullable
    Object invoke(@NotNull MimiAuthRoute.DeviceAuthorization deviceAuthorization, @NotNull Continuation<? super MimiUser> continuation);
}
