/*
 * Mirrors the device's user EQ state from publications delivered to musicListener: the user band
 * count, the per-band configuration and the selected set. handleInfo caches each value and passes
 * it to every EqListener. The request methods only send messages through sendRequest, and their
 * results arrive later through handleInfo. fetchUserSetBandsConfiguration reads the cached band
 * count, so it needs a USER_SET_BANDS_NUMBER reply, prompted by requestBandsNumber, to have
 * arrived first. registerListener and clearListeners start and end the subscription.
 */
package cn.dradaria.device.manager3.eq

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.manager3.sendRequest
import com.qualcomm.qti.gaiaclient.core.data.MusicProcessingInfo
import com.qualcomm.qti.gaiaclient.core.data.Reason
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.a_2
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.j_2
import com.qualcomm.qti.gaiaclient.core.requests.qtil.c0_2
import com.qualcomm.qti.gaiaclient.core.requests.qtil.o0_2
import com.qualcomm.qti.gaiaclient.core.requests.qtil.SetValueRangeRequest
import com.qualcomm.qti.gaiaclient.core.requests.qtil.u_2
import cn.dradaria.externdevice.util.JsonUtil
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.n_2
import gaia.service.GaiaClientService

class EqRepository : EqSource {
    private val TAG = "EQRepository"
    /**
     * Stays null until a USER_SET_BANDS_NUMBER publication carrying an Int arrives.
     */
    private var userBandsNumber: Int? = null
    private val listeners = ArrayList<EqSource.EqListener>()
    private var currentSet: j_2? = null
    private var userConfiguration: List<a_2>? = null
    val musicListener = object : n_2 {
        override fun u(info: MusicProcessingInfo?, reason: Reason?) {
        }

        // Publications with a null info are logged and then ignored.
        override fun d0(info: MusicProcessingInfo?, value: Any?) {
            NeoLog.info(TAG, "onEQInfo $info $value")
            info?.let {
                handleInfo(it, value)
            }
        }

    }

    /**
     * A value of an unexpected type is dropped without touching the cache or notifying listeners,
     * and kinds other than the three handled here are ignored.
     */
    private fun handleInfo(infoStr: MusicProcessingInfo, value: Any?) {
        when (infoStr) {
            MusicProcessingInfo.USER_SET_BANDS_NUMBER -> {
                if (value is Int) {
                    userBandsNumber = value
                    listeners.forEach {
                        it.onBrandsNumUpdate(value)
                    }
                }
            }

            MusicProcessingInfo.USER_SET_CONFIGURATION -> {
                if (value is List<*>) {
                    // The cast is unchecked, so the elements are not checked here; a list holding
                    // other types would fail only later, where elements are read as a_2.
                    val listConfig = value as List<a_2>

                    userConfiguration = listConfig
                    listeners.forEach {
                        it.onUserSetConfiguration(listConfig)
                    }
                }
            }

            MusicProcessingInfo.SELECTED_SET -> {
                if (value is j_2) {

                    currentSet = value
                    // currentSet keeps the whole j_2, while listeners receive only the result of
                    // b().
                    val i = value.b()

                    listeners.forEach {
                        it.onEQChange(i)
                    }
                }

            }

            else -> {
            }
        }
    }

    override fun setUserBandGain(start: Int, end: Int, values: DoubleArray) {
        NeoLog.info(TAG, "setUserBandGain $start $end ${JsonUtil.instance.toJson(values)}")
        // The start and end indices and the values go out unchanged, and no check is made against
        // the known band count.
        sendRequest(SetValueRangeRequest(start, end, values))
    }

    override fun addListener(l: EqSource.EqListener) {
        listeners.add(l)
    }

    override fun removeListener(l: EqSource.EqListener) {
        listeners.remove(l)
    }

    override fun requestBandsNumber() {
        sendRequest(u_2(MusicProcessingInfo.USER_SET_BANDS_NUMBER, null))
    }

    fun registerListener() {
        val publicationManager = GaiaClientService.getPublicationManager()
        publicationManager.d(musicListener)
    }

    fun clearListeners() {
        listeners.clear()
        val publicationManager = GaiaClientService.getPublicationManager()
        publicationManager.b(musicListener)
    }


    /**
     * The range is inclusive and zero-based; for example, 5 bands give 0..4, while an unknown band
     * count gives end = -1.
     */
    override fun fetchUserSetBandsConfiguration() {
        val start = 0
        val end = (userBandsNumber ?: 0) - 1
        NeoLog.info(TAG, "fetchUserSetBrandsConfiguration $start $end")
        // The literal 0 here has the same value as start.
        sendRequest(c0_2(0, end))
    }

    override fun requestSelectedSet() {
        sendRequest(u_2(MusicProcessingInfo.SELECTED_SET, null))
    }

    override fun selectSet(i: Int) {
        // The index is wrapped in a new j_2 and sent; any change to currentSet comes only from a
        // later SELECTED_SET publication.
        val deviceSetting = j_2(i)
        sendRequest(o0_2(deviceSetting))
    }
}
