/*
 * Defines the SDK's sealed error hierarchy. It has plain wrappers for timeouts, generic failures,
 * forced logout and expired SDKs, plus ServerResponse types built from a Retrofit response. A
 * ServerResponse stores the error body text as its message and the HTTP code as status. From
 * these, type and the parsed error details are computed lazily on first access, the details
 * through Moshi adapters shared by the whole file.
 */
package io.mimi.sdk.core

import retrofit2.Response

sealed class MimiCoreException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    open class ServerResponse(response: Response<*>) : MimiCoreException(
        message = response.errorBody()?.string(),
        cause = null,
    ) {

        val status: Int = response.code()

        enum class Type {
            SERVER,
            CLIENT,
            EXPIRED_SDK,
        }

        /**
         * The cases are checked in order, so 410 gives EXPIRED_SDK rather than CLIENT. For
         * example, 404 gives CLIENT, 503 gives SERVER, and 302 gives null.
         */
        val type: Type? by lazy {
            when (status) {
                410 -> Type.EXPIRED_SDK
                in 400..499 -> Type.CLIENT
                in 500..599 -> Type.SERVER
                else -> null
            }
        }
    }

    /**
     * New backend errors for given SDK versions will return EXPIRED_SDK error (410), which
     * means that the user must upgrade to a newer SDK version.
     */
    class MimiSDKExpiredException(
        message: String? = null,
        cause: Throwable? = null,
    ) : MimiCoreException(
        message = message,
        cause = cause,
    )

    class Timeout(
        message: String? = null,
        cause: Throwable? = null,
    ) : MimiCoreException(
        message = message,
        cause = cause,
    )

    class Generic(
        message: String? = null,
        cause: Throwable? = null,
    ) : MimiCoreException(
        message = message,
        cause = cause,
    )

    class ForciblyLoggedOut(
        val anonymous: Boolean,
        message: String? = null,
        cause: Throwable? = null,
    ) : MimiCoreException(
        message = message,
        cause = cause,
    )

    class MimiErrorResponse(response: Response<*>) : ServerResponse(response) {
        val errorDetails: ServerError? by lazy {
            // This is null when there was no error body. A body that does not parse as a
            // ServerError makes the first access throw.
            message?.let { errorDetailsAdapter.fromJson(it) }
        }
    }

    class OAuth2Response(response: Response<*>) : ServerResponse(response) {
        val errorDetails: OAuth2Error? by lazy {
            message?.let { oAuth2ErrorDetailsAdapter.fromJson(it) }
        }
    }
}

const val EMAIL_ALREADY_IN_USE = 422

/**
 * Each adapter is built on the first parse and reused afterwards.
 */
private val errorDetailsAdapter by lazy { moshi.adapter(ServerError::class.java) }
private val oAuth2ErrorDetailsAdapter by lazy { moshi.adapter(OAuth2Error::class.java) }
