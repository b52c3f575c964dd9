/*
 * Creates the SDK's persistent stores from an Android Context, building each one on first access
 * through lazyLogged and caching it afterwards. The auth, group, up/down preset and base-URL
 * stores all wrap the one lazily obtained DataStore, so reading any of them first initialises it.
 * The parameter cache instead uses its own private SharedPreferences file.
 */
package io.mimi.sdk.core.internal.graph

import android.content.Context
import android.content.SharedPreferences
import io.mimi.sdk.core.internal.api.dns.cache.PersistentBaseUrlStorageBroker
import io.mimi.sdk.core.internal.processing.ParamCache
import io.mimi.sdk.core.internal.processing.SharedPrefsParamCache
import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.securestore.AuthStore
import io.mimi.sdk.core.securestore.DataStore
import io.mimi.sdk.core.securestore.GroupStore
import io.mimi.sdk.core.securestore.PersistentAuthStore
import io.mimi.sdk.core.securestore.UpDownPresetStore
import io.mimi.sdk.core.securestore.UpDownPresetStoreImpl

internal class DataModule(private val context: Context) {

    /**
     * Obtained through DataStore.instance once per DataModule and shared by four stores.
     */
    private val dataStore: DataStore by lazyLogged {
        DataStore.instance(context)
    }

    val authStore: AuthStore by lazyLogged {
        PersistentAuthStore(
            store = dataStore
        )
    }

    val groupStore: GroupStore by lazyLogged {
        // Besides dataStore, the group store also receives the shared moshi instance.
        GroupStore(
            dataStore,
            moshi
        )
    }

    val upDownPresetStore: UpDownPresetStore by lazyLogged {
        UpDownPresetStoreImpl(
            store = dataStore
        )
    }

    val paramCache: ParamCache by lazyLogged {
        SharedPrefsParamCache(
            prefs = provideCacheBackingPreferences()
        )
    }

    val baseUrlCacheStore: PersistentBaseUrlStorageBroker by lazyLogged {
        PersistentBaseUrlStorageBroker(store = dataStore)
    }

    // HELPERS
    private fun provideCacheBackingPreferences(): SharedPreferences {
        // The file name decides where cached processing parameters persist, so changing it leaves
        // values stored under the old name unread.
        return context.getSharedPreferences("mimi_processing_cache", Context.MODE_PRIVATE)
            ?: error("PreferencesFactory not yet set up")
    }

}
