/*
 * Maps native engine status codes 0 to 4 to enum values; fromInt throws an Exception for any other
 * code.
 */
package io.mimi.hte

enum class EngineStatusType(val value: Int) {
    UNKNOWN(0),
    READY(1),
    RUNNING(2),
    STOPPED(3),
    FAILED(4);

    companion object {
        fun fromInt(i: Int) = values().firstOrNull { it.value == i } ?: throw Exception("Unknown EngineStatusType for: $i")
    }
}
