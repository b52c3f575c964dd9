/*
 * Mirrors each Boolean emitted by a flow onto the swAuto switch of the bound layout.
 */
package cn.dradaria.device.ui3.bh4010

import cn.dradaria.device.databinding.ActivityBh4010Binding
import kotlinx.coroutines.flow.FlowCollector

internal class CheckedFlowCollector(
    private val binding: ActivityBh4010Binding,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        applyChecked(value)
    }

    private fun applyChecked(checked: Boolean) {
        // The switch shows only the last emitted value, as each emission overwrites the one
        // before.
        binding.swAuto.isChecked = checked
    }
}
