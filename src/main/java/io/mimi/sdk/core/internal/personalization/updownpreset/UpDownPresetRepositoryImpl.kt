/*
 * Keeps the up/down preset state in an observable backed by a persistent store. The first read
 * loads the stored DTO through the mapper. Each change is mapped back and written to the store, or
 * clears it when the value is null.
 */
package io.mimi.sdk.core.internal.personalization.updownpreset

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.internal.personalization.updownpreset.persistence.UpDownPresetPersistentDtoMapper
import io.mimi.sdk.core.model.personalization.updown.UpDownPreset
import io.mimi.sdk.core.securestore.UpDownPresetStore

internal class UpDownPresetRepositoryImpl(
    private val upDownPresetStore: UpDownPresetStore,
    private val persistentDtoMapper: UpDownPresetPersistentDtoMapper
) : UpDownPresetRepository {

    /**
     * Lazy, so the store is not read until the observable is first accessed.
     */
    override val upDownPresets: MimiObservable<AsyncState<UpDownPreset?>> by lazy {
        MimiObservable(AsyncState(value = retrieveFromStore()), tag = "upDownPresets")
            .doOnChange { value -> updateStore(value) }
    }

    private fun retrieveFromStore(): UpDownPreset? =
        upDownPresetStore
            .upDownPresets
            ?.let(persistentDtoMapper::fromPersistentDto)

    private fun updateStore(state: AsyncState<UpDownPreset?>) {
        val value = state.value
        if (value == null) {
            upDownPresetStore.clear()
        } else {
            upDownPresetStore.upDownPresets = persistentDtoMapper.toPersistentDto(value)
        }
    }

}
