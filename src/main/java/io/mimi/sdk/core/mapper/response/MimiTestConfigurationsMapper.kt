/*
 * Converts a server test-type configuration into the SDK model, keeping only the test types that
 * the caller's filter allows. The entry point, toMimiTestTypeConfiguration, builds three things.
 * First, a supported set with at most one MT and one PTT configuration, each taken from the first
 * DTO of that type. Second, the first allowed, known type from the selected list. Third, an order
 * list, filled only when nothing was selected. Strings are matched to enums after uppercasing, and
 * unknown test or connection types are logged at debug level and become null instead of throwing.
 */
package io.mimi.sdk.core.mapper.response

import io.mimi.sdk.core.api.tests.TestConfigurationDto
import io.mimi.sdk.core.api.tests.TestTypeConfigurationDto
import io.mimi.sdk.core.api.tests.TestTypeMetadataDto
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.headphones.MimiHeadphoneMetadata
import io.mimi.sdk.core.model.tests.MimiMtMetadata
import io.mimi.sdk.core.model.tests.MimiPttMetadata
import io.mimi.sdk.core.model.tests.MimiSupportedTestConfigurations
import io.mimi.sdk.core.model.tests.MimiTestConfiguration
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration
import io.mimi.sdk.core.util.Log

private const val TAG = "MimiTestConfigurationMapper"

/**
 * A slot is null when its type is filtered out or no DTO of that type exists. For example, a
 * filter that allows only PTT leaves the MT slot null even if an MT DTO is present.
 */
private fun List<TestConfigurationDto>.toAllowedSupportedTestConfigurations(
    allowedTestTypeFilter: (MimiTestType) -> Boolean
) = MimiSupportedTestConfigurations(
    toConfigurationIfSupported(MimiTestType.MT, allowedTestTypeFilter),
    toConfigurationIfSupported(MimiTestType.PTT, allowedTestTypeFilter),
)

/**
 * Unknown strings are dropped before filtering, so ["abc", "ptt", "mt"] with a filter allowing
 * only MT yields MT, and the result is null when nothing survives.
 */
private fun List<String>.toAllowedSupportedTestType(
    allowedTestTypeFilter: (MimiTestType) -> Boolean
) = this
    .mapNotNull { it.toTestType() }
    .firstOrNull { allowedTestTypeFilter(it) }

// Unchecked: the caller's expected configuration type decides T
@Suppress("UNCHECKED_CAST")
private fun <T : MimiTestConfiguration> List<TestConfigurationDto>.toConfigurationIfSupported(
    testType: MimiTestType,
    allowedTestTypeFilter: (MimiTestType) -> Boolean
) = takeIf { allowedTestTypeFilter(testType) }
    ?.firstOrNull { dto -> dto.testType.toTestType() == testType }
    ?.toMimiTestConfiguration() as T?

private fun String.toConnectionType() =
    try {
        Headphone.ConnectionType.valueOf(uppercase())
    } catch (ex: Exception) {
        Log(TAG).d("Unrecognized headphone connection type: $this", ex)
        null
    }

/**
 * MT needs nothing from the DTO. PTT yields null when metadata is missing, and later PTT DTOs are
 * never tried.
 */
private fun TestConfigurationDto.toMimiTestConfiguration() =
    when (testType.toTestType()) {
        MimiTestType.MT -> MimiTestConfiguration.Mt(
            metadata = MimiMtMetadata()
        )

        MimiTestType.PTT -> metadata?.let { metadata ->
            MimiTestConfiguration.Ptt(metadata = metadata.toPttMetadata())
        }

        null -> null
    }

internal fun TestTypeConfigurationDto.toMimiTestTypeConfiguration(
    allowedTestTypeFilter: (MimiTestType) -> Boolean
): MimiTestTypeConfiguration {
    val mimiTestConfigurations = configurations.toAllowedSupportedTestConfigurations(
        allowedTestTypeFilter = allowedTestTypeFilter
    )
    val mimiTestType = selected.toAllowedSupportedTestType(allowedTestTypeFilter)
    // Order is empty whenever a selected type was resolved. Otherwise it lists the allowed, known
    // types in configuration order, duplicates kept: configurations [PTT, MT] with selected
    // ["xyz"] and an allow-all filter give [PTT, MT].
    return MimiTestTypeConfiguration(
        supported = mimiTestConfigurations,
        selected = mimiTestType,
        order = mimiTestType?.let { emptyList() } ?: run {
            configurations.toOrderIfAllowedAndSupported(allowedTestTypeFilter)
        }
    )
}

private fun List<TestConfigurationDto>.toOrderIfAllowedAndSupported(
    allowedTestTypeFilter: (MimiTestType) -> Boolean
) = mapNotNull { it.testType.toTestType() }
    .filter(allowedTestTypeFilter)

/**
 * A missing headphone gives an empty id and OTHER, and an unrecognised connection string also
 * falls back to OTHER.
 */
private fun TestTypeMetadataDto.toPttMetadata(): MimiPttMetadata {
    return MimiPttMetadata(
        headphone = MimiHeadphoneMetadata(
            id = headphone?.id.orEmpty(),
            connectionType = headphone?.connectionType?.toConnectionType() ?: Headphone.ConnectionType.OTHER,
        ),
    )
}

private fun String.toTestType() =
    try {
        MimiTestType.valueOf(uppercase())
    } catch (ex: Exception) {
        Log(TAG).d("Unrecognized test type when mapping from: $this", ex)
        null
    }
