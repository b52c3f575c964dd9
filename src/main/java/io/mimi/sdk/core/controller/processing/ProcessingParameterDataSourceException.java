/*
 * Checked exception that wraps another exception as its cause, and the wrapped exception may be
 * null.
 */
package io.mimi.sdk.core.controller.processing;

import org.jetbrains.annotations.Nullable;

public final class ProcessingParameterDataSourceException extends Exception {
    public ProcessingParameterDataSourceException(@Nullable Exception exception) {
        super(exception);
    }
}
