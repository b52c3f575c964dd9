package cn.dradaria.device.manager3.eq

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.a_2

/**
 * The equaliser of a GAIA headset: the user bands, their gains and the selected preset set.
 * Answers arrive at the added listeners.
 */
interface EqSource {
    fun setUserBandGain(start: Int, end: Int, values: DoubleArray)

    fun addListener(l: EqListener)

    fun removeListener(l: EqListener)

    fun requestBandsNumber()

    fun fetchUserSetBandsConfiguration()

    fun requestSelectedSet()

    fun selectSet(i: Int)

    interface EqListener {
        fun onBrandsNumUpdate(count: Int)

        fun onUserSetConfiguration(band: List<a_2>)

        fun onEQChange(presetType: Int)
    }
}
