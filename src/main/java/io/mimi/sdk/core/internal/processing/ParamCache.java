/*
 * Stores processing parameters that are read back or removed by their Kotlin class, and can be
 * emptied in one call.
 */
package io.mimi.sdk.core.internal.processing;

import io.mimi.sdk.core.model.processing.ProcessingParameterV1;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ParamCache {

    /**
     * May return null, so callers must handle an absent parameter of the requested type.
     */
    @Nullable
    <T extends ProcessingParameterV1> T get(@NotNull KClass<T> clazz);

    void set(@NotNull ProcessingParameterV1 param);

    void remove(@NotNull KClass<? extends ProcessingParameterV1> clazz);

    void clear();
}
