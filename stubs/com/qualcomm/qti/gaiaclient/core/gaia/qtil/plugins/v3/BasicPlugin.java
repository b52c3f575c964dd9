// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the QTIL v3 basic plugin, of which the
// app asks only the device information. Each request goes to the device as one GAIA v3 command (vendor 0x001D, feature
// BASIC 0x00) over the transport's RFCOMM link; the device's answers are published, on the main thread, to the h_2
// subscribers. Commands: 0 get GAIA version (response: one byte), 5 get application version (response: its text).
// The app's other GaiaListener calls are not made here: they do nothing and answer false.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3;

import android.os.Handler;
import android.os.Looper;

import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.data.FlowControlInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.data.SizeInfo;
import com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm.d_2;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature;
import com.qualcomm.qti.gaiaclient.core.publications.c_2;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.t1_2;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.h_2;

import java.nio.charset.StandardCharsets;

import gaia.listeners.GaiaListener;
import gaia.listeners.ReasonAction;
import gaia.service.GaiaClientService;

public class BasicPlugin implements GaiaListener, a_2 {
    public static final int FEATURE = QTILFeature.BASIC.ordinal();
    private static final int GET_GAIA_VERSION = 0, GET_APPLICATION_VERSION = 5;
    private static final int RESPONSE = 2, ERROR = 3;

    private final c_2 publications;
    private final t1_2 publisher;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BasicPlugin(c_2 publications) {
        this.publications = publications;
        this.publisher = new t1_2(publications);
    }

    @Override
    public void onDeviceInfo(DeviceInfo deviceInfo) {
        int command = deviceInfo == DeviceInfo.GAIA_VERSION ? GET_GAIA_VERSION : GET_APPLICATION_VERSION;
        GaiaClientService.getTransportManager().send(d_2.Frame.build(MusicProcessingPlugin.VENDOR_QTIL, (FEATURE << 9) | command, new byte[0]));
    }

    @Override
    public void onPacket(byte[] packet) {
        d_2.Frame frame = d_2.Frame.parse(packet);
        if (frame == null || frame.vendorId != MusicProcessingPlugin.VENDOR_QTIL) return;
        int type = (frame.commandId >> 7) & 0x03;
        int command = frame.commandId & 0x7F;
        DeviceInfo info = command == GET_GAIA_VERSION ? DeviceInfo.GAIA_VERSION : command == GET_APPLICATION_VERSION ? DeviceInfo.APPLICATION_VERSION : null;
        if (info == null) return;
        if (type == ERROR) {
            main.post(() -> publications.publish(h_2.class, s -> s.A(info, Reason.NOT_SUPPORTED)));
        } else if (type == RESPONSE && frame.payload.length > 0) {
            Object value = info == DeviceInfo.GAIA_VERSION ? (Object) (frame.payload[0] & 0xFF)
                    : new String(frame.payload, StandardCharsets.UTF_8);
            main.post(() -> publications.publish(h_2.class, s -> s.m(info, value)));
        }
    }

    @Override public t1_2 getFeaturePublisher() { return publisher; }
    @Override public void subscribeFeature(QTILFeature qtilFeature, ReasonAction reasonAction) { }
    @Override public void unsubscribeFeature(QTILFeature qtilFeature) { }
    @Override public void registerPlugin(int featureId, a_2 plugin) { }
    @Override public boolean requestData(int featureId, long enableKey, long timeOut) { return false; }
    @Override public void setTimeout(int timeout) { }
    @Override public boolean isFeatureEnabled(int value) { return false; }
    @Override public boolean isSizeSupported(SizeInfo payloadSize) { return false; }
    @Override public boolean sendSizeInfo(SizeInfo size, long value) { return false; }
    @Override public boolean setFlowControl(FlowControlInfo flow, boolean value) { return false; }
    @Override public boolean isFlowControlActive(FlowControlInfo flow) { return false; }
}
