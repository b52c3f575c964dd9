/*
 * Fetches the fine-tuning presets through the repository, then passes the fetched result to the
 * analytics tracker and returns nothing to the caller.
 */
package io.mimi.sdk.profile.processing.usecase

import io.mimi.sdk.profile.processing.FineTuningPresetRepository
import io.mimi.sdk.profile.processing.analytics.TrackProfilePresetsFetchUseCase

internal class FetchUpDownPresetsUseCaseImpl(
  private val fineTuningPresetRepository: FineTuningPresetRepository,
  private val trackProfilePresetsFetchUseCase: TrackProfilePresetsFetchUseCase
) : FetchUpDownPresetsUseCase {

    override suspend fun invoke() {
        // The result goes to tracking unchanged, and if fetchPresets throws, tracking is skipped.
        fineTuningPresetRepository
            .fetchPresets()
            .also { trackProfilePresetsFetchUseCase(it) }
    }
}
