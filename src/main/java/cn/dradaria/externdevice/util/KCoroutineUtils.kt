/*
 * Launches a block on Dispatchers.IO in GlobalScope, tied to no lifecycle, so nothing cancels it
 * automatically.
 */
package cn.dradaria.externdevice.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun launchGlobalIO(block: suspend CoroutineScope.() -> Unit) {
    GlobalScope.launch(Dispatchers.IO, block = block)
}
