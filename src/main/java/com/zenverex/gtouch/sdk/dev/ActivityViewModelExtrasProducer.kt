/*
 * Returns a lambda that resolves creation extras on each invocation.
 */
package com.zenverex.gtouch.sdk.dev

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

fun ActivityViewModelExtrasProducer(
    extrasProducer: (() -> CreationExtras)?,
    activity: ComponentActivity,
): () -> CreationExtras {
    return {
        // A null producer means the activity's default extras are used.
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
