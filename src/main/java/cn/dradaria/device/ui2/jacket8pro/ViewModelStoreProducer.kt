/*
 * Returns the activity's view model store on each call, for APIs that take a store-producing
 * function.
 */
package cn.dradaria.device.ui2.jacket8pro

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore{
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
