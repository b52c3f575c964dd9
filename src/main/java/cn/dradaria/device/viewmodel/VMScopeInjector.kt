package cn.dradaria.device.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

val scopes = HashMap<String, VMStore>()

/**
 * Fills each VMScope-annotated field from the store of its scope name. Owners sharing a name
 * receive the same ViewModel instance per field type.
 */
fun LifecycleOwner.injectViewModels() {
    javaClass.declaredFields.forEach { field ->
        // Kotlin may put the annotation of a `lateinit var` on the property (its synthetic
        // get<Name>$annotations method) rather than on the backing field.
        (field.getAnnotation(VMScope::class.java) ?: javaClass.declaredMethods.firstOrNull {
            it.name == "get${field.name.replaceFirstChar { c -> c.uppercase() }}\$annotations"
        }?.getAnnotation(VMScope::class.java))?.let { annotation ->
            val scopeName = annotation.scopeName
            val store = if (scopes.keys.contains(scopeName)) {
                scopes[scopeName]!!
            } else {
                VMStore().apply { scopes[annotation.scopeName] = this }
            }.apply { register(this@injectViewModels) }

            // NewInstanceFactory needs a public no-argument constructor on the field's type.
            val factory = ViewModelProvider.NewInstanceFactory()
            val provider = ViewModelProvider(store, factory)
            val viewModel: ViewModel = provider[field.type as Class<ViewModel>]
            field.isAccessible = true
            field.set(this, viewModel)
        }
    }
}

/**
 * Entry point the screens call before reading their VMScope fields.
 */
object VMScopeInjector {
    @JvmStatic
    fun injectViewModels(owner: LifecycleOwner) = owner.injectViewModels()
}
