package cn.dradaria.device.bluetooth.ghandle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zenverex.gtouch.sdk.GTouchDeviceManager;
import com.zenverex.gtouch.sdk.entity.ConnectData;
import com.zenverex.gtouch.sdk.entity.GTouchDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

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

    /** Once the poll finds the pad attached, the search stops polling. */
    @Test
    public void pollingStopsWhenThePadIsFound() throws Exception {
        Field current = GTouchDeviceManager.class.getDeclaredField("currentDevice");
        current.setAccessible(true);
        Pa3142HandleManager.INSTANCE.startSearch(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        current.set(GTouchDeviceManager.getInstance(), new GTouchDevice(new ConnectData("PELDETRA Cyber Gamepad"), true));
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            Handler handler = (Handler) field("handler");
            assertFalse(handler.hasCallbacks((Runnable) field("pollRunnable")));
        } finally {
            current.set(GTouchDeviceManager.getInstance(), null);
        }
    }

    /** Leaving the screen while the pad is still being searched for ends the search's polling. */
    @Test
    public void leavingTheScreenStopsTheSearchPolling() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Pa3142HandleManager.INSTANCE.attachActivity(activity);
        Pa3142HandleManager.INSTANCE.startSearch(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Pa3142HandleManager.INSTANCE.onActivityDestroyed(activity);

        Handler handler = (Handler) field("handler");
        assertFalse(handler.hasCallbacks((Runnable) field("pollRunnable")));
    }

    private static Object field(String name) throws Exception {
        Field f = Pa3142HandleManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }
}
