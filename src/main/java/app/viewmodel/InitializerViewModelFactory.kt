package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 基于多个 [Initializer] 的 [ViewModelProvider.Factory]。
 * 每个 [Initializer] 都知道要创建哪个 [ViewModel]。
 */
public class InitializerViewModelFactory(
    private vararg val initializers: Initializer<*>
) : ViewModelProvider.Factory {
    /**
     * 为给定的 [modelClass] 创建一个新的 [ViewModel]。
     * 为提供给工厂的每个 [Initializer] 调用，并与具有匹配类型的 [modelClass] 匹配的 [Initializer]
     * 是完成 [ViewModel] 构造的对象。
     *
     * @param modelClass 要创建的 [ViewModel] 的类
     * @param extras 创建对象时使用的额外信息
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // 取最后一个具有匹配类的 Initializer 所创建的对象
        val initializer = initializers
            .filter { it.clazz == modelClass }
            .map { it.initializer(extras) }
            .lastOrNull() as? T

        // 如果 initializer 为空，则抛出异常，因为没有提供这个类！
        return initializer
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
