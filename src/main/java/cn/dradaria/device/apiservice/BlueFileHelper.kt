/*
 * Stores one address per device in private SharedPreferences and loads address lists from text
 * into the BLEDBHelper table. The preference key is KEY_DEVICE_ADDRESS followed by the device's
 * string form, and a missing entry reads back as an empty string.
 */
package cn.dradaria.device.apiservice

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.neostore.ContextHolder
import java.io.BufferedReader

object BlueFileHelper {

    private val sp: SharedPreferences by lazy { ContextHolder.getContext().getSharedPreferences(FILE_BLUETOOTH_ADDRESS, Context.MODE_PRIVATE) }

    private const val TAG = "BlueFileHelper"
    const val FILE_BLUETOOTH_ADDRESS = "file_bluetooth_address"
    const val KEY_DEVICE_ADDRESS = "key_device_address"

    fun save(deviceCode :Device, address : String){

        sp.edit().putString(KEY_DEVICE_ADDRESS + deviceCode, address).apply()
    }

    fun get(deviceCode :Device): String {
        return sp.getString(KEY_DEVICE_ADDRESS+deviceCode,"")?:""
    }

    /**
     * Turns a 13-character string into a colon-separated address, so AABBCCXDDEEFF becomes
     * AA:BB:CC:DD:EE:FF; any other length gives an empty string.
     */
    fun String.convertMacAddress() : String{
        if (this.length == 13){
            val jianGeWeiziList = arrayOf(2,4,6,9,11)
            val result = StringBuilder()
            var counter = 0
            this.toCharArray().forEach{

                if (counter in jianGeWeiziList){
                    result.append(":")
                }
                // the character at index 6 is dropped
                if (counter != 6) {
                    result.append(it)
                }
                counter++
            }
            return result.toString()
        }
        return ""
    }

    fun readBlueAddressAndInsert(reader : BufferedReader, deviceCode : String, versionCode : String){

        // Rows for this device and version are deleted first, so the file replaces the earlier
        // list rather than adding to it.
        BLEDBHelper.clearBy(deviceCode, versionCode)
        reader.use{
            // The filtered sequence is lazy and is consumed by insertBlueAddress inside use, while
            // the reader is still open; lines that fail checkBluetoothAddress are skipped.
            val validAddressSequence = it.lineSequence().filter {
                BluetoothAdapter.checkBluetoothAddress(it)
            }

            BLEDBHelper.insertBlueAddress(validAddressSequence, versionCode,deviceCode)

        }
        Log.i(TAG, "insert $deviceCode finish ")
    }
}
