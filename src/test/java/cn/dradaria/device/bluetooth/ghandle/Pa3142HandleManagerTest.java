package cn.dradaria.device.bluetooth.ghandle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class Pa3142HandleManagerTest {

    /** Picking the pad again: the first dialog's late dismiss leaves the new dialog's views to the search. */
    @Test
    public void aSecondSearchKeepsItsDialogViews() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Pa3142HandleManager.INSTANCE.attachActivity(activity);
        try {
            Pa3142HandleManager.INSTANCE.startSearch(true);
            Pa3142HandleManager.INSTANCE.startSearch(true);
            shadowOf(Looper.getMainLooper()).idle();

            Field binding = Pa3142HandleManager.class.getDeclaredField("dialogBinding");
            binding.setAccessible(true);
            assertNotNull(binding.get(null));
        } finally {
            Pa3142HandleManager.INSTANCE.onActivityDestroyed(activity);
        }
    }
}
