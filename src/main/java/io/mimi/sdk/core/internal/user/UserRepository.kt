package io.mimi.sdk.core.internal.user

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.securestore.Tokens
internal interface UserRepository {

    /**
     * The user comes wrapped in AsyncState rather than as a bare MimiUser.
     */
    val mimiUser: MimiObservable<AsyncState<MimiUser?>>

    var userTokens: MimiObservable<Tokens?>

    /**
     * Takes a whole observable, not a single Tokens value.
     */
}
