package cn.dradaria.externdevice.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.view.ContextThemeWrapper;

import cn.dradaria.externdevice.start.databinding.ActivityStartHome4Binding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The resource apk that tools/ResPipe.java links: Home3Activity's layout inflates by its fixed R.layout id, its
 * views are found by the fixed R.id values of the hand-written R class, and its texts read by R.string.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeLayoutResourcesTest {

    @Test
    public void homeLayoutInflatesWithItsFixedIdsAndStrings() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);

        View root = LayoutInflater.from(context).inflate(R.layout.activity_start_home4, null);
        ActivityStartHome4Binding binding = ActivityStartHome4Binding.bind(root);

        RadioButton me = root.findViewById(R.id.rd_my);
        assertSame(binding.rdMy, me);
        assertSame(binding.radioGroup, me.getParent());
        assertSame(binding.viewPager, root.findViewById(R.id.home_viewpager));
        assertEquals("Me", context.getString(R.string.gui_mine));
        assertEquals(context.getString(R.string.gui_mine), me.getText().toString());
        // the device tab is the one checked when the home opens
        assertEquals(R.id.rd_device_v4, binding.radioGroup.getCheckedRadioButtonId());
    }

    @Test
    public void consentDialogTextNamesBothDocuments() {
        Context context = RuntimeEnvironment.getApplication();
        String agreement = context.getString(cn.dradaria.cta.R.string.nubia_protocol2);
        String policy = context.getString(cn.dradaria.cta.R.string.private_policy);

        // CtaDialog and PrivacyIml put a link on the first occurrence of each title in this text.
        String text = String.format(context.getString(cn.dradaria.cta.R.string.please_cta_protocol), agreement, policy);

        assertTrue(text.indexOf(agreement) >= 0);
        assertTrue(text.indexOf(policy) >= 0);
    }
}
