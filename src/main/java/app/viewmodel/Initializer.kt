package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 创建 [T] 的工厂函数
 */
public class Initializer<T : ViewModel>(public val clazz: Class<T>, public val initializer: (CreationExtras) -> T)
