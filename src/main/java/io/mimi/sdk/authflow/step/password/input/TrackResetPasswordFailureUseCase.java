/*
 * Declares one invoke operation that takes a non-null exception as its cause and returns nothing.
 */
package io.mimi.sdk.authflow.step.password.input;

import org.jetbrains.annotations.NotNull;

public interface TrackResetPasswordFailureUseCase {

    void invoke(@NotNull Exception cause);
}
