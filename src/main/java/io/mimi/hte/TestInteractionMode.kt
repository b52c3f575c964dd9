package io.mimi.hte

/**
 * An interaction mode of a test script; rawValue is what the engine receives.
 */
interface TestInteractionMode {
    fun rawValue(): Int
}
