/*
 * Sealed set of authentication routes: anonymous, sign-up with an optional name, email and
 * password login, device authorization, or login reusing an existing anonymous id.
 */
package io.mimi.sdk.core.model

import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest

sealed class MimiAuthRoute {
    object Anonymously : MimiAuthRoute()
    data class SignUp(val name: String? = null, val email: String, val password: String) : MimiAuthRoute()
    data class Login(val email: String, val password: String) : MimiAuthRoute()
    data class DeviceAuthorization(val deviceAuthRequest: DeviceAuthorizationRequest): MimiAuthRoute()
    data class LoginAnonymously(val anonymousId: String): MimiAuthRoute()
}
