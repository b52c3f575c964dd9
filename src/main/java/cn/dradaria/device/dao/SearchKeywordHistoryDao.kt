package cn.dradaria.device.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.dradaria.device.entity.SearchKeywordHistory

import kotlinx.coroutines.flow.Flow

/**
 * DAO for search_keyword_history. getAllFlow and getAll run the same query with the newest time
 * first. The Flow variant returns a stream directly, while the other methods are suspend functions.
 */
@Dao
interface SearchKeywordHistoryDao {
    @Query("SELECT * FROM search_keyword_history where keyword=:keyword")
    suspend fun getByKeyword(keyword: String): SearchKeywordHistory?

    @Query("SELECT * FROM search_keyword_history ORDER BY time DESC")
    fun getAllFlow(): Flow<List<SearchKeywordHistory>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(gameMode: SearchKeywordHistory)

    @Query("SELECT * FROM search_keyword_history ORDER BY time DESC")
    suspend fun getAll(): List<SearchKeywordHistory>

    @Query("DELETE FROM search_keyword_history")
    suspend fun deleteAll()

    /**
     * Removes every row whose keyword equals the argument, not only the first match.
     */
    @Query("DELETE FROM search_keyword_history where keyword=:keyword")
    suspend fun deleteByKeyword(keyword: String)
}
