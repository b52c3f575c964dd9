/*
 * Declares a single operation, invoke, that takes a non-null exception and returns nothing.
 */
package io.mimi.sdk.authflow.fragment.connectdevice;

import org.jetbrains.annotations.NotNull;

public interface TrackDeviceAuthFailureUseCase {

    void invoke(@NotNull Exception error);
}
