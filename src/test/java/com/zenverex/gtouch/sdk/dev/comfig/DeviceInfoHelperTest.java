package com.zenverex.gtouch.sdk.dev.comfig;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.dradaria.externdevice.start.RunApp;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoHelperTest {

    /** The pad listener reads utilcode's store on the SDK's worker thread; utilcode's provider set it up at the start. */
    @Test
    public void utilcodeServesThePadListenerOnItsWorkerThread() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RunApp.createProviders(app);

        Object[] seen = new Object[2];
        Thread worker = new Thread(() -> {
            seen[0] = DeviceInfoHelper.Companion.getInstance().isWhiteListEmpty();
            seen[1] = Utils.getApp();
        });
        worker.start();
        worker.join();
        assertNotNull(seen[0]);
        assertSame(app, seen[1]);
    }
}
