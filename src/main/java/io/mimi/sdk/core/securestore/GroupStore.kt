/*
 * Keeps the saved groups and the active group as two separately keyed entries in one DataStore,
 * each read and written through a property delegate.
 */
package io.mimi.sdk.core.securestore

import androidx.annotation.Keep
import com.squareup.moshi.Moshi
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.util.PersistentField
import io.mimi.sdk.core.util.PersistentListField

@Keep
internal class GroupStore(
    store: DataStore,
    moshi: Moshi,
) {
    companion object {
        const val KEY_GROUPS = "GROUPS"
        const val KEY_ACTIVE_GROUP = "ACTIVE_GROUP"
    }

    /**
     * The list delegate takes Moshi and the MimiGroup element class as arguments, unlike the
     * single-object delegate below.
     */
    @PersistentListField.Key(name = KEY_GROUPS)
    internal var groups: List<MimiGroup>? by PersistentListField(store, moshi, MimiGroup::class.java)

    @PersistentField.Key(name = KEY_ACTIVE_GROUP)
    internal var activeGroup: MimiGroup? by PersistentField(store)

    internal fun clear() {
        groups = null
        activeGroup = null
    }
}
