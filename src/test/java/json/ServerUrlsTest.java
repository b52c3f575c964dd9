package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import cn.dradaria.neostore.ContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerUrlsTest {

    // The test run sets the peripheral server for the whole JVM; it is put back after each test.
    private final String exdevice = System.getProperty(ServerUrls.KEY_EXDEVICE);

    @After
    public void clear() {
        if (exdevice != null) {
            System.setProperty(ServerUrls.KEY_EXDEVICE, exdevice);
        } else {
            System.clearProperty(ServerUrls.KEY_EXDEVICE);
        }
        System.clearProperty(ServerUrls.KEY_CN_APPSTORE);
    }

    @Test
    public void defaultsPointAtThisMachineAndDiffer() {
        System.clearProperty(ServerUrls.KEY_EXDEVICE);
        assertTrue(ServerUrls.getExdeviceBaseUrl().startsWith("http://localhost"));
        assertTrue(ServerUrls.getCnAppstoreUrl().endsWith("/"));
        assertTrue(!ServerUrls.getExdeviceBaseUrl().equals(ServerUrls.getCnAppstoreUrl()));
        assertEquals(ServerUrls.getExdeviceBaseUrl(), ServerUrls.getBaseUrl());
    }

    @Test
    public void systemPropertyWinsAndGetsTrailingSlash() {
        System.setProperty(ServerUrls.KEY_EXDEVICE, "http://127.0.0.1:9999/api");
        assertEquals("http://127.0.0.1:9999/api/", ServerUrls.getExdeviceBaseUrl());
    }

    @Test
    public void sharedPreferencesAreReadWhenNoPropertyIsSet() {
        Context context = RuntimeEnvironment.getApplication();
        ContextHolder.init((Application) context);
        context.getSharedPreferences(ServerUrls.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ServerUrls.KEY_CN_APPSTORE, "http://localhost:7000/store/").commit();
        assertEquals("http://localhost:7000/store/", ServerUrls.getCnAppstoreUrl());
    }

    @Test
    public void signIsStableAndDependsOnTheParameters() {
        assertEquals(ServerUrls.sign("a=1,b=2,"), ServerUrls.sign("a=1,b=2,"));
        assertTrue(!ServerUrls.sign("a=1,b=2,").equals(ServerUrls.sign("a=1,b=3,")));
    }
}
