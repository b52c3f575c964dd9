package io.mimi.sdk.testflow.activity.usecase;

import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LoadTestTypeConfigurationsUseCase {
     /**
      * Suspending call; the loaded configuration is delivered through $completion.
      */
     @Nullable
     Object invoke(@NotNull Continuation<? super MimiTestTypeConfiguration> $completion);


}
