/*
 * Room database with three entity tables at schema version 3. getDatabase hands out one
 * process-wide instance, built lazily, and callers reach the tables through its DAOs. The
 * companion also creates named folders under the app's external files directory.
 */
package cn.dradaria.device.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import cn.dradaria.device.entity.FHLogin
import cn.dradaria.device.entity.GameMode
import cn.dradaria.device.entity.NetworkAccelerationStatusMode
import cn.dradaria.neostore.ContextHolder
import java.io.File

@Database(entities = [GameMode::class, NetworkAccelerationStatusMode::class, FHLogin::class], version = 3)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getFHLoginDao(): FhLoginDao

    abstract fun getGameModeDao(): GameModeDao

    abstract fun getNetworkAccelerationStatusModeDao(): NetworkAccelerationDao


    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        // 获取数据库实例，如果 instance 为空则创建一个新的数据库实例
        fun getDatabase(context: Context): AppDatabase {
            // Double-checked locking: the volatile field lets the fast path skip the lock, and the
            // second null check inside synchronized stops two threads that both saw null from
            // building two databases.
            return instance ?: synchronized(this) {
                // Builds with the application context, so the singleton holds no activity.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "user_database"
                ).build().also { instance = it }
            }
        }

        // 获取或者创建外部存储目录
        fun getOrCreateDirectory(dirName: String): String {
            val appContext = ContextHolder.getAppContext()
            // For dirName "logs" this gives the external files path plus "/logs/", with a trailing
            // slash so file names can be appended.
            val downloadFolderPath =
                appContext?.getExternalFilesDir("")?.path + "/" + dirName + "/"
            val downloadFolder = File(downloadFolderPath)
            // 确保文件夹存在
            downloadFolder.mkdirs()
            return downloadFolderPath
        }

    }
}
