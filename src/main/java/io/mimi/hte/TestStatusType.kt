/*
 * Maps native test status codes 0 to 8 to enum values; fromInt throws for any code outside that
 * set.
 */
package io.mimi.hte

enum class TestStatusType(val value: Int) {
    UNKNOWN (0),
    READY   (1),
    RUNNING (2),
    STOPPED (3),
    FINISHED(4),
    FAILED  (5),
    INACTIVE_SOFT(6),
    INACTIVE_HARD(7),
    TOO_FAST(8);

    companion object {
        fun fromInt(i: Int) = values().firstOrNull { it.value == i } ?: throw Exception("Unknown TestStatusType for: $i")
    }
}
