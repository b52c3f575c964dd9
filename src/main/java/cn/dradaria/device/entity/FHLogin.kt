/*
 * Room entity stored in table fh_login with token, uid and username, keyed by tel.
 */
package cn.dradaria.device.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "fh_login")
data class FHLogin(
        @PrimaryKey
        var tel:String="",
        var token:String="",
        var uid:String="",
        var username:String="",
)
