/*
 * Maps the response's ear-symmetry value onto a public enum that adds UNKNOWN.
 */
package io.mimi.sdk.core.model.tests

import io.mimi.sdk.core.model.tests.response.MimiTestResultEarSymmetryResponse

enum class MimiTestResultEarSymmetry {
    LEFT, RIGHT, EQUAL, UNKNOWN;

    companion object {
        /**
         * Because this when is an expression, it must cover every response constant and null; only
         * null yields UNKNOWN.
         */
        internal fun fromResponse(response: MimiTestResultEarSymmetryResponse?) = when (response) {
            MimiTestResultEarSymmetryResponse.LEFT -> LEFT
            MimiTestResultEarSymmetryResponse.RIGHT -> RIGHT
            MimiTestResultEarSymmetryResponse.EQUAL -> EQUAL
            null -> UNKNOWN
        }
    }
}
