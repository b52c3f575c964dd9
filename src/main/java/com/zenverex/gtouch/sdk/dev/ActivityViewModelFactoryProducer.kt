/*
 * Returns a lambda that reads the activity's default view-model factory only when invoked.
 */
package com.zenverex.gtouch.sdk.dev

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

fun ActivityViewModelFactoryProducer(activity: ComponentActivity): () -> ViewModelProvider.Factory {
    return { activity.defaultViewModelProviderFactory }
}
