package cn.dradaria.device.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.dradaria.device.entity.NetworkAccelerationStatusMode;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * DAO for network_acclerate_gameinfo. The suspend methods return Object per the Kotlin coroutine
 * convention. Only getAllLive returns its holder directly and needs no Continuation.
 */
@Dao
public interface NetworkAccelerationDao {

    @Nullable
    @Query("SELECT * FROM network_acclerate_gameinfo")
    Object getAll(@NotNull Continuation<? super List<NetworkAccelerationStatusMode>> continuation);

    @Nullable
    @Query("DELETE FROM network_acclerate_gameinfo")
    Object deleteAll(@NotNull Continuation<? super Unit> continuation);

    /**
     * The row is matched by packageName alone, as the DELETE statement in the implementation
     * shows.
     */
    @Nullable
    @Delete
    Object delete(@NotNull NetworkAccelerationStatusMode gameMode, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(@NotNull NetworkAccelerationStatusMode gameMode, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    @Query("SELECT * FROM network_acclerate_gameinfo where packageName=:packageName")
    Object getByPackageName(@NotNull String packageName, @NotNull Continuation<? super NetworkAccelerationStatusMode> continuation);

    @NotNull
    @Query("SELECT * FROM network_acclerate_gameinfo")
    LiveData<List<NetworkAccelerationStatusMode>> getAllLive();
}
