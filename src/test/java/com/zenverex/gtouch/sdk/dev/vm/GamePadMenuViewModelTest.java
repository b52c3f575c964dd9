package com.zenverex.gtouch.sdk.dev.vm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zenverex.gtouch.sdk.entity.DeviceInfoNewEntity;
import com.zenverex.server.PadApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GamePadMenuViewModelTest {

    @Test
    public void keySettingMenusComeFromThePadServer() throws Exception {
        PadApiServer server = new PadApiServer().start();
        server.setSettings();
        try {
            GamePadMenuViewModel vm = new GamePadMenuViewModel();
            List<String> menus = new ArrayList<>();
            vm.getDeviceInfoResult().observeForever(data -> {
                for (DeviceInfoNewEntity.DataEntity.ListEntity m : data.subMenu) menus.add(m.name);
            });
            vm.loadDeviceInfo(ApplicationProvider.getApplicationContext(), "GameSir-G8");
            for (int i = 0; i < 200 && menus.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(menus.toString(), menus.contains("Joysticks") && menus.contains("Triggers"));
        } finally {
            server.stop();
            PadApiServer.clearSettings();
        }
    }
}
