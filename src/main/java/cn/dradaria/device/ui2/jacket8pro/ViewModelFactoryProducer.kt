/*
 * Returns the activity's default view model factory on each call, for APIs that take a
 * factory-producing function.
 */
package cn.dradaria.device.ui2.jacket8pro

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity):()-> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
