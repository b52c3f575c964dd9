/*
 * Sets the connected headphone through a single invoke call that accepts null as well as a
 * headphone.
 */
package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.controller.tests.MimiConnectedHeadphone;

import org.jetbrains.annotations.Nullable;

public interface SetMimiConnectedHeadphoneUseCase {
    void invoke(@Nullable MimiConnectedHeadphone mimiConnectedHeadphone);
}
