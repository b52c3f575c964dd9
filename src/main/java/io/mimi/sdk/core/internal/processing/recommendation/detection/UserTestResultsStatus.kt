/*
 * Status carried by a test-results trigger, a payload-free mirror of the detector's private
 * states; each case's toString returns the same TAG value.
 */
package io.mimi.sdk.core.internal.processing.recommendation.detection

import io.mimi.sdk.core.util.TAG

internal sealed class UserTestResultsStatus {
    object Undefined : UserTestResultsStatus() {
        override fun toString(): String = TAG
    }

    object HasNoTestResults : UserTestResultsStatus() {
        override fun toString(): String = TAG
    }

    object HasTestResults : UserTestResultsStatus() {
        override fun toString(): String = TAG
    }
}
