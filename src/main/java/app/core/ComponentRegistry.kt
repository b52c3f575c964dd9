/*
 * Keeps one process-wide list of lifecycle components plus one optional Context. register calls
 * build on each component as it is added, and destroyAll destroys every registered component and
 * then clears both the list and the Context.
 */
package app.core

/**
 * 组件注册表：用集合管理生命周期组件。
 */
object ComponentRegistry {
    private val components = mutableListOf<ComponentLifecycle>()

    // 当前的context，destroyAll() 时置空。
    private var currentContext: android.content.Context? = null

    /**
     * Returns the registry itself so registrations can be chained.
     */
    fun register(component: ComponentLifecycle): ComponentRegistry {
        components.add(component)
        component.build()
        return this
    }

    /**
     * 销毁所有组件并清空context。
     */
    fun destroyAll() {
        components.forEach { it.destroy() }
        components.clear()
        currentContext = null
    }

    fun setCurrentContext(context: android.content.Context?): ComponentRegistry {
        currentContext = context
        return this
    }

    fun getCurrentContext(): android.content.Context? = currentContext
}
