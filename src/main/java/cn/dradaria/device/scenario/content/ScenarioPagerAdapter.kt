/*
 * Supplies one scenario page per device and makes the list look endless. getCount reports
 * Int.MAX_VALUE, a wraps each position back onto dataList, and getRealCount gives the true size.
 */
package cn.dradaria.device.scenario.content

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.m0_2

import cn.dradaria.baseres.view.RealCountProvider
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.entity.ScenarioDevice

class ScenarioPagerAdapter(
    val scenarioId: Long,
    val dataList: List<ScenarioDevice>,
    fragmentActivity: FragmentActivity
) : m0_2(fragmentActivity.supportFragmentManager), RealCountProvider {

    private var lastDataSize = 0

    /**
     * Picks the page class by deviceCode and uses UnsupportedScenarioFragment for unknown codes.
     * For example, with 3 devices position 7 uses dataList[1], while the unwrapped 7 is the
     * position passed to putScenarioArguments.
     */
    override fun a(position: Int): Fragment {
        val device = dataList[position % dataList.size]
        val fragment = when (device.deviceCode) {
            Device.JACKET -> ScenarioColorFragment()
            Device.JACKET2 -> Jacket2ScenarioFragment()
            Device.JACKET3 -> Jacket3ScenarioFragment()
            Device.JACKET4 -> ScenarioFanFragment()
            Device.CHARGE -> ChargeScenarioFragment()
            Device.BH4010 -> Bh4010ScenarioFragment()
            else -> UnsupportedScenarioFragment()
        }
        putScenarioArguments(fragment, scenarioId, device.deviceCode, position)
        return fragment
    }

    // Effectively endless so the pager can loop over the devices.
    override fun getCount(): Int {
        // An empty list reports 0, so a caller that respects the count never reaches the modulo in
        // a, which would throw for size 0.
        return if (dataList.isEmpty()) 0 else Int.MAX_VALUE
    }

    override fun getRealCount(): Int {
        return dataList.size
    }

    /**
     * After the first notifyDataSetChanged with a non-empty list, every page reports
     * POSITION_NONE. Before that, the superclass decides.
     */
    override fun getItemPosition(obj: Any): Int {
        return if (lastDataSize > 0) POSITION_NONE else super.getItemPosition(obj)
    }

    override fun notifyDataSetChanged() {
        lastDataSize = dataList.size
        super.notifyDataSetChanged()
    }
}
