package cn.dradaria.device.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.dradaria.device.entity.SearchKeywordHistory;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * DAO for search_keyword_history. getAllFlow and getAll run the same query with the newest time
 * first. The Flow variant returns a stream directly, while the other methods are suspend functions
 * returning Object.
 */
@Dao
public interface SearchKeywordHistoryDao {

    @Nullable
    @Query("SELECT * FROM search_keyword_history where keyword=:keyword")
    Object getByKeyword(@NotNull String keyword, @NotNull Continuation<? super SearchKeywordHistory> continuation);

    @NotNull
    @Query("SELECT * FROM search_keyword_history ORDER BY time DESC")
    Flow<List<SearchKeywordHistory>> getAllFlow();

    @Nullable
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(@NotNull SearchKeywordHistory gameMode, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    @Query("SELECT * FROM search_keyword_history ORDER BY time DESC")
    Object getAll(@NotNull Continuation<? super List<SearchKeywordHistory>> continuation);

    @Nullable
    @Query("DELETE FROM search_keyword_history")
    Object deleteAll(@NotNull Continuation<? super Unit> continuation);

    /**
     * Removes every row whose keyword equals the argument, not only the first match.
     */
    @Nullable
    @Query("DELETE FROM search_keyword_history where keyword=:keyword")
    Object deleteByKeyword(@NotNull String keyword, @NotNull Continuation<? super Unit> continuation);
}
