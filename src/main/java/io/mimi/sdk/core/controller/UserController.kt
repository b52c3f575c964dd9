package io.mimi.sdk.core.controller

import android.net.Uri

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.MimiAuthRoute
import io.mimi.sdk.core.model.MimiUser
import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest
interface UserController {

    /**
     * The user is exposed as AsyncState, not a bare MimiUser.
     */
    val mimiUser: MimiObservable<AsyncState<MimiUser?>>
    /**
     * Only authenticate declares a checked Exception. The other calls declare none.
     */
    @Throws(Exception::class)
    suspend fun authenticate(mimiAuthRoute: MimiAuthRoute): MimiUser
    suspend fun requestDeviceAuthorization(): DeviceAuthorizationRequest
    suspend fun approveDevice(code: String)
    suspend fun refreshUser(): MimiUser
    suspend fun logout()
    suspend fun resetPassword(email: String)
    suspend fun submitNickname(nickname: String): MimiUser
    /**
     * yearOfBirth is a plain int, and this signature enforces no range.
     */
    suspend fun submitYearOfBirth(yearOfBirth: Int): MimiUser
    suspend fun revokeHearingAssessmentConsent()
    /**
     * Completes with an Android Uri rather than a string.
     */
    suspend fun loadUserAccountPortalUrl(): Uri
}
