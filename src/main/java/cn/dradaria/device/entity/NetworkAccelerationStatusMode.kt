/*
 * Room entity keyed by package name, storing an app's name and an integer acceleration flag.
 */
package cn.dradaria.device.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "network_acclerate_gameinfo")
data class NetworkAccelerationStatusMode(
    @PrimaryKey var packageName: String = "",
    var appName: String = "",
    var isAccelerating: Int = 0
)
