package io.mimi.sdk.core.controller;

import android.net.Uri;

import io.mimi.sdk.core.common.AsyncState;
import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.model.MimiAuthRoute;
import io.mimi.sdk.core.model.MimiUser;
import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserController {
    /**
     * The user is exposed as AsyncState, not a bare MimiUser.
     */
    @NotNull MimiObservable<AsyncState<MimiUser>> getMimiUser();
    /**
     * Only authenticate declares a checked Exception. The other calls declare none.
     */
    @Nullable Object authenticate(@NotNull MimiAuthRoute mimiAuthRoute, @NotNull Continuation<? super MimiUser> continuation) throws Exception;
    @Nullable Object requestDeviceAuthorization(@NotNull Continuation<? super DeviceAuthorizationRequest> continuation);
    @Nullable Object approveDevice(@NotNull String code, @NotNull Continuation<? super Unit> continuation);
    @Nullable Object refreshUser(@NotNull Continuation<? super MimiUser> continuation);
    @Nullable Object logout(@NotNull Continuation<? super Unit> continuation);
    @Nullable Object resetPassword(@NotNull String email, @NotNull Continuation<? super Unit> continuation);
    @Nullable Object submitNickname(@NotNull String nickname, @NotNull Continuation<? super MimiUser> continuation);
    /**
     * yearOfBirth is a plain int, and this signature enforces no range.
     */
    @Nullable Object submitYearOfBirth(int yearOfBirth, @NotNull Continuation<? super MimiUser> continuation);
    @Nullable Object revokeHearingAssessmentConsent(@NotNull Continuation<? super Unit> continuation);
    /**
     * Completes with an Android Uri rather than a string.
     */
    @Nullable Object loadUserAccountPortalUrl(@NotNull Continuation<? super Uri> continuation);
}
