package cn.dradaria.device.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import cn.dradaria.device.entity.FHLogin;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface FhLoginDao {
    /**
     * onConflict 1 is Room's REPLACE, so inserting an existing tel overwrites that row.
     */
    @Nullable
    @Insert(onConflict = 1)
    Object insertLogin(@NotNull FHLogin user, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    @Query("SELECT * FROM fh_login")
    Object getAllLogins(@NotNull Continuation<? super List<FHLogin>> continuation);

    /**
     * Resumes with null when no row has this tel.
     */
    @Nullable
    @Query("SELECT * FROM fh_login where tel=:tel")
    Object getLoginByTel(@NotNull String tel, @NotNull Continuation<? super FHLogin> continuation);

    @Nullable
    @Query("DELETE FROM fh_login")
    Object deleteAllLogins(@NotNull Continuation<? super Unit> continuation);
}
