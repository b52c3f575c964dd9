package cn.dradaria.device.dao

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import cn.dradaria.device.entity.FHLogin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    @Test
    fun loginIsKeptPerPhoneNumberAndReplaced() = runBlocking {
        val dao = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext()).getFHLoginDao()
        dao.insertLogin(FHLogin("130", "t1", "u1", "a"))
        dao.insertLogin(FHLogin("130", "t2", "u1", "a"))
        assertEquals("t2", dao.getLoginByTel("130")!!.token)
        assertEquals(1, dao.getAllLogins().size)
        dao.deleteAllLogins()
        assertNull(dao.getLoginByTel("130"))
    }
}
