package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.model.MimiUser

/**
 * Login: a settled non-null user, where the previous user was null.
 */
internal fun isUserLoginEvent(state: AsyncState<MimiUser>, user: MimiUser?) =
    state.value != null && state.loadingState == LoadingState.Done && user == null

/**
 * Merge: an anonymous previous user became a settled non-anonymous one.
 */
internal fun isUserMergedLoginEvent(state: AsyncState<MimiUser>, user: MimiUser?) =
    state.value?.let {
        !it.anonymous && state.loadingState == LoadingState.Done && user != null && user.anonymous
    } ?: false
