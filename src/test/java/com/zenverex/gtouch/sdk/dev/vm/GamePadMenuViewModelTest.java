package com.zenverex.gtouch.sdk.dev.vm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.zenverex.gtouch.sdk.dev.comfig.DeviceInfoHelper;
import com.zenverex.gtouch.sdk.dev.comfig.GamePadMenuNav;
import com.zenverex.gtouch.sdk.entity.DevSettingAllChildMenuEntity;
import com.zenverex.gtouch.sdk.entity.DeviceInfoNewEntity;
import com.zenverex.gtouch.sdk.entity.DeviceSettingChildMenuEntity;
import com.zenverex.gtouch.sdk.http.HttpApi;
import com.zenverex.server.PadApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.dradaria.externdevice.start.RunApp;
import cn.dradaria.neostore.ContextHolder;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GamePadMenuViewModelTest {

    /** The app's Application sets ContextHolder in its onCreate; this test's plain Application does not. */
    @Before
    public void holdTheApp() {
        ContextHolder.init(ApplicationProvider.getApplicationContext());
    }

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

    /** The PA3142 as it names itself: the white list knows it, and each served menu opens its screen; vibration reads the pad's values. */
    @Test
    public void thePa3142sKeySettingMenusOpenTheirScreens() throws Exception {
        PadApiServer server = new PadApiServer().start();
        server.setSettings();
        try {
            Application app = ApplicationProvider.getApplicationContext();
            RunApp.createProviders(app);
            String pad = "PELDETRA Cyber Gamepad";
            HttpApi.INSTANCE.getDeviceListFromService(app, null);
            GamePadMenuViewModel vm = new GamePadMenuViewModel();
            List<Integer> menus = new ArrayList<>();
            vm.getDeviceInfoResult().observeForever(data -> {
                for (DeviceInfoNewEntity.DataEntity.ListEntity m : data.subMenu) if (m.menu_id != 999) menus.add(m.menu_id); // 999: the debug build's own entry
            });
            vm.loadDeviceInfo(app, pad);
            DeviceSettingChildMenuEntity.Data[] vibration = new DeviceSettingChildMenuEntity.Data[1];
            HttpApi.INSTANCE.getDeviceMenuInfo(app, pad, 4, data -> { vibration[0] = data; return Unit.INSTANCE; });
            for (int i = 0; i < 200 && (menus.isEmpty() || vibration[0] == null || !DeviceInfoHelper.Companion.getInstance().isOfficialDevice(pad)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(DeviceInfoHelper.Companion.getInstance().isOfficialDevice(pad));
            assertTrue(menus.toString(), menus.contains(4) && vibration[0] != null && vibration[0].getLeftGrip());
            for (int id : menus) {
                if (id == 6 || id == 11) continue; // reset is a popup on the top screen; lighting needs the connected pad's version
                GamePadMenuNav.INSTANCE.openSettingsMenu(id, pad);
                assertNotNull("menu " + id, shadowOf(app).getNextStartedActivity());
            }
        } finally {
            server.stop();
            PadApiServer.clearSettings();
        }
    }

    /** All of a pad's menus as the pad server sends them for a reset, the radiator menu (14) first: the menus after it still count. */
    @Test
    public void theMenusAfterTheRadiatorMenuStillCount() {
        String reply = "{\"data\":{\"subMenu\":[{\"menu_id\":14,\"sub_config\":{}},"
                + "{\"menu_id\":12,\"sub_config\":{\"sleepTime\":1,\"autoOnOffOnDock\":1}}]}}";
        DeviceSettingChildMenuEntity.Data all = new Gson().fromJson(reply, DevSettingAllChildMenuEntity.class).getAllChildMenu();
        assertTrue(all.getRadiatorSettings());
        assertTrue(all.getSleepTime() && all.getAutoOnOffOnDock());
    }
}
