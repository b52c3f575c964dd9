package cn.dradaria.device.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.dradaria.device.R;
import cn.dradaria.device.ui3.bh4028.viewmodel.BH4028ViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The BH4028 screen's binding, chosen by the device module's mapper for its layout: the view model's connection state switches the
 * power views and its firmware version reaches the version text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityBh4028BindingImplTest {

    @Test
    public void connectionAndFirmwareVersionReachTheViews() {
        Application context = RuntimeEnvironment.getApplication();
        ActivityBh4028BindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.activity_bh4028, null, false);
        View root = binding.getRoot();
        BH4028ViewModel viewModel = new BH4028ViewModel();
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.leftButton.getVisibility());
        assertEquals(View.GONE, binding.rightButton.getVisibility());

        viewModel.getConnected().setValue(true);
        viewModel.getFirmwareVersion().setValue("1.0.7");
        binding.setViewModel(viewModel);
        binding.executePendingBindings();

        assertEquals(View.GONE, binding.leftButton.getVisibility());
        assertEquals(View.VISIBLE, binding.rightButton.getVisibility());
        assertEquals("1.0.7", binding.deviceNameText.getText().toString());
        assertSame(binding.modeThreeD.getRoot(), root.findViewById(R.id.mode3d));
    }

    /** Before the headset reports its levels, both gauges show unknown (not 0 %). */
    @Test
    public void gaugesShowUnknownUntilTheHeadsetReports() {
        ActivityBh4028BindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.activity_bh4028, null, false);
        binding.setViewModel(new BH4028ViewModel());
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.rightBattery.findViewById(cn.dradaria.baseres.R.id.tv_unknown).getVisibility());
        assertEquals(View.VISIBLE, binding.centerBattery.findViewById(cn.dradaria.baseres.R.id.tv_unknown).getVisibility());
    }
}
