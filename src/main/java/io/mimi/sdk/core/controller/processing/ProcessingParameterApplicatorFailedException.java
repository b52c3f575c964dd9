/*
 * Checked exception that carries only a message, which may be null, with no added fields or
 * behavior.
 */
package io.mimi.sdk.core.controller.processing;

import org.jetbrains.annotations.Nullable;

public final class ProcessingParameterApplicatorFailedException extends Exception {
    public ProcessingParameterApplicatorFailedException(@Nullable String message) {
        super(message);
    }
}
