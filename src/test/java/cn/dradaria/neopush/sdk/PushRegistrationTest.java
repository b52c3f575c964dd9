package cn.dradaria.neopush.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The push client's stored registration and its topic lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRegistrationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void registrationIsKeptAndTheRegIdReusedForTheSameApp() {
        assertNull(PushPreferences.getRegId(context));
        assertTrue(PushUtils.isRequestThrottled(context, "set_topic", null));

        String regId = PushUtils.fetchRegId(context, "app-1", "key-1");
        PushPreferences.saveRegistration(context, "app-1", regId, "key-1");
        assertEquals(regId, PushPreferences.getRegId(context));
        assertEquals("app-1", PushPreferences.getAppId(context));
        // What the push socket's reconnect reads to ask its ticket.
        assertEquals("app-1", cn.dradaria.neopush.commons.NeoPushUtils.getTicketAppId(context));
        assertEquals("key-1", cn.dradaria.neopush.commons.NeoPushUtils.getTicketAppKey(context));
        assertEquals(context.getPackageName(), cn.dradaria.neopush.commons.NeoPushUtils.getTicketPackName(context));
        assertFalse(PushUtils.isRequestThrottled(context, "set_topic", regId));

        assertEquals(regId, PushUtils.fetchRegId(context, "app-1", "key-1"));
        assertNotEquals(regId, PushUtils.fetchRegId(context, "app-2", "key-1"));
    }

    @Test
    public void topicsSurviveTheRecordAndClearingHidesThem() {
        PushPreferences.saveRegistration(context, "app-1", "reg", "key-1");
        PushPreferences.saveTopics(context, Arrays.asList("news", "games"));
        assertEquals(Arrays.asList("news", "games"), PushPreferences.getTopics(context));
        PushPreferences.clearTopics(context, null);
        assertNull(PushPreferences.getTopics(context));
    }

    @Test
    public void topicsTravelAsOneCommaSeparatedString() {
        String joined = PushUtils.joinTopics(Arrays.asList("a", "b"));
        assertEquals("a,b", joined);
        assertEquals(Arrays.asList("a", "b"), PushUtils.parseTopics(joined));
        assertEquals(Collections.emptyList(), PushUtils.parseTopics(""));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aTopicWithTheSeparatorIsRefused() {
        PushUtils.validateTopics(Arrays.asList("ok", "not,ok"));
    }
}
