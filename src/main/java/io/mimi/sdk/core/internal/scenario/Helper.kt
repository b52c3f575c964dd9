/*
 * Predicates that compare this user state with another user value to spot login transitions.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.model.MimiUser

internal fun AsyncState<MimiUser?>.isUserLoginEvent(user: MimiUser?) =
    value != null && loadingState == LoadingState.Done && user == null

internal fun AsyncState<MimiUser?>.isUserMergedLoginEvent(user: MimiUser?) =
    value?.let {
        // Needs a non-anonymous user here, Done, and an anonymous argument; a null value gives
        // false.
        !it.anonymous && loadingState == LoadingState.Done && user != null && user.anonymous
    } ?: false
