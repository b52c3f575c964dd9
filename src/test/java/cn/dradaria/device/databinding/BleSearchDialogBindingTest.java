package cn.dradaria.device.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dradaria.device.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The search dialog's binding takes a layout without the close view, as its close field is optional. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleSearchDialogBindingTest {

    @Test
    public void bindsLayoutWithoutCloseView() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.ble_search_dialog, null, false);
        View close = root.findViewById(R.id.d_close);
        ((ViewGroup) close.getParent()).removeView(close);

        BleSearchDialogBinding binding = BleSearchDialogBinding.bind(root);

        assertNull(binding.close);
        assertNull(binding.closeButton);
        assertNotNull(binding.title);
    }
}
