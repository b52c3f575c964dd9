/*
 * Passes the repository's observable of UpDownPreset state straight to callers; the extra
 * parentheses in the return type change nothing, and each state holds at most one nullable preset.
 */
package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.personalization.updownpreset.UpDownPresetRepository
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset

class GetUpDownPresetsStateUseCaseImpl(
  private val repository: UpDownPresetRepository
) : GetUpDownPresetsStateUseCase {

  override fun invoke(): MimiObservable<(AsyncState<UpDownPreset?>)> =
    repository.upDownPresets
}
