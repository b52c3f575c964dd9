/*
 * Collects Boolean values; on each true it calls activity.fetchData twice, 800 ms apart, and
 * ignores false.
 */
package cn.dradaria.device.ui3.bh4010

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class OnCreatedCollector(val activity: BH4010ActivityV2): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) return
        activity.fetchData()
        delay(800)
        activity.fetchData()
    }
}
