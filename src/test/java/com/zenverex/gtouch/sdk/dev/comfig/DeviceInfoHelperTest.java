package com.zenverex.gtouch.sdk.dev.comfig;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentProviderClient;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoHelperTest {

    /** The pad listener reads utilcode's store on the SDK's worker thread; utilcode's provider set it up. */
    @Test
    public void utilcodeServesThePadListenerOnItsWorkerThread() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A phone makes the manifest's providers before the app starts; Robolectric on first use.
        ContentProviderClient utilcode = app.getContentResolver()
                .acquireContentProviderClient("cn.dradaria.externdevice.utilcode.fileprovider");
        assertNotNull(utilcode);
        utilcode.close();

        Boolean[] empty = new Boolean[1];
        Thread worker = new Thread(() -> empty[0] = DeviceInfoHelper.Companion.getInstance().isWhiteListEmpty());
        worker.start();
        worker.join();
        assertNotNull(empty[0]);
    }
}
