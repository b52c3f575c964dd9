/*
 * Hands out the activity's default ViewModel factory as a function, reading it again on every
 * call.
 */
package com.zenverex.gtouch.sdk.dev

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
