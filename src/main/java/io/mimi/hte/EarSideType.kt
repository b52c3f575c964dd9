package io.mimi.hte

/**
 * The ear a test runs on; value is the code the engine receives.
 */
enum class EarSideType(val value: Int) {
    LEFT(0),
    RIGHT(1),
    BOTH(2);
}
