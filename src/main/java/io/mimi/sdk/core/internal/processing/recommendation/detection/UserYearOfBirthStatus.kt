/*
 * Year-of-birth category carried by a trigger, without the year itself; each case's toString
 * returns TAG.
 */
package io.mimi.sdk.core.internal.processing.recommendation.detection

import io.mimi.sdk.core.util.TAG

internal sealed class UserYearOfBirthStatus {
    object NoUser : UserYearOfBirthStatus() {
        override fun toString(): String = TAG
    }

    object UserWithoutYoB : UserYearOfBirthStatus() {
        override fun toString(): String = TAG
    }

    object UserWithYoB : UserYearOfBirthStatus() {
        override fun toString(): String = TAG
    }
}
