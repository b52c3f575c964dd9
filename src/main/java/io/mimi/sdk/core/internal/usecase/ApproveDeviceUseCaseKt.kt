package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.MimiUser

/**
 * Authorized here only means the current state holds a non-null value; nothing else is
 * checked.
 */
internal val MimiObservable<AsyncState<MimiUser?>>.isUserAuthorized: Boolean
    get() = state.value != null
