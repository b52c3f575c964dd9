package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.headphones.MimiHeadphoneIdentifier
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.core.model.tests.MimiTestTypeConfiguration

/**
 * A null headphone identifier is allowed; testTypeFilter returns a Boolean for each MimiTestType
 * to select which types apply.
 */
interface LoadMimiTestConfigurationsUseCase {

    suspend operator fun invoke(mimiHeadphoneIdentifier: MimiHeadphoneIdentifier?, testTypeFilter: (MimiTestType) -> Boolean): MimiTestTypeConfiguration
}
