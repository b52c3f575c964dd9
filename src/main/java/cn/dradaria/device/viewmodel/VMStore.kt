/*
 * Keeps one lazily created ViewModelStore for a named scope and clears it once every registered
 * lifecycle host is destroyed. Each new host gets its own lifecycle observer. On the last
 * ON_DESTROY the store is cleared and this instance is removed from the shared scopes map, but
 * only if it is still found in that map.
 */
package cn.dradaria.device.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class VMStore: ViewModelStoreOwner {
    private var store: ViewModelStore? = null

    override val viewModelStore: ViewModelStore
        get() = ensureStore()

    private val hosts = ArrayList<LifecycleOwner>()

    private fun ensureStore(): ViewModelStore {
        if (store == null) {
            store = ViewModelStore()
        }
        return store!!
    }

    fun register(host: LifecycleOwner) {
        // A host already in the list is skipped, so registering the same host again adds no second
        // observer.
        if (!hosts.contains(host)) {
            hosts.add(host)
            host.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        host.lifecycle.removeObserver(this)
                        hosts.remove(host)
                        if (hosts.isEmpty()) {
                            scopes.entries.find { it.value == this@VMStore }?.let {
                                store?.clear()
                                scopes.remove(it.key)
                            }
                        }
                        return
                    }
                }
            })
        }
    }
}
