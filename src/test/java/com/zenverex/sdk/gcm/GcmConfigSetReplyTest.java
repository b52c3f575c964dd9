package com.zenverex.sdk.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenverex.sdk.callback.VibrationMotorCfgCallback;
import com.zenverex.sdk.device.config.base.KeyMapping;
import com.zenverex.sdk.device.config.base.VibrationCfg;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pad settings the screens send (key mapping, trigger dead zone, vibration), as GcmSdk builds each set
 * command and reads the pad's reply to it: the pad answers with the frame it stored, and the reply reads back as
 * the values that were set; a reply to another command is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GcmConfigSetReplyTest {

    @Test
    public void setCommandsReadBackFromThePadsReply() {
        // Button settings: map A (0x1CB) to B (0x1CD), looping.
        byte[] map = GcmKeyUtil.INSTANCE.getKeyMappingCMD_Set(0x1CB, 0x1CD, true);
        KeyMapping mapping = GcmKeyUtil.INSTANCE.parseKeyMapping(map, map.clone());
        assertEquals(0x1CB, mapping.getOriginalKeyCode());
        assertEquals(KeyMapping.MAPPING_TYPE_KEY, mapping.getMappingType());
        assertEquals(Integer.valueOf(0x1CD), mapping.getMappingKeyCodeList().get(0));
        assertTrue(mapping.getMacroLoop());

        // Trigger settings: left trigger front dead zone (type 5) to 30.
        byte[] deadZone = GcmDeadZoneUtil.INSTANCE.getDeadZoneCMD_Set(5, 30);
        assertEquals(Integer.valueOf(30), GcmDeadZoneUtil.INSTANCE.parseDeadZone(deadZone, deadZone.clone()));
        assertNull(GcmDeadZoneUtil.INSTANCE.parseDeadZone(deadZone, GcmDeadZoneUtil.INSTANCE.getDeadZoneCMD_Set(6, 30)));

        // Vibration settings.
        VibrationCfg cfg = new VibrationCfg();
        cfg.setLeftGrip((byte) 60);
        cfg.setRightTrigger((byte) 200);
        cfg.setRightTriggerSync(true);
        byte[] vibration = GcmVibrationUtil.INSTANCE.getVibrationCMD_Set(cfg);
        assertEquals(cfg, GcmVibrationUtil.INSTANCE.parseVibrationCfg(vibration.clone(), vibration));
        assertNull(GcmVibrationUtil.INSTANCE.parseVibrationCfg(GcmVibrationUtil.INSTANCE.getVibrationCMD_Query(), vibration));
    }

    /** A motor listener that hears the preset switch result, then unregisters itself. */
    private static VibrationMotorCfgCallback motorListener(List<Boolean> heard) {
        return new VibrationMotorCfgCallback() {
            @Override public void onSwitchVibrationMotorPreSetCfg(Boolean result) {
                heard.add(result);
                GcmProtocol.INSTANCE.removeVibrationMotorCfgCallback(this);
            }
            @Override public void onSetVibrationCfg(byte[] result) { }
            @Override public void onReset(int tag, boolean result) { }
        };
    }

    @Test
    public void motorPresetResultReachesEveryListenerWhenOneUnregisters() {
        List<Boolean> heard = new ArrayList<>();
        GcmProtocol.INSTANCE.addVibrationMotorCfgCallback(motorListener(heard));
        GcmProtocol.INSTANCE.addVibrationMotorCfgCallback(motorListener(heard));
        // motor frame: command, preset switch, length, start, status 0 (success), sum
        byte[] reply = {(byte) 0xFF, 0x03, 0x06, 0x01, 0x00, 0};
        GcmProtocol.INSTANCE.sum(reply);
        GcmProtocol.INSTANCE.parseDevData(reply);
        assertEquals(2, heard.size());
        assertTrue(heard.get(0) && heard.get(1));
    }
}
