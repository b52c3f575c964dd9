package app.core

/**
 * A start-up component: [ComponentRegistry] calls build() when it is registered and destroy()
 * from destroyAll().
 */
interface ComponentLifecycle {
    fun build()

    fun destroy() {
    }
}
