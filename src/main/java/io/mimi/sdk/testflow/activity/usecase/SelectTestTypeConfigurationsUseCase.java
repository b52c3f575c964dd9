/*
 * Maps one MimiTestTypeConfiguration to a non-null TestLaunchAction through a single invoke
 * method.
 */
package io.mimi.sdk.testflow.activity.usecase;

import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration;

import org.jetbrains.annotations.NotNull;

public interface SelectTestTypeConfigurationsUseCase {


    @NotNull
    TestLaunchAction invoke(@NotNull MimiTestTypeConfiguration typeConfiguration);
}
