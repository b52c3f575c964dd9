package io.mimi.sdk.core.internal.processing.recommendation.detection

import io.mimi.sdk.core.util.getTAG

/**
 * Year-free counterpart of the detector's private state, used as the trigger payload.
 */
internal sealed class UserYearOfBirthStatus {
    object NoUser : UserYearOfBirthStatus() {
        override fun toString(): String = getTAG()
    }

    object UserWithoutYoB : UserYearOfBirthStatus() {
        override fun toString(): String = getTAG()
    }

    object UserWithYoB : UserYearOfBirthStatus() {
        override fun toString(): String = getTAG()
    }
}
