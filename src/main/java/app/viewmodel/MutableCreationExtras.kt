package app.viewmodel

/**
 * [CreationExtras] 的可变版本，允许存储按 [Key] 索引的不同类型。
 *
 * @param [initialExtras] 要复制到此实例中的初始 [CreationExtras]
 */
public class MutableCreationExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {
    init {
        // Entries are copied into this map. Later puts on either instance do not show in the
        // other.
        extras.putAll(initialExtras.extras)
    }

    override fun <T> get(key: Key<T>): T? {
        // 安全转换，因为我们在插入时维护条件
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }

    /**
     * 将值与给定的 key 关联起来。
     *
     * @param key 用于引用值的键
     * @param t 与键关联的值
     */
    public fun <T> set(key: Key<T>, t: T) {
        // This replaces any earlier value for the key. A null value is stored and read back as
        // null.
        extras[key] = t
    }
}
