/*
 * Keeps the user's selected scenario id, saving it to private shared preferences and telling
 * listeners and device managers when it changes. Until an id is set in memory, reads fall back to
 * the saved value, which defaults to the "no scenario" id 0. The scenario catalog is parsed once
 * from a bundled JSON asset and cached in memory. Display strings for each entry are filled in
 * from string resources.
 */
package cn.dradaria.device.scenario

import android.content.Context
import android.content.SharedPreferences
import cn.dradaria.baseres.utils.getResourceId
import cn.dradaria.baseres.utils.getStringValue
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.entity.MatchedDevice
import cn.dradaria.device.entity.Scenario
import cn.dradaria.neostore.ContextHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import kotlin.io.readText

object ScenarioManager {
    private const val LOG_TAG = "ScenarioManager"

    private const val PREFS_NAME = "scenario"
    private const val MODE_KEY = "mode"

    private const val NO_SCENARIO_ID = 0L

    // Marks that the in-memory id is not set and the saved one should be read
    private val UNSET_ID = -1L

    private val prefsLazy = lazy { createPrefs() }

    /**
     * This starts as UNSET_ID, and getCurrentScenarioId does not store the loaded value here, so
     * every read goes to preferences until select, restore or reset assigns an id.
     */
    private var currentScenarioId = UNSET_ID

    private val scenarios = ArrayList<Scenario>()
    private val listeners = ArrayList<ScenarioChangeListener>()

    val noScenarioId: Long
        get() = NO_SCENARIO_ID

    fun removeListener(subscriber: ScenarioChangeListener) {
        listeners.remove(subscriber)
    }

    fun addListener(subscriber: ScenarioChangeListener) {
        listeners.add(subscriber)
    }

    fun getCurrentScenarioId(): Long {
        // For example, on a fresh start with nothing saved, this returns 0, so isScenarioActive is
        // false.
        return if (currentScenarioId == UNSET_ID) loadSavedId() else currentScenarioId
    }

    fun isScenarioActive(): Boolean {
        return getCurrentScenarioId() != NO_SCENARIO_ID
    }

    /**
     * This only sets the in-memory id: nothing is written to preferences and no listener is told.
     */
    fun restoreScenarioId(scenarioId: Long) {
        currentScenarioId = scenarioId
    }

    fun selectScenario(scenarioId: Long) {
        currentScenarioId = scenarioId
        saveId(scenarioId)
        // Notification happens after the save, so a listener that reads the id back sees the new
        // value.
        notifyListeners(getCurrentScenarioId())
    }

    fun reset() {
        // The key is removed rather than set to 0, but a later read still gives 0 because that is
        // loadSavedId's default.
        currentScenarioId = NO_SCENARIO_ID
        clearSavedMode()
        notifyListeners(getCurrentScenarioId())
    }

    fun getScenarioListFlow(): Flow<List<Scenario>> = flow {
        // Only the first collection parses the asset. Each later one emits the cached list object
        // itself.
        val scenarioList = if (scenarios.isEmpty()) {
            val json = ContextHolder.getAppContext().assets.open("scenario.json")
                .bufferedReader().use { it.readText() }
            val scenarioList1 = Gson().fromJson<List<Scenario>>(json, TypeToken.getParameterized(List::class.java, Scenario::class.java).type)
                ?: emptyList<Scenario>()
            // Text is looked up by names built from the ids, for example sc_mode_3 and sc_msg_3
            // for id 3, and sc_catetory_ plus catetoryId.
            scenarioList1.forEach { sc ->
                sc.catetory =
                    getStringValue(getResourceId("sc_catetory_${sc.catetoryId}", "string"))
                sc.mode =
                    getStringValue(getResourceId("sc_mode_${sc.id}", "string"))
                sc.msg =
                    getStringValue(getResourceId("sc_msg_${sc.id}", "string"))
            }
            scenarios.clear()
            scenarios.addAll(scenarioList1)
            scenarioList1
        } else {
            scenarios
        }
        emit(scenarioList)
    }

    fun getScenarioById(id: Long): Flow<Scenario?> =
        getScenarioListFlow().transform { value ->
            emit(value.find { it.id == id })
        }

    private fun notifyListeners(scenarioId: Long) {
        listeners.forEach { subscriber ->
            subscriber.onScenarioChange(scenarioId)
        }
        // Each device manager is reached once per distinct deviceCode, even when several matched
        // devices share that code.
        getDistinctDevices().forEach { matchedDevice ->
            AllDeviceManager.findManagerFor(matchedDevice)
                ?.onScenarioChange(scenarioId)
        }
    }

    private fun saveId(scenarioId: Long) {
        getPrefs().edit().putLong(MODE_KEY, scenarioId).apply()
    }

    private fun loadSavedId() = getPrefs().getLong(MODE_KEY, 0)

    private fun clearSavedMode() {
        getPrefs().edit().remove(MODE_KEY).apply()
    }

    private fun getPrefs(): SharedPreferences {
        return prefsLazy.value
    }

    private fun createPrefs(): SharedPreferences {
        return ContextHolder.getAppContext()
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getDistinctDevices(): List<MatchedDevice> {
        val distinctDeviceCodes = ArrayList<MatchedDevice>()
        val seen = HashSet<Any?>()
        AllDeviceManager.getMatchedDevices().forEach {
            // Only the first device seen for each deviceCode is kept, in the order the matched
            // devices are returned.
            if (seen.add(it.deviceCode)) {
                distinctDeviceCodes.add(it)
            }
        }
        return distinctDeviceCodes
    }
}
