/*
 * Takes a non-null coroutine scope for starting scenarios, and returns nothing to the caller.
 */
package io.mimi.sdk.core.internal.usecase;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public interface StartScenariosUseCase {
    void invoke(@NotNull CoroutineScope coroutineScope);
}
