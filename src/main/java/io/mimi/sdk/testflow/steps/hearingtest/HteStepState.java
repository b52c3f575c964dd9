/*
 * Enumerates the states a hearing-test step can be in: start, button, inactivity, reversal, pause,
 * interruption, exit-confirmation and failure states.
 */
package io.mimi.sdk.testflow.steps.hearingtest;

@kotlin.Deprecated(message = "This will be removed from the public API in the future.")
public enum HteStepState {
    UNINITIALIZED,
    START_PROMPT,
    BUTTON_RELEASED,
    BUTTON_PRESSED,
    TOO_SHORT,
    INACTIVE_SOFT,
    INACTIVE_HARD,
    REVERSAL_DONE,
    ALL_REVERSALS_DONE,
    INTERRUPTION,
    INTERRUPTION_PAUSED,
    USER_PAUSED,
    EXIT_CONFIRMATION,
    HTE_FAILURE
}
