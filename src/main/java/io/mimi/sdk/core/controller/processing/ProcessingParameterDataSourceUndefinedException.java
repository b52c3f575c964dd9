/*
 * Checked exception that holds only a message, which may be null, with no cause or extra state.
 */
package io.mimi.sdk.core.controller.processing;

import org.jetbrains.annotations.Nullable;

public final class ProcessingParameterDataSourceUndefinedException extends Exception {
    public ProcessingParameterDataSourceUndefinedException(@Nullable String message) {
        super(message);
    }
}
