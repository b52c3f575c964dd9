package cn.dradaria.device.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import cn.dradaria.device.entity.FHLogin

@Dao
interface FhLoginDao {
    /**
     * onConflict 1 is Room's REPLACE, so inserting an existing tel overwrites that row.
     */
    @Insert(onConflict = 1)
    suspend fun insertLogin(user: FHLogin)

    @Query("SELECT * FROM fh_login")
    suspend fun getAllLogins(): List<FHLogin>

    /**
     * Resumes with null when no row has this tel.
     */
    @Query("SELECT * FROM fh_login where tel=:tel")
    suspend fun getLoginByTel(tel: String): FHLogin?

    @Query("DELETE FROM fh_login")
    suspend fun deleteAllLogins()
}
