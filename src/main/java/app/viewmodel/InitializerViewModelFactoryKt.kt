package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 将 [initializer] 添加到工厂的映射中，它将被调用并与 extras 一起传入，
 * 以便构造类型为 [VM] 的 [ViewModel] 的实例。
 *
 * @param initializer 当要求创建类型为 [VM] 的 [ViewModel] 时应调用的 lambda 方法。
 */
public inline fun <reified VM : ViewModel> InitializerViewModelFactoryBuilder.addInitializer(
    noinline initializer: CreationExtras.() -> VM
) {
    // Reified VM fixes the key to the declared type argument, not the runtime class returned.
    addInitializer(VM::class, initializer)
}

/**
 * 使用 [builder] DSL 构造 [ViewModelProvider.Factory] 的实例
 */
public fun buildViewModelFactory(
    builder: InitializerViewModelFactoryBuilder.() -> Unit
): ViewModelProvider.Factory {
    // Each call uses a fresh builder, so separate factories share no initializers.
    return InitializerViewModelFactoryBuilder().apply(builder).build()
}
