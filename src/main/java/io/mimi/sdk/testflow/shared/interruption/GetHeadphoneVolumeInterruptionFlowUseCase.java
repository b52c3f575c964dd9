/*
 * Declares a single-method use case that returns a Flow emitting Unit signals.
 */
package io.mimi.sdk.testflow.shared.interruption;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface GetHeadphoneVolumeInterruptionFlowUseCase {
    @NotNull
    Flow<Unit> invoke();
}
