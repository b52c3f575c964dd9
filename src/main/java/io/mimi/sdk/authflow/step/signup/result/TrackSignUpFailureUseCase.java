/*
 * Declares one operation, invoke, that accepts a non-null exception as its cause.
 */
package io.mimi.sdk.authflow.step.signup.result;

import org.jetbrains.annotations.NotNull;

public interface TrackSignUpFailureUseCase {

    void invoke(@NotNull Exception cause);
}
