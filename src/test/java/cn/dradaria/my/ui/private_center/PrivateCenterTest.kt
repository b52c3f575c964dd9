package cn.dradaria.my.ui.private_center

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dradaria.my.R
import cn.dradaria.my.openPrivateCenter
import cn.dradaria.neostore.ContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The My tab opens the privacy centre with the login state; only a logged-in user gets the
 * account-closing entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrivateCenterTest {

    private fun open(isLogin: Boolean): Activity {
        ContextHolder.init(RuntimeEnvironment.getApplication())
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        caller.openPrivateCenter(isLogin)
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(PrivateCenterActivity::class.java, intent).setup().get()
    }

    @Test
    fun accountClosingShowsOnlyWhenLoggedIn() {
        assertEquals(View.VISIBLE, open(true).findViewById<View>(R.id.ll_account_destroy).visibility)
        assertEquals(View.GONE, open(false).findViewById<View>(R.id.ll_account_destroy).visibility)
    }

    @Test
    fun shareListRowShowsItsText() {
        val row = open(false).findViewById<ViewGroup>(R.id.ll_share_list)
        assertEquals(row.context.getString(cn.dradaria.baseres.R.string.sdk_share), (row.getChildAt(0) as TextView).text.toString())
        assertTrue(row.height > 0)
    }
}
