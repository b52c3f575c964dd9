package cn.dradaria.device.ui3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The light-mode / key-function picker of the V4 setting screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OptionPickerDialogTest {

    private final List<ChoiceItem> picked = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    private AlertDialog show(Activity activity, int selected) {
        new OptionPickerDialog().show(activity, android.R.string.dialog_alert_title,
                Arrays.asList("Breathe", "Colorful", "All on"), Collections.emptyList(),
                index -> index == selected,
                item -> { picked.add(item); return Unit.INSTANCE; },
                () -> { events.add("confirm"); return Unit.INSTANCE; },
                () -> { events.add("cancel"); return Unit.INSTANCE; });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void okReportsTheCheckedOptionWithItsPositionByte() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AlertDialog dialog = show(activity, 1);

        // The option the screen reports as current starts checked; OK reports it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, picked.size());
        assertEquals("Colorful", picked.get(0).getName());
        assertEquals(1, picked.get(0).getIndex());
        assertArrayEquals(new byte[]{1}, picked.get(0).getValue());
        assertEquals(Collections.singletonList("confirm"), events);
    }

    @Test
    public void aTappedOptionReplacesTheCheckedOneAndCancelReportsNothing() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AlertDialog dialog = show(activity, 0);
        ListView list = dialog.getListView();
        list.performItemClick(list.getChildAt(2), 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, picked.get(0).getIndex());
        assertArrayEquals(new byte[]{2}, picked.get(0).getValue());

        picked.clear();
        events.clear();
        AlertDialog second = show(activity, -1);
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, picked.size());
        assertEquals(Collections.singletonList("cancel"), events);
    }
}
