/*
 * Loads the up/down preset for a given fitting from the personalization API and stores it in the
 * repository, overwriting the preset held before.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.api.personalization.PersonalizationApiClient
import io.mimi.sdk.core.controller.processing.Fitting
import io.mimi.sdk.core.internal.personalization.updownpreset.UpDownPresetRepository
import io.mimi.sdk.core.internal.update.AsyncUpdate
import io.mimi.sdk.core.internal.update.applyTo
import io.mimi.sdk.core.internal.update.replace
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset
import io.mimi.sdk.core.util.TAG

internal class LoadPersonalizationUpDownPresetUseCaseImpl(
    private val personalizationApiClient: PersonalizationApiClient,
    private val upDownPresetRepository: UpDownPresetRepository,
) :
    LoadPersonalizationUpDownPresetUseCase {

    private val tag = TAG

    /**
     * applyTo runs the AsyncUpdate against the repository's upDownPresets holder; replace() makes
     * the fetched preset take the place of the stored one, which is what the caller gets back.
     */
    override suspend fun invoke(fitting: Fitting): UpDownPreset =
        upDownPresetRepository.upDownPresets.applyTo {
            AsyncUpdate(
                dataSource = { personalizationApiClient.loadUpDownPreset(fitting) },
                update = replace(),
                tag = tag
            )
        }
}
