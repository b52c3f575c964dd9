/*
 * Turns a stream of user states into recommendation triggers, emitting one only when the user's
 * year-of-birth situation differs from the last one seen. Each value that passes filterAtRest is
 * reduced to one of three states: no user, a user without a year, or a user with a year. That
 * state is compared with previousYearOfBirth, stored, and mapped to a status that drops the year.
 */
package io.mimi.sdk.core.internal.processing.recommendation.detection

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.model.MimiUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal class UserYearOfBirthChangedDetector(
    private val mimiUserFlow: Flow<AsyncState<MimiUser?>>,
) : RecommendationTriggerDetector {
    /**
     * Stays null until the first state arrives; it lives on the instance, so it is shared by every
     * collection of detect().
     */
    private var previousYearOfBirth: UserYearOfBirthState? = null

    override fun detect(): Flow<RecommendationTrigger> = mimiUserFlow
        .filterAtRest()
        .map { it.toUserYearOfBirthState() }
        .filter { current ->
            // The check runs against the previous state before it is replaced by the current one.
            val isYearOfBirthChange = filterIsYearOfBirthChange(current)
            previousYearOfBirth = current
            isYearOfBirthChange
        }
        .map { current ->
            RecommendationTrigger.UserYearOfBirthChanged(toStatus(current))
        }

    private fun filterIsYearOfBirthChange(current: UserYearOfBirthState): Boolean =
        when (current) {
            // A null previous state also differs from NoUser, so the very first value always
            // yields a trigger.
            UserYearOfBirthState.NoUser ->
                previousYearOfBirth != UserYearOfBirthState.NoUser
            is UserYearOfBirthState.UserWithoutYoB ->
                isYearOfBirthChange(previousYearOfBirth, current)
            is UserYearOfBirthState.UserWithYoB ->
                isYearOfBirthChange(previousYearOfBirth, current)
        }

    private fun isYearOfBirthChange(
        previousYearOfBirth: UserYearOfBirthState?,
        current: UserYearOfBirthState.UserWithoutYoB,
    ): Boolean = when (previousYearOfBirth) {
        // Null means nothing has been seen yet, which counts as a change.
        null,
        UserYearOfBirthState.NoUser,
        -> true
        UserYearOfBirthState.UserWithoutYoB -> false
        is UserYearOfBirthState.UserWithYoB -> true
    }

    private fun isYearOfBirthChange(
        previousYearOfBirth: UserYearOfBirthState?,
        current: UserYearOfBirthState.UserWithYoB,
    ): Boolean = when (previousYearOfBirth) {
        // Example: previous UserWithYoB(1980) and current UserWithYoB(1980) gives false, while
        // current 1990 gives true.
        null,
        UserYearOfBirthState.NoUser,
        UserYearOfBirthState.UserWithoutYoB,
        -> true
        is UserYearOfBirthState.UserWithYoB -> previousYearOfBirth.year != current.year
    }

    /**
     * Only the category reaches the trigger; the year itself is not passed on.
     */
    private fun toStatus(state: UserYearOfBirthState): UserYearOfBirthStatus =
        when (state) {
            UserYearOfBirthState.NoUser -> UserYearOfBirthStatus.NoUser
            UserYearOfBirthState.UserWithoutYoB -> UserYearOfBirthStatus.UserWithoutYoB
            is UserYearOfBirthState.UserWithYoB -> UserYearOfBirthStatus.UserWithYoB
        }

    private fun MimiUser?.toUserYearOfBirthState(): UserYearOfBirthState =
        when {
            this == null -> UserYearOfBirthState.NoUser
            yearOfBirth != null -> UserYearOfBirthState.UserWithYoB(year = yearOfBirth!!)
            else -> UserYearOfBirthState.UserWithoutYoB
        }

    /**
     * Keeps the year so that two successive years can be compared.
     */
    private sealed class UserYearOfBirthState {
        object NoUser : UserYearOfBirthState()
        data class UserWithYoB(val year: Int) : UserYearOfBirthState()
        object UserWithoutYoB : UserYearOfBirthState()
    }
}
