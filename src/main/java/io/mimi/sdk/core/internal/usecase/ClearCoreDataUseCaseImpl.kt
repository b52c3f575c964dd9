/*
 * Wipes stored core data by clearing the auth store first and then the API base URL repository, on
 * every call.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.internal.api.dns.ApiBaseUrlRepository
import io.mimi.sdk.core.securestore.AuthStore

internal class ClearCoreDataUseCaseImpl(
    private val authStore: AuthStore,
    private val apiBaseUrlRepository: ApiBaseUrlRepository,
) : ClearCoreDataUseCase {

    override fun invoke() {
        authStore.clear()
        apiBaseUrlRepository.clear()
    }
}
