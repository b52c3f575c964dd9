package cn.dradaria.externdevice.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dradaria.cta.CtaPrefs;
import cn.dradaria.game.PCGameListActivity;
import cn.dradaria.neogamecenter.activity.AppDetailActivityV4;
import cn.dradaria.neogamecenter.activity.TopicAppListActivityV4;

/**
 * Deep links reach StartDeeplinkDelegate as VIEW intents or as the deeplink action with the URI in
 * the "content" extra; only the externdevice scheme is dispatched, once consent is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDeeplinkDelegateTest {
    @Before
    public void agreeConsent() {
        // CtaDialog stores this flag when the user agrees.
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), cn.dradaria.cta.CtaDisplay.SHOW_FLAG_KEY, false);
    }

    private StartDeeplinkDelegate start(Intent intent) {
        return Robolectric.buildActivity(StartDeeplinkDelegate.class, intent).create().get();
    }

    @Test
    public void appDetailLinkOpensDetailWithVersionId() {
        StartDeeplinkDelegate activity = start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("externdevice://cn.dradaria.externdevice/app/detail?versionId=42")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivityV4.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("versionId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deeplinkActionReadsTheContentExtra() {
        Intent intent = new Intent("cn.dradaria.externdevice.deeplink");
        intent.putExtra("content", " externdevice://cn.dradaria.externdevice/app/topiclist?topicId=7&topicName=New ");
        StartDeeplinkDelegate activity = start(intent);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicAppListActivityV4.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("topicId"));
        assertEquals("New", next.getStringExtra("topicName"));
    }

    @Test
    public void gameListLinkWithANonNumericZoneIdOpensNoList() {
        StartDeeplinkDelegate activity = start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("externdevice://cn.dradaria.externdevice/pcgame/list?zoneId=racing&zoneName=Racing")));
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(PCGameListActivity.class.getName(), next.getComponent().getClassName());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherSchemeIsNotDispatched() {
        StartDeeplinkDelegate activity = start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://cn.dradaria.externdevice/app/detail?versionId=42")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
