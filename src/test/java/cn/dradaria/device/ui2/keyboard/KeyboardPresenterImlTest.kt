package cn.dradaria.device.ui2.keyboard

import androidx.fragment.app.FragmentActivity
import cn.dradaria.device.bluetooth.keyboard.KeyboardManagerV3
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The keyboard screen's presenter. */
@RunWith(RobolectricTestRunner::class)
class KeyboardPresenterImlTest {
    @Test
    fun initializeBindsTheScreenToTheManager() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = KeyboardManagerV3("11:22:33:44:55:7D")
        try {
            KeyboardPresenterIml(null, manager).initialize(screen)
            assertSame(screen, manager.context)
        } finally {
            manager.release2()
        }
    }
}
