/*
 * Turns the account portal URL from the injected URL use case into an Android Uri that carries the
 * user's access token as a "token" query parameter. A missing token throws
 * MimiCoreException.Generic.
 */
package io.mimi.sdk.core.internal.user.usecase

import android.net.Uri
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.internal.user.UserRepository

internal class LoadUserAccountPortalAndroidUriUseCaseImpl(
    private val loadUserAccountPortalUrlUseCase: LoadUserAccountPortalUrlUseCase,
    private val userRepository: UserRepository
) : LoadUserAccountPortalAndroidUriUseCase {
    override suspend fun invoke(): Uri {
        val urlString = loadUserAccountPortalUrlUseCase()
        return loadUrlOrThrowException(urlString)
    }

    private fun loadUrlOrThrowException(urlString: String): Uri {
        // A null token state and a null access token both end in the same exception, and this
        // check runs only after the URL has been fetched.
        val tokens = userRepository.userTokens.state ?: throwNoToken()
        val accessToken = tokens.accessToken ?: throwNoToken()

        val parsedUri = Uri.parse(urlString)
        return parsedUri.buildUpon().appendQueryParameter("token", accessToken).build()

    }

    private fun throwNoToken(): Nothing {
        throw MimiCoreException.Generic("No access token was found")
    }
}
