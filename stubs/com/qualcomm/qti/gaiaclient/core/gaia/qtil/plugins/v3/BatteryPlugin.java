// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the QTIL v3 battery plugin.
// Each request of the app goes to the device as one GAIA v3 command (vendor 0x001D, feature BATTERY 0x09) over the
// transport's RFCOMM link; the device's responses are published, on the main thread, to the SupportedBatteriesListener
// subscribers. Commands: 0 get supported batteries (response: one byte per battery), 1 get battery levels (payload:
// the batteries; response: battery, level per pair). Batteries: 0 single device, 1 left, 2 right, 3 charger case.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3;

import android.os.Handler;
import android.os.Looper;

import com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm.d_2;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.Battery;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.battery.BatteryLevel;
import com.qualcomm.qti.gaiaclient.core.publications.c_2;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.p0_2;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.SupportedBatteriesListener;

import java.util.HashSet;
import java.util.Set;

import gaia.listeners.BatteryListener;
import gaia.service.GaiaClientService;

public class BatteryPlugin implements BatteryListener, a_2 {
    public static final int FEATURE = QTILFeature.BATTERY.ordinal();
    private static final int GET_SUPPORTED = 0, GET_LEVELS = 1;
    private static final int RESPONSE = 2;

    private final c_2 publications;
    private final p0_2 publisher;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BatteryPlugin(c_2 publications) {
        this.publications = publications;
        this.publisher = new p0_2(publications);
    }

    private void send(int command, byte... payload) {
        GaiaClientService.getTransportManager().send(d_2.Frame.build(MusicProcessingPlugin.VENDOR_QTIL, (FEATURE << 9) | command, payload));
    }

    @Override
    public void refreshBatteries() {
        send(GET_SUPPORTED);
    }

    @Override
    public void onBatteriesChanged(Set<Battery> batteries) {
        byte[] ids = new byte[batteries.size()];
        int i = 0;
        for (Battery b : batteries) ids[i++] = (byte) b.ordinal();
        send(GET_LEVELS, ids);
    }

    @Override
    public p0_2 getBatteryPublisher() {
        return publisher;
    }

    @Override
    public void onPacket(byte[] packet) {
        d_2.Frame frame = d_2.Frame.parse(packet);
        if (frame == null || frame.vendorId != MusicProcessingPlugin.VENDOR_QTIL || ((frame.commandId >> 7) & 0x03) != RESPONSE) return;
        byte[] p = frame.payload;
        Battery[] all = Battery.values();
        if ((frame.commandId & 0x7F) == GET_SUPPORTED) {
            Set<Battery> batteries = new HashSet<>();
            for (byte b : p) if ((b & 0xFF) < all.length) batteries.add(all[b & 0xFF]);
            main.post(() -> publications.publish(SupportedBatteriesListener.class, s -> s.onSupportedBatteries(batteries)));
        } else if ((frame.commandId & 0x7F) == GET_LEVELS) {
            Set<BatteryLevel> levels = new HashSet<>();
            for (int i = 0; i + 1 < p.length; i += 2) {
                if ((p[i] & 0xFF) < all.length) levels.add(new BatteryLevel(all[p[i] & 0xFF], p[i + 1] & 0xFF));
            }
            main.post(() -> publications.publish(SupportedBatteriesListener.class, s -> s.onBatteryLevels(levels)));
        }
    }
}
