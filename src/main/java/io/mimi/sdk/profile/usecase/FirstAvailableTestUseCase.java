/*
 * Contract for choosing one TestType given an array of supported types and a list of test
 * configurations; invoke may return null.
 */
package io.mimi.sdk.profile.usecase;

import io.mimi.sdk.core.model.tests.MimiTestConfiguration;
import io.mimi.sdk.testflow.activity.TestType;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FirstAvailableTestUseCase {
    @Nullable
    TestType invoke(@NotNull TestType[] supportedTestTypes,
                   @NotNull List<? extends MimiTestConfiguration> testConfigurations);
}
