/*
 * Maps native loudness codes 0 to 2 to ratings; fromInt throws on any other code.
 */
package io.mimi.hte

enum class AmbientLoudnessRating(val value: Int) {
    QUIET(0),
    OK(1),
    LOUD(2);

    companion object {
        fun fromInt(i: Int) = values().firstOrNull { it.value == i } ?: throw Exception("Unknown AmbientLoudnessRating for: $i")
    }
}
