package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.util.BuildInfoProvider
import io.mimi.sdk.core.util.BuildInfoProviderImpl

/**
 * This specific implementation of [LoadHeadphonesUseCase] returns a list of headphones given the connection type passed as a parameter.
 *
 * @property apiClient the API client used to access the headphones service.
 */
internal class LoadHeadphonesUseCaseImpl(
    private val apiClient: TestsApiClient,
    private val buildInfoProvider: BuildInfoProvider = BuildInfoProviderImpl(),
) : LoadHeadphonesUseCase {

    /**
     * This method simply returns the list of available headphones of a particular connection type
     *
     * @return list of available [Headphone]s.
     */
    override suspend fun invoke(
        type: Headphone.ConnectionType
    ): List<Headphone> =
        apiClient.loadHeadphones(
            type.type,
            buildInfoProvider.device,
            buildInfoProvider.operatingSystem,
            buildInfoProvider.operatingSystemVersion,
        )
}
