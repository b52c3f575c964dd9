/*
 * Holds one MutableStateFlow of BatteryInfo per device address, created on first lookup with null,
 * and converts between BatteryInfo arrays and GAIA BatteryLevel sets. updateLevels builds a
 * BatteryInfo and pushes it through updateBattery, so collectors of getBatteryFlow see the latest
 * reading.
 */
package cn.dradaria.device.bluetooth.headset.repository

import androidx.collection.ArraySet
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.utils.getDeviceTypeCode
import cn.dradaria.caltavo.BatteryInfo
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.Battery
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.BatteryLevel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

object HeadsetRepository {
    private const val TAG = "BatteryRepository"
    private val batteryStates = mutableMapOf<String, MutableStateFlow<BatteryInfo?>>()

    private fun createBatteryFlow(
        address:String,
        initValue:BatteryInfo? = null) : MutableStateFlow<BatteryInfo?> {
        val flow = MutableStateFlow(initValue)
        batteryStates[address] = flow
        return flow
    }


    //BatteryInfo To BatterySet
    fun toBatteryLevels(batteryInfo: BatteryInfo) : ArraySet<BatteryLevel>{
        val levels = ArraySet<BatteryLevel>()
        // Array order is left bud, right bud, case; fewer than three entries throws.
        val leftBudLevel = BatteryLevel(Battery.LEFT_DEVICE,batteryInfo.batteryLevel[0])
        val rightBudLevel = BatteryLevel(Battery.RIGHT_DEVICE,batteryInfo.batteryLevel[1])
        val caseLevel = BatteryLevel(Battery.CHARGER_CASE,batteryInfo.batteryLevel[2])
        levels.add(leftBudLevel)
        levels.add(rightBudLevel)
        levels.add(caseLevel)
        return levels
    }

    //BatterySet To BatteryInfo
    fun toBatteryInfo(levels:Set<BatteryLevel>,currAddress:String,deviceType: Device) : BatteryInfo{
        // A part missing from the set becomes -1, e.g. only LEFT_DEVICE at 80 gives [80, -1, -1].
        val leftBudLevel = levels.find { batteryLevel -> batteryLevel.battery ==  Battery.LEFT_DEVICE }?.level ?: -1
        val rightBudLevel = levels.find { batteryLevel -> batteryLevel.battery ==  Battery.RIGHT_DEVICE }?.level ?: -1
        val caseLevel = levels.find { batteryLevel -> batteryLevel.battery ==  Battery.CHARGER_CASE }?.level ?: -1

        val batteryLevel = intArrayOf(leftBudLevel,rightBudLevel,caseLevel)
        return BatteryInfo(currAddress,deviceType.getDeviceTypeCode(),IntArray(3),batteryLevel)
    }

    fun getBatteryFlow(address: String): MutableStateFlow<BatteryInfo?> {
        // Callers that collect before any update first see null.
        return batteryStates[address] ?: createBatteryFlow(address)
    }

    // 清除所有电池状态数据
    fun clearBatteryStates() {
        // Collectors of old flows stop receiving updates, since the next getBatteryFlow for that
        // address creates a new flow.
        batteryStates.clear()
    }
    
    fun updateBattery(batteryInfo: BatteryInfo){
        NeoLog.debug(TAG,"updateBattery $batteryInfo")
        val address = batteryInfo.address
        // Address must be non-null; StateFlow skips emission when the new value equals the current
        // one.
        getBatteryFlow(address!!).update { batteryInfo }
    }

    fun updateLevels(levels: Set<BatteryLevel>,currAddress: String,deviceType:Device){
        // An empty set is ignored rather than stored as all -1 levels.
        if(levels.isEmpty())return
        val newBatteryInfo = toBatteryInfo(levels,currAddress,deviceType)
        updateBattery(newBatteryInfo)
    }
}
