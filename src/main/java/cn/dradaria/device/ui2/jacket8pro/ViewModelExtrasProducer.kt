/*
 * Supplies view model creation extras on each call, using the given producer when present and
 * otherwise the activity's default extras.
 */
package cn.dradaria.device.ui2.jacket8pro

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,private val activity: ComponentActivity) : () -> CreationExtras{
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
