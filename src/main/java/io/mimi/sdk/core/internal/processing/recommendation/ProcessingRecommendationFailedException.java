/*
 * Checked exception for a failed processing recommendation, carrying an optional message and an
 * optional cause.
 */
package io.mimi.sdk.core.internal.processing.recommendation;

import org.jetbrains.annotations.Nullable;

public final class ProcessingRecommendationFailedException extends Exception {

    public ProcessingRecommendationFailedException(@Nullable String message, @Nullable Throwable throwable) {
        super(message, throwable);
    }
}
