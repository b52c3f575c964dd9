package io.mimi.sdk.testflow.steps.hearingtest.test

/**
 * The two inactivity warnings WarningHelper shows: a soft reminder and a hard interruption.
 */
internal enum class State {
    SOFT,
    HARD
}
