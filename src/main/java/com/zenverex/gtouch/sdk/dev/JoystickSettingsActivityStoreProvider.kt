/*
 * Supplies the activity's own ViewModelStore on every call, so ViewModels resolved through it live
 * as long as that activity.
 */
package com.zenverex.gtouch.sdk.dev

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class JoystickSettingsActivityStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
