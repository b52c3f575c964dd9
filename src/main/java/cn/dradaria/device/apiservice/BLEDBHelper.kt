/*
 * Keeps a local SQLite table that maps Bluetooth addresses to a device code and version code, with
 * an in-memory map in front of it for lookups. The helper and writable database are opened lazily
 * on first use. Rows enter through the two insert methods, which skip any address already stored.
 * findBlueAddressBy checks the memory map first, then queries the table and remembers each row it
 * finds. clearBy deletes rows for a device and version and empties the memory map.
 */
package cn.dradaria.device.apiservice

import android.bluetooth.BluetoothAdapter
import android.content.ContentValues
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.neostore.ContextHolder

object BLEDBHelper {

    private const val TAG = "DBHelper"
    /**
     * Created only when db is first touched, so ContextHolder.getContext() is first called at that
     * moment.
     */
    private val helper by lazy { InnerDBHelper(ContextHolder.getContext()) }
    private val db by lazy { helper.writableDatabase }

    private const val DB_NAME = "device.db"
    private const val VERSION = 1
    private const val TB_BLUETOOTH_ADDRESS_MAP = "tb_bluetooth_address_map"

    // look up bluetooth address  by { cacheBluetoothAddressInfoList, db }
    private val cacheBluetoothAddressInfoList = linkedMapOf<String, BluetoothAddressInfo>()

    suspend fun findBlueAddressBy(address: String?, deviceCode: String): BluetoothAddressInfo? {

        // A null or malformed address returns null before either the memory map or the table is
        // consulted.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return null

        // A memory hit is decided by address alone. Since address is the table's primary key and
        // inserts ignore conflicts, an entry stored under another device code means no row exists
        // for this pair, so null is returned without a query.
        cacheBluetoothAddressInfoList[address ?: ""]?.let {
            if (it.device_code == deviceCode) {
                NeoLog.info(TAG, "look address[$address] in cache device list ,find match deviceCode[$deviceCode] ")
                return it
            } else {
                NeoLog.info(TAG, "look address[$address] by cache device list  ,but don't match deviceCode[$deviceCode] ")
                return null
            }
        }

        val queryResultInfo = BluetoothAddressInfo()
        val cursor = try {
            db.rawQuery(
                "select * from $TB_BLUETOOTH_ADDRESS_MAP where address=? and device_code=? limit 1",
                arrayOf(address, deviceCode)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // On a query error, null is returned and nothing is cached, so the next call queries
            // again.
            return null
        }

        try {
            // No matching row returns null without caching, so a miss reaches the table again on
            // every call.
            if (cursor == null || cursor.count == 0) {
                NeoLog.info(TAG, "$address $deviceCode cursor is empty")
                return null
            }

            if (cursor.moveToNext()) {
                queryResultInfo.device_code = cursor.getString(cursor.getColumnIndex("device_code"))
                queryResultInfo.address = cursor.getString(cursor.getColumnIndex("address"))
                queryResultInfo.version_code = cursor.getString(cursor.getColumnIndex("version_code"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        // Stored under the address exactly as passed in, so the next call with the same string is
        // served from memory.
        cacheBluetoothAddressInfoList[address ?: ""] = queryResultInfo
        return queryResultInfo
    }

    fun insertBlueAddress(address: String, version_code: String, device: Device) {

        try {
            val contentValues = ContentValues()
            contentValues.put("device_code", device.code)
            // Only this overload upper-cases the address; with CONFLICT_IGNORE an address already
            // in the table keeps its first row.
            contentValues.put("address", address.uppercase())
            contentValues.put("version_code", version_code)
            val l = db.insertWithOnConflict(TB_BLUETOOTH_ADDRESS_MAP, "", contentValues, SQLiteDatabase.CONFLICT_IGNORE)
            NeoLog.debug(TAG, "insert row $l")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inserts every address from the lazy sequence inside one transaction, storing each as given;
     * the count includes addresses skipped as duplicates.
     */
    fun insertBlueAddress( addressList : Sequence<String>,version_code: String, device_code: String) {

        try {
            db.beginTransaction()
            var counter = 0
            addressList.forEach {
                counter++
                val contentValues = ContentValues()
                contentValues.put("device_code", device_code)
                contentValues.put("address", it)
                contentValues.put("version_code", version_code)
                db.insertWithOnConflict(TB_BLUETOOTH_ADDRESS_MAP, "", contentValues, SQLiteDatabase.CONFLICT_IGNORE)
            }

            NeoLog.debug(TAG, "insert count $counter")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.setTransactionSuccessful()
            db.endTransaction()
        }

    }

    fun clearBy(deviceCode: String, versionCode: String) {
        try {
            db.execSQL("delete  from $TB_BLUETOOTH_ADDRESS_MAP where device_code=? and version_code=?", arrayOf(deviceCode, versionCode))
            // The whole memory map is emptied, not just matching entries, because it is keyed by
            // address only; later lookups go back to the table.
            cacheBluetoothAddressInfoList.clear()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    class InnerDBHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, VERSION, { }) {

        override fun onCreate(db: SQLiteDatabase?) {
            Log.i(TAG, "InnerDBHelper onCreate")
            // address is the primary key, so the table holds at most one device and version per
            // address.
            db?.execSQL("create table $TB_BLUETOOTH_ADDRESS_MAP(address text primary key  ,device_code text, version_code text)")
        }

        override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            Log.i(TAG, "InnerDBHelper onUpgrade")
        }
    }
}
