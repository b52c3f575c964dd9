/*
 * Keeps the set of batteries the device supports and the latest reported levels, and passes level
 * reports on to registered listeners. Levels can only be asked for once the supported set is
 * known. So requestBatteryLevels either asks with that set directly, or first requests the set and
 * leaves fetchPending set. The SupportedBatteriesListener callback then sends the deferred
 * request. registerPublications is needed before either reply can arrive.
 */
package cn.dradaria.device.manager3.battery

import androidx.collection.ArraySet
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.manager3.sendRequest
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.Battery
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.BatteryLevel
import com.qualcomm.qti.gaiaclient.core.requests.qtil.a0_2
import com.qualcomm.qti.gaiaclient.core.requests.qtil.SetBatteriesRequest
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.SupportedBatteriesListener
import gaia.service.GaiaClientService

class BatteryRepository : BatteryControl {

    /**
     * Replaced wholesale on every supported-batteries reply; a null reply leaves it empty.
     */
    private val supportedBatteries = mutableSetOf<Battery>()

    private val batteryLevels = mutableSetOf<BatteryLevel>()

    /**
     * An ArraySet, so adding a listener that is already present has no effect.
     */
    private val listeners = ArraySet<BatteryControl.BatteryLevelsListener>()


    // Set when levels were asked for before the supported batteries were known
    private var fetchPending: Boolean = false

    override fun addBatteryListener(listener: BatteryControl.BatteryLevelsListener) {
        listeners.add(listener)
    }

    override fun removeBatteryListener(listener: BatteryControl.BatteryLevelsListener) {
        listeners.remove(listener)
    }

    /**
     * Example: the first call, with nothing known, sends a0_2 and sets fetchPending; the reply
     * fills the set and sends SetBatteriesRequest. Later calls send SetBatteriesRequest at once.
     * If the device reported an empty set, every call requests the set again.
     */
    override fun requestBatteryLevels() {
        NeoLog.info(TAG, "fetchBatteryLevels ");
        if (supportedBatteries.isEmpty()) {
            requestSupportedBatteries();
            fetchPending = true
        } else {
            fetchPending = false
            requestBatteryLevels2()
        }
    }

    fun requestSupportedBatteries() {
        sendRequest(a0_2());
    }

    private fun requestBatteryLevels2() {
        sendRequest(SetBatteriesRequest(supportedBatteries));
    }


    companion object {
        private const val TAG = "BatteryRepository"
    }

    private val publicationListener: SupportedBatteriesListener = object : SupportedBatteriesListener {
        override fun onSupportedBatteries(supBatt: Set<Battery>?) {
            NeoLog.info(
                TAG, "Battery supported ${supBatt?.size}"
            );
            supportedBatteries.clear();
            supportedBatteries.addAll(supBatt ?: setOf())
            // The deferred request goes out even when the reply was null or empty, in which case
            // it carries an empty set.
            if (fetchPending) {
                fetchPending = false;
                requestBatteryLevels2()
            }
        }

        // Listeners get the raw argument, which may be null, while the cache stores an empty set
        // for null.
        override fun onBatteryLevels(level: Set<BatteryLevel>?) {
            NeoLog.info(TAG, "levels $level");
            batteryLevels.clear();
            batteryLevels.addAll(level ?: setOf())
            for (l in listeners) {
                l.onBatteryLevels(level)
            }
        }
    }

    fun registerPublications() {
        GaiaClientService.getPublicationManager().d(publicationListener)
    }

    /**
     * Only listeners are cleared; supportedBatteries and batteryLevels are kept, so a later
     * requestBatteryLevels skips asking for the supported batteries again.
     */
    fun unregisterPublications() {
        listeners.clear();
        GaiaClientService.getPublicationManager().b(publicationListener)
    }

}
