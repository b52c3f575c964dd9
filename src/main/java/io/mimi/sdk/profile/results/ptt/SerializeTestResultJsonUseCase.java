/*
 * invoke turns a non-null test result of subtype T into a non-null JSON string.
 */
package io.mimi.sdk.profile.results.ptt;

import io.mimi.sdk.core.model.tests.MimiTestResult;

import org.jetbrains.annotations.NotNull;

public interface SerializeTestResultJsonUseCase<T extends MimiTestResult> {
    @NotNull
    String invoke(@NotNull T testResult);
}
