package cn.dradaria.device.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.dradaria.device.entity.GameMode

/**
 * Room DAO for start_game_mode. Each method is a Kotlin suspend function.
 */
@Dao
interface GameModeDao {

    @Query("SELECT * FROM start_game_mode")
    suspend fun getAll(): List<GameMode>

    @Insert(onConflict= OnConflictStrategy.REPLACE)
    suspend fun insert(gameMode: GameMode)

    @Query("SELECT * FROM start_game_mode where packageName=:packageName")
    suspend fun getByPackageName(packageName: String): GameMode?
}
