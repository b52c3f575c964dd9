package cn.dradaria.cta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Agreeing stores the consent, so the next start reports done at once and shows no dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CtaDialogTest {
    private int done;

    private final ResultListener listener = new ResultListener() {
        @Override
        public void onDone() {
            done++;
        }
    };

    @Test
    public void agreedConsentIsStoredSoTheSecondStartSkipsTheDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CtaDialog cta = CtaDialog.getInstance();
        assertTrue(cta.shouldShow(activity));

        cta.show2(activity, listener, (title, url) -> { });
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(0, done);
        shown.findViewById(R.id.footer_confirm_button).performClick();
        assertEquals(1, done);
        assertFalse(cta.shouldShow(activity));

        ShadowDialog.reset();
        cta.show2(activity, listener, (title, url) -> { });
        assertEquals(2, done);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
