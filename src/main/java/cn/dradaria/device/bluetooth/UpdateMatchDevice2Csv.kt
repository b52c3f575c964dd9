/*
 * Overwrites the given file with a CSV of every matched device. It writes a header row, then one
 * row per device with its id, unity code, code and resolved resource string.
 */
package cn.dradaria.device.bluetooth

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.getStringValue
import java.io.File
import java.io.FileWriter

internal fun updateMatchDevice2Csv(csvFile: File) {
    val csvWriter = FileWriter(csvFile)
    // use closes the writer even if a write throws.
    csvWriter.use {
        csvWriter.write("id,equipName,backgroundName,des\n")
        AllDeviceManager.getMatchedDevices().forEach {
            csvWriter.write("${it.eId},${it.deviceCode.unityCode},${it.deviceCode.code},${getStringValue(it.deviceCode.deviceRes)}\n")
            NeoLog.debug("AllDeviceManager", "updateMatchDevice2Csv device : $it")
        }
    }
}
