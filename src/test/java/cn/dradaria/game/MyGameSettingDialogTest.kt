package cn.dradaria.game

import androidx.fragment.app.FragmentActivity
import cn.dradaria.device.R
import cn.dradaria.device.ui2.ghandle.model.NetworkAccelerateApp
import cn.dradaria.device.viewmodel.scopes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** My games' mode dialog stores the mode of the row that is tapped: HID 0, EvveVel 1, GTouch 2. */
@RunWith(RobolectricTestRunner::class)
class MyGameSettingDialogTest {
    @Test
    fun eachRowStoresItsOwnMode() {
        // As in a fresh process: an earlier test's game tab, still open in this JVM, would share the dialog's view-model.
        scopes.clear()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val app = NetworkAccelerateApp().apply { packageName = "com.example.racer" }
        for ((row, mode) in listOf(R.id.cl_mode_hid to 0, R.id.cl_mode_evvevel to 1, R.id.clc_mode_gtouch to 2)) {
            val dialog = MyGameSettingDialog()
            dialog.showNow(activity.supportFragmentManager, "mode")
            dialog.viewModel.selectedApp.value = app
            dialog.requireView().findViewById<android.view.View>(row).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(mode, app.gameMode)
        }
    }
}
