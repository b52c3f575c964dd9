/*
 * Declares one invoke operation that takes a non-null string named field.
 */
package io.mimi.sdk.authflow.step.signup.details;

import org.jetbrains.annotations.NotNull;

public interface TrackSignUpDetailsInputUseCase {

    void invoke(@NotNull String field);
}
