// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the vendor's custom feature plugin
// (touch control, game/music mode, light, language, in-ear detection and the Mimi values). The tree holds no feature or
// command ids for it, so this stand-in chooses them: vendor 0x001D, feature 0x60; command n gets and 0x20 + n sets the
// CustomInfo of ordinal n (0 MODE, 1 LANGUAGE, 2 IN_EAR_DETECTION, 3 TOUCH_CONTROL_SETTING, 4 LIGHT_MODE, 5 LIGHT_SPEED,
// 6 LIGHT_STRENGTH, 7 LIGHT_HALL, 8 MIMI_ENABLE, 9 MIMI_INTENSITY, 10 MIMI_PRESET_ID, 11 MIMI_TECH_LEVEL,
// 12 MIMI_PRESET_PAYLOAD, 13 MIMI_CAPABILITY_VERSION, 14 MIMI_CLEAR_PRESET). A value travels as its app.device.protocol
// class writes it (toBytes); the touch control setting as four action bytes (left double, left triple, right double,
// right triple). Each request goes as one GAIA v3 command over the transport's RFCOMM link; a response or notification
// n (or 0x20 + n) that carries bytes is the headset's value and is published, on the main thread, to the
// CustomInfoSubscriber subscribers; an error is published as NOT_SUPPORTED.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3;

import android.os.Handler;
import android.os.Looper;

import com.qualcomm.qti.gaiaclient.core.data.CustomInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm.d_2;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.TouchControlSetting;
import com.qualcomm.qti.gaiaclient.core.publications.c_2;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.m1_2;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.CustomInfoSubscriber;

import app.device.protocol.InEarDetection;
import app.device.protocol.Language;
import app.device.protocol.LightHall;
import app.device.protocol.LightMode;
import app.device.protocol.LightSpeed;
import app.device.protocol.LightStrength;
import app.device.protocol.Mimi;
import app.device.protocol.MimiCapabilityVersion;
import app.device.protocol.MimiClearPreset;
import app.device.protocol.MimiIntensity;
import app.device.protocol.MimiPresetId;
import app.device.protocol.MimiPresetPayload;
import app.device.protocol.MimiTechLevel;
import app.device.protocol.Mode;
import gaia.listeners.CustomInfoListener;
import gaia.service.GaiaClientService;

public class CustomPlugin implements CustomInfoListener, a_2 {
    public static final int FEATURE = 0x60;
    public static final int SET = 0x20;
    private static final int NOTIFICATION = 1, RESPONSE = 2, ERROR = 3;

    private final c_2 publications;
    private final m1_2 publisher;
    private final Handler main = new Handler(Looper.getMainLooper());

    public CustomPlugin(c_2 publications) {
        this.publications = publications;
        this.publisher = new m1_2(publications);
    }

    private boolean send(int command, byte[] payload) {
        return GaiaClientService.getTransportManager().send(d_2.Frame.build(MusicProcessingPlugin.VENDOR_QTIL, (FEATURE << 9) | command, payload));
    }

    @Override
    public boolean setCustomInfo(CustomInfo customInfo, Object value) {
        byte[] bytes;
        if (value instanceof TouchControlSetting) {
            TouchControlSetting t = (TouchControlSetting) value;
            bytes = new byte[]{(byte) t.a(), (byte) t.b(), (byte) t.c(), (byte) t.d()};
        } else {
            try {
                bytes = (byte[]) value.getClass().getMethod("toBytes").invoke(value);
            } catch (ReflectiveOperationException e) {
                return false;
            }
        }
        return send(SET + customInfo.ordinal(), bytes);
    }

    @Override
    public boolean notifyCustomInfo(CustomInfo info, Object value) {
        return setCustomInfo(info, value);
    }

    @Override
    public boolean fetchCustomInfo(CustomInfo info) {
        return send(info.ordinal(), new byte[0]);
    }

    @Override
    public m1_2 getCustomPublisher() {
        return publisher;
    }

    @Override
    public void onPacket(byte[] packet) {
        d_2.Frame frame = d_2.Frame.parse(packet);
        if (frame == null || frame.vendorId != MusicProcessingPlugin.VENDOR_QTIL) return;
        int type = (frame.commandId >> 7) & 0x03;
        int n = frame.commandId & 0x1F;
        if (n >= CustomInfo.values().length) return;
        CustomInfo info = CustomInfo.values()[n];
        byte[] p = frame.payload;
        if (type == ERROR) {
            main.post(() -> publications.publish(CustomInfoSubscriber.class, s -> s.onCustomInfoError(info, Reason.NOT_SUPPORTED)));
            return;
        }
        if ((type != RESPONSE && type != NOTIFICATION) || p.length == 0) return;
        Object value = valueOf(info, p);
        if (value != null) main.post(() -> publications.publish(CustomInfoSubscriber.class, s -> s.onCustomInfoUpdated(info, value)));
    }

    private static Object valueOf(CustomInfo info, byte[] p) {
        switch (info) {
            case MODE: return p.length < 2 ? null : new Mode(p);
            case LANGUAGE: return new Language(p);
            case IN_EAR_DETECTION: return new InEarDetection(p);
            case TOUCH_CONTROL_SETTING: return p.length < 4 ? null : new TouchControlSetting(p[0] & 0xFF, p[1] & 0xFF, p[2] & 0xFF, p[3] & 0xFF);
            case LIGHT_MODE: return p.length < 4 ? null : new LightMode(p);
            case LIGHT_SPEED: return new LightSpeed(p);
            case LIGHT_STRENGTH: return new LightStrength(p);
            case LIGHT_HALL: return new LightHall(p);
            case MIMI_ENABLE: return new Mimi(p);
            case MIMI_INTENSITY: return new MimiIntensity(p);
            case MIMI_PRESET_ID: return new MimiPresetId(p);
            case MIMI_TECH_LEVEL: return new MimiTechLevel(p);
            case MIMI_PRESET_PAYLOAD: return new MimiPresetPayload(p);
            case MIMI_CAPABILITY_VERSION: return new MimiCapabilityVersion(p);
            default: return new MimiClearPreset(p);
        }
    }
}
