/*
 * Holds a result error's numeric code and message, and translates codes into named MT errors
 * (1000s range) or PTT errors (2000s range).
 */
package io.mimi.sdk.core.model.tests

data class MimiTestResultError(
    val code: Int, val message: String,
) {
    /**
     * MIMI Test Result error codes for MT Tests
     */
    enum class MTResultError(private val code: Int) {
        VISUALIZATION_COMPUTATION(1011),

        VISUALIZATION_MISSING_DATA(1012),

        VALIDATION_MISSING_DATA(1021),

        INSIGHT_COMPUTATION_FAILED(1111),
        ;

        companion object {
            /**
             * Scans all constants in order; an unlisted code, for example 2012 passed here,
             * returns null instead of throwing.
             */
            fun forCode(code: Int): MTResultError? {
                return values().find { it.code == code }
            }
        }
    }

    /**
     * MIMI Test Result error codes for PTT Tests
     */
    enum class PTTResultError(private val code: Int) {
        VISUALIZATION_MISSING_FREQUENCY(2012),

        VISUALIZATION_OUT_OF_CALIBRATED_LIMITS(2013),

        UNCALIBRATED_HEADPHONES(2031),

        LOUD_ENVIRONMENT(2041),

        MISSING_AUDIOGRAM(2111),

        MISSING_CENTER_FREQUENCY(2112),
        ;

        companion object {
            /**
             * Lookup stays within this enum, so 1011 returns null here even though
             * MTResultError.forCode resolves it.
             */
            fun forCode(code: Int): PTTResultError? {
                return values().find { it.code == code }
            }
        }
    }
}
