package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelFactoryDsl
import kotlin.reflect.KClass

/**
 * DSL，用于构造基于 [Initializer] 的 [ViewModelProvider.Factory]。
 *
 * @see InitializerViewModelFactory
 * @see addInitializer
 * @see build
 */
@ViewModelFactoryDsl
public class InitializerViewModelFactoryBuilder {
    /**
     * Kept in insertion order. The factory calls every initializer matching the class and returns
     * the last result.
     */
    private val initializers = mutableListOf<Initializer<*>>()

    /**
     * 将 [initializer] 添加到工厂的映射中，它将被调用并与 extras 一起传入，
     * 以便为提供的 [clazz] 构造 [ViewModel] 的实例。
     *
     * @param clazz 此 [initializer] 构造的 [ViewModel] 的类
     * @param initializer 当要求创建类型为 [T] 的 [ViewModel] 时应调用的 lambda 方法。
     */
    public fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: CreationExtras.() -> T
    ) {
        // Classes are compared by equality, so a subclass request never matches its parent's
        // initializer.
        initializers.add(Initializer(clazz.java, initializer))
    }

    /**
     * 构造对应于此构建器的 [ViewModelProvider.Factory] 实例。
     */
    public fun build(): ViewModelProvider.Factory {
        // The array is a copy, so initializers added after build do not reach this factory.
        return InitializerViewModelFactory(*initializers.toTypedArray())
    }
}
