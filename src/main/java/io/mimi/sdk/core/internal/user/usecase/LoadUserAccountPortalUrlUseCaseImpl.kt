/*
 * Reads the account portal URL from the remote config through fetchRemoteConfig on each call, and
 * returns it as given, without parsing or checks.
 */
package io.mimi.sdk.core.internal.user.usecase

import io.mimi.sdk.core.api.config.RemoteConfigApiClient

internal class LoadUserAccountPortalUrlUseCaseImpl(
    private val remoteConfigApiClient: RemoteConfigApiClient
) : LoadUserAccountPortalUrlUseCase {
    override suspend fun invoke(): String {
        return remoteConfigApiClient.fetchRemoteConfig().features.accountPortal.url
    }
}
