package io.mimi.sdk.core.internal.user.usecase;

import android.net.Uri;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LoadUserAccountPortalAndroidUriUseCase {

    /**
     * Suspending call yielding the portal address as an android.net.Uri.
     */
    @Nullable
    Object invoke(@NotNull Continuation<? super Uri> $completion);

}
