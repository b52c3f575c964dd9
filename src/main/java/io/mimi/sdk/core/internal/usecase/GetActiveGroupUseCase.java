/*
 * Supplies the active group as a non-null observable from one no-argument invoke call.
 */
package io.mimi.sdk.core.internal.usecase;

import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.model.group.MimiGroup;

import org.jetbrains.annotations.NotNull;

public interface GetActiveGroupUseCase {
    @NotNull
    MimiObservable<MimiGroup> invoke();
}
