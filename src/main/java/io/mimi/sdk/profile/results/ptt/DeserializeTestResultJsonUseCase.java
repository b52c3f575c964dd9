/*
 * Generic over a MimiTestResult subtype, invoke parses a non-null JSON string and may return null
 * instead of a result.
 */
package io.mimi.sdk.profile.results.ptt;

import io.mimi.sdk.core.model.tests.MimiTestResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeserializeTestResultJsonUseCase<T extends MimiTestResult> {
    @Nullable
    T invoke(@NotNull String json);
}
