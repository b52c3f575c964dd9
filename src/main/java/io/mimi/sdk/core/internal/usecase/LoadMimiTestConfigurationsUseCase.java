package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.headphones.MimiHeadphoneIdentifier;
import io.mimi.sdk.core.model.tests.MimiTestType;
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration;

import app.function.Function1;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A null headphone identifier is allowed; testTypeFilter returns a Boolean for each MimiTestType
 * to select which types apply.
 */
public interface LoadMimiTestConfigurationsUseCase {
    @Nullable
    Object invoke(@Nullable MimiHeadphoneIdentifier mimiHeadphoneIdentifier, @NotNull Function1<? super MimiTestType, Boolean> testTypeFilter, @NotNull Continuation<? super MimiTestTypeConfiguration> continuation);
}
