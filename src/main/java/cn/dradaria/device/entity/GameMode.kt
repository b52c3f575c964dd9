/*
 * Room entity for table start_game_mode, one row per package name, holding app types, game mode
 * and timestamp.
 */
package cn.dradaria.device.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "start_game_mode")
data class GameMode(
    @PrimaryKey
    var packageName: String = "",
    var appName: String = "",
    var appType: Int = 1, // AppType，应用信息中的应用类型
    var localAppType: Int = 1, // AppType，本地统计的应用类型
    var gameMode: Int = 1, //游戏模式
    var timeStamp: Long = 0,
)
