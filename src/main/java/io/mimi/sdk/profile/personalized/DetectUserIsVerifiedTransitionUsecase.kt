/*
 * Tells, one user update at a time, whether the same user has just gone from unverified to
 * verified, comparing each update with the user stored from the previous call.
 */
package io.mimi.sdk.profile.personalized

import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.profile.isVerified

class DetectUserIsVerifiedTransitionUsecase internal constructor(
    private var oldUser: MimiUser?
) {

    private fun isSameUser(oldUser: MimiUser?, newUser: MimiUser): Boolean {
        return oldUser?.id == newUser.id
    }

    private fun isVerificationChanged(oldUser: MimiUser?, newUser: MimiUser): Boolean {
        // With no earlier user this yields false, so the first call never reports a transition.
        return oldUser?.let {
            !it.isVerified() && newUser.isVerified()
        } ?: false
    }

    fun invoke(newUser: MimiUser): Boolean {
        val result = isSameUser(oldUser, newUser) && isVerificationChanged(oldUser, newUser)
        // Stored even when the result is false, so a change of user resets the baseline.
        oldUser = newUser
        return result
    }
}
