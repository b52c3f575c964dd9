package cn.dradaria.device.ui4.devicelist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;

import cn.dradaria.device.databinding.BleOnlyOneDialogBinding2;
import cn.dradaria.device.databinding.DeviceAdddeviceV4Binding;
import cn.dradaria.device.databinding.DeviceGridHeaderBinding;
import cn.dradaria.device.databinding.DeviceItemV4Binding;
import cn.dradaria.device.databinding.DeviceToupingV4Binding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device tab's grid cells and the category screen's connect dialog inflate through their view bindings:
 * bind() throws when a layout lacks a view the binding requires.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceGridLayoutsTest {

    @Test
    public void gridCellsAndConnectDialogBindEveryRequiredView() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);

        DeviceItemV4Binding item = DeviceItemV4Binding.inflate(inflater, null, false);
        // the battery row holds the battery view the grid adapter fills
        assertSame(item.llBattery, item.bvBox.getParent());

        assertNotNull(DeviceAdddeviceV4Binding.inflate(inflater, null, false).tvDeviceName);
        assertNotNull(DeviceGridHeaderBinding.inflate(inflater, null, false).header);
        assertNotNull(DeviceToupingV4Binding.inflate(inflater, null, false).flow);
        assertNotNull(BleOnlyOneDialogBinding2.inflate(inflater, null, false).loadingIndicator);
    }
}
