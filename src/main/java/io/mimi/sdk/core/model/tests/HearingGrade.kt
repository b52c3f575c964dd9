/*
 * Maps numeric hearing scores to grades, from EXCELLENT at 1 to IMPAIRED at 5.
 */
package io.mimi.sdk.core.model.tests

import androidx.annotation.Keep

@Keep
enum class HearingGrade(val score: Int) {
    IMPAIRED(5), LIMITED(4), AVERAGE(3), GOOD(2), EXCELLENT(1), UNKNOWN(-1);

    companion object {
        fun fromScore(integer: Int?): HearingGrade {
            // A null or unmatched score yields UNKNOWN.
            return values().find { it.score == integer } ?: UNKNOWN
        }
    }
}
