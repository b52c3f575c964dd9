package cn.dradaria.device.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.dradaria.device.entity.GameMode;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Room DAO for start_game_mode. Each method is a Kotlin suspend function, so the Object return is
 * either the result or the coroutine-suspended marker.
 */
@Dao
public interface GameModeDao {

    @Nullable
    @Query("SELECT * FROM start_game_mode")
    Object getAll(@NotNull Continuation<? super List<GameMode>> continuation);

    @Nullable
    @Insert(onConflict= OnConflictStrategy.REPLACE)
    Object insert(@NotNull GameMode gameMode, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    @Query("SELECT * FROM start_game_mode where packageName=:packageName")
    Object getByPackageName(@NotNull String packageName, @NotNull Continuation<? super GameMode> continuation);
}
