/*
 * Top-level shape of an upgrade reply, a status code plus optional version data, parsed from JSON
 * with Gson.
 */
package cn.dradaria.upgrade.abroad.repository.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import app.util2.Logger

@Keep
data class ResultData(val code: Int, val data: AbroadVersionData?) {
    companion object {
        @JvmStatic
        fun convertToJsonBean(response: String?): ResultData? {
            try {
                response?.let {
                    return Gson().fromJson<ResultData>(response, ResultData::class.java)
                }
            } catch (e: Exception) {
                Logger.error("convertToJsonBean", e.message)
                return null
            }
            return null
        }
    }

    /**
     * A code of 0 is treated as success; the repository also checks data for null before using it.
     */
    fun isHasData() = code == 0
}
