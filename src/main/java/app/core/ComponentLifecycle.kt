package app.core

/**
 * 组件生命周期：注册到 ComponentRegistry 时 build()，destroyAll() 时 destroy()。
 */
interface ComponentLifecycle {
    fun build()

    fun destroy() {
    }
}
