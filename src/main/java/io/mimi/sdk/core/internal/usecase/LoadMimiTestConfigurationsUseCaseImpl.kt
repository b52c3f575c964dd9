/*
 * Fetches the test type configuration from the tests API client, sending an optional headphone
 * model, operating system and device strings from the build info provider, and a caller-supplied
 * predicate over test types.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.model.headphones.MimiHeadphoneIdentifier
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration
import io.mimi.sdk.core.util.BuildInfoProvider
import io.mimi.sdk.core.util.BuildInfoProviderImpl
import java.util.Locale

/**
 * This specific implementation of [LoadMimiTestConfigurationsUseCase] returns the configurations from the cloud.
 *
 * @property apiClient the API client used to access the test types service.
 */
internal class LoadMimiTestConfigurationsUseCaseImpl(
    private val apiClient: TestsApiClient,
    private val buildInfoProvider: BuildInfoProvider = BuildInfoProviderImpl(),
) : LoadMimiTestConfigurationsUseCase {

    @Throws(MimiCoreException::class)
    override suspend operator fun invoke(
        headphoneIdentifier: MimiHeadphoneIdentifier?,
        filter: (MimiTestType) -> Boolean
    ): MimiTestTypeConfiguration =
        apiClient.testTypeConfiguration(
            userHeadphone = headphoneIdentifier.getValidHeadphoneModelOrNull(),
            operatingSystem = buildInfoProvider.operatingSystem.lowercase(Locale.ROOT),
            operatingSystemVersion = buildInfoProvider.device.lowercase(Locale.ROOT),
            testTypeFilter = filter,
        )

    /**
     * A null identifier, a null model or a whitespace-only model such as "  " yields null, while
     * "X1" is kept as is.
     */
    private fun MimiHeadphoneIdentifier?.getValidHeadphoneModelOrNull(): String? =
        this?.model?.takeIf { it.isNotBlank() }
}
