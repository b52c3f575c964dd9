package io.mimi.sdk.core.controller.processing

import java.util.concurrent.CancellationException

/** Thrown when a processing recommendation has been superseded. */
public class ProcessingRecommendationSupersededException(message: String) : CancellationException(message)
