/*
 * Declares one invoke operation that accepts a non-null exception as its cause.
 */
package io.mimi.sdk.authflow.step.login;

import org.jetbrains.annotations.NotNull;

public interface TrackLoginFailureUseCase {

    void invoke(@NotNull Exception cause);
}
