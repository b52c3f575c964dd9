package cn.dradaria.device.ui4.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.dradaria.commonui.app.NubiaAlertDialog;
import cn.dradaria.device.bluetooth.AllDeviceManager;
import cn.dradaria.device.bluetooth.Device;
import cn.dradaria.device.databinding.DeviceItemV4Binding;
import cn.dradaria.device.entity.ConnectionStatusAwareHomeDevice;
import cn.dradaria.device.entity.MatchedDevice;
import cn.dradaria.device.newble.registry.PairedDeviceRegistry;
import cn.dradaria.device.ui4.devicelist.adapter.DeviceGridViewAdapter;
import cn.dradaria.device.ui2.charge.ChargeActivityV3;

/** The home device grid: a saved device's card opens its screen by device code, and deleting it drops the card. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentV4Test {
    private static final String ADDRESS = "11:22:33:44:55:77";
    private static final String JACKET = "11:22:33:44:55:78";
    private static final String FAKE = "fake_device_address";

    private ActivityController<FragmentActivity> controller;

    @After
    public void forget() {
        // Destroying the host clears the list's view model, which leaves the process-wide registry's listeners.
        controller.pause().stop().destroy();
        PairedDeviceRegistry.INSTANCE.removeMatchedDevices(d -> d.getAddress().equals(ADDRESS)
                || d.getAddress().equals(JACKET) || d.getAddress().equals(FAKE));
    }

    @Test
    public void listHoldsExactlyTheSavedDevicesOnStartAndAfterASave() throws Exception {
        // The placeholder that AllDeviceManager.initFakeDeviceData adds for a type, beside one saved charger.
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.BOX_2, FAKE, 0, false, 1, 0, false));
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.CHARGE, ADDRESS, 0, false, 1, 0, false));
        // As the home screen starts: the tab is added while its activity is created and shown at once.
        controller = Robolectric.buildActivity(FragmentActivity.class).create();
        DeviceListFragmentV4 fragment = new DeviceListFragmentV4();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = find(fragment.requireView());
        assertTrue(addresses(list).contains(ADDRESS));
        assertFalse(addresses(list).contains(FAKE));

        AllDeviceManager.INSTANCE.saveMatchedDevice(Device.JACKET, JACKET, true);
        for (int i = 0; i < 100 && !addresses(list).contains(JACKET); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(addresses(list).containsAll(java.util.Arrays.asList(ADDRESS, JACKET)));
        assertFalse("a placeholder card is shown", addresses(list).contains(FAKE));
    }

    private static java.util.Set<String> addresses(RecyclerView list) {
        java.util.Set<String> all = new java.util.HashSet<>();
        for (Object item : ((DeviceGridViewAdapter) list.getAdapter()).getDeviceList()) {
            if (item instanceof ConnectionStatusAwareHomeDevice) {
                all.add(((ConnectionStatusAwareHomeDevice) item).getDevice().getAddress());
            }
        }
        return all;
    }

    @Test
    public void cardOpensItsScreenAndDeleteRemovesIt() throws Exception {
        PairedDeviceRegistry.INSTANCE.addMatchedDevice(new MatchedDevice(0, Device.CHARGE, ADDRESS, 0, false, 1, 0, false));
        // As the home screen does: the tab's fragment is added while its activity is created, then shown.
        controller = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentActivity host = controller.get();
        DeviceListFragmentV4 fragment = new DeviceListFragmentV4();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = find(fragment.requireView());
        RecyclerView.ViewHolder card = card(list);
        assertNotNull("no card for the saved charger", card);
        card.itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ChargeActivityV3.class.getName(), opened.getComponent().getClassName());
        assertEquals(ADDRESS, opened.getStringExtra("K_ADDRESS"));

        card.itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceItemV4Binding.bind(card(list).itemView).ivDelete.performClick();
        ((NubiaAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && card(list) != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull("the deleted charger's card is still shown", card(list));
    }

    private static RecyclerView.ViewHolder card(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        java.util.List<Object> items = ((DeviceGridViewAdapter) list.getAdapter()).getDeviceList();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            Object item = items.get(holder.getBindingAdapterPosition());
            if (item instanceof ConnectionStatusAwareHomeDevice
                    && ADDRESS.equals(((ConnectionStatusAwareHomeDevice) item).getDevice().getAddress())) {
                return holder;
            }
        }
        return null;
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            RecyclerView found = find(group.getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
