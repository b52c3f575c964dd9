package com.zenverex.gtouch.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverex.gtouch.sdk.databinding.BleStatusText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The gamepad module's mapper, loaded by name by the app's merged mapper, binds the vibration
 * screen's layout (portrait tag) to its binding class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBinderMapperImplTest {

    @Test
    public void vibrationLayoutInflatesThroughTheGamepadMapper() {
        Application context = RuntimeEnvironment.getApplication();
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.activity_vibration_setup_layout, null, false);
        assertTrue(binding instanceof BleStatusText);
        assertEquals(R.layout.activity_vibration_setup_layout,
                new DataBinderMapperImpl().getLayoutId("layout/activity_vibration_setup_layout_0"));
    }
}
