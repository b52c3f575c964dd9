/*
 * Wraps each user-account call on UsersApi in one shared pattern, so callers get either a MimiUser
 * or a MimiCoreException. Each method sends one request and checks the response's success flag. On
 * success it returns the body, and a missing body becomes a Generic error. On failure it throws
 * whatever createApiResponseErrorException builds from the response. Any other Exception raised
 * along the way is wrapped in a Generic error that keeps the original message and cause.
 */
package io.mimi.sdk.core.api.users

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.createApiResponseErrorException
import io.mimi.sdk.core.model.MimiUser

/**
 * The only state is usersApi, so the methods share nothing between calls and may be called in any
 * order.
 */
internal class UsersApiClient(
    private val usersApi: UsersApi
) {

    suspend fun createAnonymousUser(): MimiUser {
        return try {
            // Asks the server for a new user flagged as anonymous; no credentials are sent.
            val response = usersApi.createUser(CreateUserRequestBody(anonymous = true))
            if (response.isSuccessful) {
                // A successful response without a body is turned into an error instead of a null
                // result; because it is thrown inside the try, it reaches the catch below and
                // passes through unchanged.
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            // Without this type check, errors thrown inside the try, such as the empty-body one,
            // would be wrapped a second time in a Generic error.
            if (e is MimiCoreException) throw e else throw MimiCoreException.Generic(
                "Error during network call: ${e.message}.", e
            )
        }
    }

    suspend fun getUserProfile(): MimiUser {
        return try {
            val response = usersApi.getUserProfile()
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            if (e is MimiCoreException) throw e else throw MimiCoreException.Generic(
                "Error during network call: ${e.message}.", e
            )
        }
    }

    suspend fun mergeAnonymousUser(email: String, password: String): MimiUser {
        return try {
            // Sends the email and password to the merge endpoint; the returned body is the
            // resulting user.
            val response = usersApi.mergeUser(
                EmailPasswordRequestBody(
                    email = email,
                    password = password
                )
            )
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            if (e is MimiCoreException) throw e else throw MimiCoreException.Generic(
                "Error during network call: ${e.message}.", e
            )
        }
    }

    suspend fun registerAnonymousUser(
        nickname: String?,
        email: String,
        password: String,
    ): MimiUser {
        return try {
            // Both the privacy-policy and terms flags are always sent as true, so acceptance is
            // implied by calling this method; a null nickname is passed through as the name.
            val response = usersApi.elevateUser(
                SignUpRequestBody(
                    name = nickname,
                    email = email,
                    password = password,
                    acceptedPrivacyPolicy = true,
                    acceptedTOS = true
                )
            )
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            if (e is MimiCoreException) throw e else throw MimiCoreException.Generic(
                "Error during network call: ${e.message}.", e
            )
        }
    }

    suspend fun revokeHearingAssessmentConsent() {
        return try {
            val response = usersApi.revokeHearingAssessmentConsent()
            // The body is never read, so a successful response with an empty body is fine here,
            // unlike in the other methods.
            if (response.isSuccessful) {
                // No-op.
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            if (e is MimiCoreException) throw e else throw MimiCoreException.Generic(
                "Error during network call: ${e.message}.", e
            )
        }
    }

    suspend fun submitNickname(nickname: String): MimiUser {
        return try {
            // Builds the update request with only the nickname argument; the returned body is the
            // updated user.
            val response = usersApi.updateUser(
                UpdateUserRequestBody(
                    nickname = nickname
                )
            )
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            if (e is MimiCoreException) throw e else throw MimiCoreException.Generic(
                "Error during network call: ${e.message}.", e
            )
        }
    }

    suspend fun submitYearOfBirth(yearOfBirth: Int): MimiUser {
        return try {
            // The year is sent as given, with no range check on the client side.
            val response = usersApi.updateUser(
                UpdateUserRequestBody(
                    yearOfBirth = yearOfBirth
                )
            )
            if (response.isSuccessful) {
                response.body() ?: throw MimiCoreException.Generic("Empty response body.")
            } else {
                throw response.createApiResponseErrorException()
            }
        } catch (e: Exception) {
            if (e is MimiCoreException) throw e else throw MimiCoreException.Generic(
                "Error during network call: ${e.message}.", e
            )
        }
    }
}
