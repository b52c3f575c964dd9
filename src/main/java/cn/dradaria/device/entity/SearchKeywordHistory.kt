/*
 * Room entity for table search_keyword_history, storing a keyword with a time value.
 */
package cn.dradaria.device.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_keyword_history")
data class SearchKeywordHistory(
        @PrimaryKey(autoGenerate = true)
        var id:Long = 0,
        var keyword:String = "",
        var time: Long = 0
)
