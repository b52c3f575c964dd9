package com.zenverex.gtouch.sdk.handler.gtouch;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.zenverex.gtouch.sdk.entity.ConnectData;
import com.zenverex.gtouch.sdk.entity.GamePkgInfo;
import com.zenverex.gtouch.sdk.handler.device.DeviceConnectCallback;
import com.zenverex.server.PadApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UsbGTouchHandlerTest {

    /** GTouch mode for a game with no saved mapping and no official layout: the start ends with a failed write. */
    @Test
    public void aGameWithNoLayoutEndsWithAFailedWrite() throws Exception {
        PadApiServer server = new PadApiServer().start();
        server.setSettings();
        try {
            Application app = ApplicationProvider.getApplicationContext();
            GamePkgInfo game = new GamePkgInfo();
            game.setGamePkg("com.example.nolayout");
            LinkedBlockingQueue<String> result = new LinkedBlockingQueue<>();
            UsbGTouchHandler.getInstance(app).applyConfigFile(new ConnectData("GameSir-G8"), game, null, new DeviceConnectCallback() {
                @Override
                public void onSuccess(int code, Bundle bundle) { result.add("success"); }

                @Override
                public void onError(int code, String message) { result.add("error"); }

                @Override
                public void onTimeout(int code, String message) { result.add("timeout"); }
            });
            assertEquals("error", result.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop();
            PadApiServer.clearSettings();
        }
    }
}
