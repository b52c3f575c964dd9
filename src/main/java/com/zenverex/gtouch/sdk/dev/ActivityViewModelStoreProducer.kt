/*
 * Returns a lambda that reads the activity's view-model store only when invoked.
 */
package com.zenverex.gtouch.sdk.dev

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

fun ActivityViewModelStoreProducer(activity: ComponentActivity): () -> ViewModelStore {
    return { activity.viewModelStore }
}
