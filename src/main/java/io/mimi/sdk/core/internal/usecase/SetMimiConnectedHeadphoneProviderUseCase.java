/*
 * Sets the connected headphone provider through one invoke call, and null is an accepted argument.
 */
package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.model.headphones.MimiConnectedHeadphoneProvider;

import org.jetbrains.annotations.Nullable;

public interface SetMimiConnectedHeadphoneProviderUseCase {
    void invoke(@Nullable MimiConnectedHeadphoneProvider mimiConnectedHeadphoneProvider);
}
