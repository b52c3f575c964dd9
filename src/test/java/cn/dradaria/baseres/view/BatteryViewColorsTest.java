package cn.dradaria.baseres.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.dradaria.baseres.R;

/**
 * A layout's battery_color_has colours the full bar and battery_color_no the used part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatteryViewColorsTest {
    private final AttributeSet attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.battery_color_has, "#FF00FF00")
            .addAttribute(R.attr.battery_color_no, "#FFFF0000")
            .build();

    @Test
    public void batteryView2TakesBothColours() {
        assertColours(new BatteryView2(RuntimeEnvironment.getApplication(), attrs));
    }

    @Test
    public void batteryHorizontalView4TakesBothColours() {
        assertColours(new BatteryHorizontalView4(RuntimeEnvironment.getApplication(), attrs));
    }

    private static void assertColours(View view) {
        assertEquals(Color.GREEN, colour(view, R.id.battery_full));
        assertEquals(Color.RED, colour(view, R.id.battery_level_used));
    }

    private static int colour(View view, int id) {
        return ((ColorDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getColor();
    }
}
