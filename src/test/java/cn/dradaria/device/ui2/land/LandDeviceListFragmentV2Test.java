package cn.dradaria.device.ui2.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.dradaria.device.R;
import cn.dradaria.device.bluetooth.ConnectObservable;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.entity.MatchedDevice;
import cn.dradaria.device.newble.registry.PairedDeviceRegistry;

/** The landscape device list: placeholders are no devices, so with only them it shows its empty state (the category row). */
@RunWith(RobolectricTestRunner.class)
public class LandDeviceListFragmentV2Test {

    @Test
    public void onlyPlaceholdersShowTheEmptyState() {
        List<MatchedDevice> kept = new ArrayList<>();
        PairedDeviceRegistry.INSTANCE.removeMatchedDevices(kept::add);
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.JACKET, "fake_device_address", 0, false, 1, 0, false));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            LandDeviceListFragmentV2 fragment = LandDeviceListFragmentV2.Companion.newInstance();
            controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.hsv).getVisibility());
            assertEquals(View.GONE, fragment.requireView().findViewById(R.id.main_card_recycler).getVisibility());
        } finally {
            controller.pause().stop().destroy();
            PairedDeviceRegistry.INSTANCE.removeMatchedDevices(d -> true);
            kept.forEach(PairedDeviceRegistry.INSTANCE::addMatchedDevice);
        }
    }

    @Test
    public void returningToTheListLetsTheCardsConnectAgain() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            LandDeviceListFragmentV2 fragment = LandDeviceListFragmentV2.Companion.newInstance();
            controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            // The user leaves for another screen and comes back.
            controller.pause().stop().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ConnectObservable.INSTANCE.isConnected());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
