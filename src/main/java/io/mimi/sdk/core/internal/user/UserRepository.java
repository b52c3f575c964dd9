package io.mimi.sdk.core.internal.user;

import io.mimi.sdk.core.common.AsyncState;
import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.model.MimiUser;
import io.mimi.sdk.core.securestore.Tokens;

import org.jetbrains.annotations.NotNull;

public interface UserRepository {

    /**
     * The user comes wrapped in AsyncState rather than as a bare MimiUser.
     */
    @NotNull
    MimiObservable<AsyncState<MimiUser>> getMimiUser();

    @NotNull
    MimiObservable<Tokens> getUserTokens();

    /**
     * Takes a whole observable, not a single Tokens value.
     */
    void setUserTokens(@NotNull MimiObservable<Tokens> tokens);
}
