package cn.dradaria.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dradaria.cta.CtaDisplay;
import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.externdevice.start.StartDeeplinkDelegate;

/**
 * The app's pcgame/detail link becomes the nortarex fh_game detail link, which the manifest routes to
 * PCGameDetailsActivity; the screen reads the game id from it.
 */
@RunWith(RobolectricTestRunner.class)
public class PCGameDetailsLinkTest {
    @Test
    public void detailLinkOpensTheDetailsScreenWithItsGameId() {
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false);
        StartDeeplinkDelegate start = Robolectric.buildActivity(StartDeeplinkDelegate.class, new Intent(
                Intent.ACTION_VIEW, Uri.parse("externdevice://cn.dradaria.externdevice/pcgame/detail?id=42")))
                .create().get();
        Intent link = shadowOf(start).getNextStartedActivity();
        assertEquals(Uri.parse("nortarex://fh_game/detail?id=42"), link.getData());

        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(PCGameDetailsActivity.class.getName(), target.activityInfo.name);

        PCGameDetailsActivity details = Robolectric.buildActivity(PCGameDetailsActivity.class, link)
                .create().get();
        assertEquals("42", details.getViewModel().getGameId().getValue());
        assertFalse(details.isFinishing());
    }
}
