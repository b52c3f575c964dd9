/*
 * Turns the negative index getColumnIndex gives for a missing column into null.
 */
package app.db

import android.database.Cursor

/**
 * 返回列的索引，列不存在时返回 null
 */
fun Cursor.getColumnIndexOrNull(columnName: String): Int? {
    with(getColumnIndex(columnName)) {
        return if (this < 0) null else this
    }
}
