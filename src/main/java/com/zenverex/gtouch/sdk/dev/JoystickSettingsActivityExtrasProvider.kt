/*
 * Supplies ViewModel creation extras: the producer's extras when it exists and returns non-null,
 * otherwise the activity's default extras.
 */
package com.zenverex.gtouch.sdk.dev

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class JoystickSettingsActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return (extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras)
    }

}
