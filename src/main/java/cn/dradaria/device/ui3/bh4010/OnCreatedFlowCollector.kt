package cn.dradaria.device.ui3.bh4010

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class OnCreatedFlowCollector(
    private val activity: BH4010Activity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onLoadingChanged(value)
    }

    private suspend fun onLoadingChanged(loading: Boolean) {
        // False is ignored; only true triggers the two fetches.
        if (!loading) return
        activity.fetchData()
        // Fetch once more after a short pause, then clear the flag
        delay(800)
        activity.fetchData()
        activity.connectionStateFlow.value = false
    }
}
