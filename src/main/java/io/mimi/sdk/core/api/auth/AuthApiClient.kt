/*
 * Wraps the auth HTTP endpoints so that each call sends a parameter map built from its arguments
 * and the client credentials, returns the parsed body on success, and turns any failure into a
 * MimiCoreException. A non-success response becomes whatever createApiResponseErrorException
 * builds, a missing body on token-style calls becomes a Generic error, and any other exception is
 * wrapped as Generic with the original kept as cause. The device flow calls deviceAuthorization
 * first, and the request it returns is then passed to the polling authenticate overload.
 */
package io.mimi.sdk.core.api.auth

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.ClientCredentials
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.model.auth.AuthGrantType
import io.mimi.sdk.core.model.auth.AuthScope
import io.mimi.sdk.core.model.auth.AuthToken
import io.mimi.sdk.core.model.auth.DeviceAuthorizationRequest
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.delay

internal class AuthApiClient internal constructor(
    private val authApi: AuthApi,
    private val credentials: ClientCredentials
) {

    val log by Log

    /**
     * Password grant with EMAIL scope, which sends the client id and secret together with the
     * user's credentials.
     */
    suspend fun authenticate(username: String, password: String): AuthToken {
        return try {
            val params = mapOf(
                "username" to username,
                "password" to password,
                "client_id" to credentials.id,
                "client_secret" to credentials.secret,
                "grant_type" to AuthGrantType.PASSWORD.type,
                "scope" to AuthScope.EMAIL.scope
            )
            val response = authApi.token(params)
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch(e: Exception) {
            // Exceptions that are already MimiCoreException pass through unchanged, including
            // those thrown inside the try, so only other exceptions, such as I/O failures, get
            // wrapped.
            throw if (e is MimiCoreException) e else MimiCoreException.Generic("Error during network call: ${e.message}.", cause = e)
        }
    }

    suspend fun deviceApproval(userCode: String) {
        try {
            val params = mapOf(
                "user_code" to userCode
            )
            val response = authApi.deviceApproval(params)
            if (response.isSuccessful) {
                // A null body counts as success here, unlike the token calls, because the method
                // returns nothing.
                response.body() ?: Unit
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch(e: Exception) {
            throw if (e is MimiCoreException) e else MimiCoreException.Generic("Error during network call: ${e.message}.", cause = e)
        }
    }

    /**
     * Only the client id and scope are sent, with no client secret.
     */
    suspend fun deviceAuthorization(): DeviceAuthorizationRequest {
        return try {
            val params = mapOf(
                "client_id" to credentials.id,
                "scope" to AuthScope.EMAIL.scope
            )
            val response = authApi.deviceAuthorization(params)
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch(e: Exception) {
            throw if (e is MimiCoreException) e else MimiCoreException.Generic("Error during network call: ${e.message}.", cause = e)
        }
    }

    suspend fun resetPassword(email: String) {
        try {
            val params = mapOf(
                "email" to email
            )
            val response = authApi.resetPassword(params)
            if (response.isSuccessful) {
                response.body() ?: Unit
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch(e: Exception) {
            throw if (e is MimiCoreException) e else MimiCoreException.Generic("Error during network call: ${e.message}.", cause = e)
        }
    }

    /**
     * Polls the token endpoint up to attempts times and waits interval seconds after each pending
     * answer. With the defaults that is 100 polls of 5 s each, so about 500 s of waiting plus
     * request time.
     */
    suspend fun authenticate(request: DeviceAuthorizationRequest, interval: Int = 5, attempts: Int = 100): AuthToken {
        for (i in 0 until attempts) {
            try {
                val params = mapOf(
                    "device_code" to request.deviceCode,
                    "client_id" to credentials.id,
                    "grant_type" to AuthGrantType.DEVICE_GRANT.type
                )
                val response = authApi.token(params)
                if (response.isSuccessful) {
                    return response.body() ?: throw MimiCoreException.Generic("Empty response body.")
                } else {
                    throw response.createApiResponseErrorException()
                }
            } catch (e2: MimiCoreException.OAuth2Response) {
                when {
                    // A 400 status with authorization_pending means keep waiting, so the loop
                    // moves to the next attempt after the delay.
                    e2.status == 400 && e2.errorDetails?.error == "authorization_pending" -> {
                        // The product is computed as Int before conversion, for example 5 becomes
                        // 5000 ms.
                        delay((interval * 1000).toLong())
                    }
                    // An expired device code ends polling early with Timeout, without using up the
                    // remaining attempts.
                    e2.status == 400 && e2.errorDetails?.error == "expired_token" -> throw MimiCoreException.Timeout("Device Authentication timeout")
                    else -> throw e2
                }
            } catch(e: Exception) {
                throw if (e is MimiCoreException) e else MimiCoreException.Generic("Error during network call: ${e.message}.", cause = e)
            }
        }
        // Reached only when every attempt answered pending, and the last attempt's delay still
        // runs before this throw.
        throw MimiCoreException.Timeout("Device Authentication timeout")
    }
}
