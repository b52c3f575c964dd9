package cn.dradaria.device.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.dradaria.device.entity.NetworkAccelerationStatusMode

/**
 * DAO for network_acclerate_gameinfo. Only getAllLive returns its holder directly and is no
 * suspend function.
 */
@Dao
interface NetworkAccelerationDao {
    @Query("SELECT * FROM network_acclerate_gameinfo")
    suspend fun getAll(): List<NetworkAccelerationStatusMode>

    @Query("DELETE FROM network_acclerate_gameinfo")
    suspend fun deleteAll()

    /**
     * The row is matched by packageName alone, as the DELETE statement in the implementation
     * shows.
     */
    @Delete
    suspend fun delete(gameMode: NetworkAccelerationStatusMode)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(gameMode: NetworkAccelerationStatusMode)

    @Query("SELECT * FROM network_acclerate_gameinfo where packageName=:packageName")
    suspend fun getByPackageName(packageName: String): NetworkAccelerationStatusMode?

    @Query("SELECT * FROM network_acclerate_gameinfo")
    fun getAllLive(): LiveData<List<NetworkAccelerationStatusMode>>
}
