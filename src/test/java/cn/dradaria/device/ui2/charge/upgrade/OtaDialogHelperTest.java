package cn.dradaria.device.ui2.charge.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.dradaria.neostore.ContextHolder;

/** The OTA dialogs: one failure dialog at a time, and reset() (the start screen's call) lifts the guard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OtaDialogHelperTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OtaDialogHelper.INSTANCE.reset();
    }

    @After
    public void tearDown() {
        OtaDialogHelper.INSTANCE.dismissDialog();
        OtaDialogHelper.INSTANCE.reset();
    }

    @Test
    public void aSecondFailureRequestIsIgnoredUntilResetLiftsTheGuard() {
        OtaDialogHelper.INSTANCE.showFailedDialog(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());

        OtaDialogHelper.INSTANCE.showFailedDialog(activity);
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // reset() clears the flags only; the next request then replaces the open dialog.
        OtaDialogHelper.INSTANCE.reset();
        OtaDialogHelper.INSTANCE.showFailedDialog(activity);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(!first.isShowing());
    }

    @Test
    public void aNewVersionPromptReplacesTheOpenDialog() {
        OtaDialogHelper.INSTANCE.showFailedDialog(activity);
        Dialog failed = ShadowDialog.getLatestDialog();

        OtaDialogHelper.INSTANCE.showNewVersionDialog(activity, true, "Faster charging", () -> kotlin.Unit.INSTANCE);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotSame(failed, prompt);
        assertTrue(!failed.isShowing());

        OtaDialogHelper.INSTANCE.dismissDialog();
        assertTrue(!prompt.isShowing());
    }
}
