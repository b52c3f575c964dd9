package com.zenverex.gtouch.device.touch.gtouch;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GTouchControllerTest {

    /** The BLE service is there but never gets ready: after the ten-second wait the combo query still reports back. */
    @Test
    public void aComboQueryReportsWhenTheServiceNeverGetsReady() throws Exception {
        CountDownLatch reported = new CountDownLatch(1);
        GTouchController.getInstance(RuntimeEnvironment.getApplication())
                .getComboState(1, (keyCode, comboState, comboValue) -> reported.countDown());
        assertTrue(reported.await(15, TimeUnit.SECONDS));
    }
}
