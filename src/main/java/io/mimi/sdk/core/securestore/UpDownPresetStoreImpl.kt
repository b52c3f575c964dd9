/*
 * Implements UpDownPresetStore by keeping one preset DTO under the UPDOWN_PRESETS key of a
 * DataStore through a property delegate. clear assigns null to that property.
 */
package io.mimi.sdk.core.securestore

import androidx.annotation.Keep
import io.mimi.sdk.core.internal.personalization.updownpreset.persistence.UpDownPresetPersistentDto
import io.mimi.sdk.core.util.PersistentField

@Keep
internal class UpDownPresetStoreImpl(
    store: DataStore,
) : UpDownPresetStore {
    companion object {
        const val KEY_UPDOWN_PRESETS = "UPDOWN_PRESETS"
    }

    @PersistentField.Key(name = KEY_UPDOWN_PRESETS)
    override var upDownPresets: UpDownPresetPersistentDto? by PersistentField(store)

    override fun clear() {
        upDownPresets = null
    }
}
