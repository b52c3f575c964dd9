package app.viewmodel

/**
 * [ViewModelProvider.Factory.create] 使用的一组额外数据。
 */
public abstract class CreationExtras internal constructor() {
    // 存储额外数据的 [Map]
    internal val extras = mutableMapOf<Key<*>, Any?>()

    /**
     * 用于定义特定类型扩展元素的键接口。
     *
     * @param T 此键允许存在的值的类型
     */
    public interface Key<T>

    /**
     * 与 [Key] 关联的值，如果存在的话。否则返回 `null`
     *
     * @param key 扩展元素的键
     * @return 与 [key] 关联的值，或不存在时为 `null`。
     */
    public abstract operator fun <T> get(key: Key<T>): T?

    /**
     * 不包含扩展的 [CreationExtras] 实现。
     */
    public object Empty : app.viewmodel.CreationExtras() {
        // Always null for any key. Copying Empty into MutableCreationExtras adds no entries.
        override fun <T> get(key: Key<T>): T? = null
    }
}
