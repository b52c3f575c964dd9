package io.mimi.sdk.core.controller.processing

/**
 * When requesting an interruption, pass it via [ProcessingSession.interrupt].
 * When resolving an interruption, pass it via [ProcessingSession.resolve].
 *
 * @param reasonId The reason identifier of the interruption.
 */
class ProcessingSessionInterruption(internal val reasonId: String)
