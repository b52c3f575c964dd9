// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the QTIL v3 music processing (EQ) plugin.
// Each request of the app goes to the device as one GAIA v3 command (vendor 0x001D, feature MUSIC_PROCESSING) over the
// transport's RFCOMM link; the device's responses and notifications are published, on the main thread, to the n_2
// subscribers. Command ids: 1 get selected set, 2 set selected set, 3 get user set band count, 4 get user set bands
// (start, end), 5 set user set gains (start, end, int16 gain x 60 per band). A band in a response is 7 bytes:
// frequency (2), filter (1), gain x 60 (int16), Q x 4096 (2).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3;

import android.os.Handler;
import android.os.Looper;

import com.qualcomm.qti.gaiaclient.core.data.MusicProcessingInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm.d_2;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.QTILFeature;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.j_2;
import com.qualcomm.qti.gaiaclient.core.publications.c_2;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.v2_2;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.n_2;

import java.util.ArrayList;
import java.util.List;

import gaia.listeners.MusicProcessingListener;
import gaia.service.GaiaClientService;

public class MusicProcessingPlugin implements MusicProcessingListener, a_2 {
    public static final int VENDOR_QTIL = 0x001D;
    public static final int FEATURE = QTILFeature.MUSIC_PROCESSING.ordinal();
    static final int GET_SELECTED_SET = 1;
    static final int SET_SELECTED_SET = 2;
    static final int GET_USER_SET_BANDS_NUMBER = 3;
    static final int GET_USER_SET_CONFIGURATION = 4;
    static final int SET_USER_SET_CONFIGURATION = 5;
    private static final int COMMAND = 0, NOTIFICATION = 1, RESPONSE = 2, ERROR = 3;

    private final c_2 publications;
    private final v2_2 publisher;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int requestedStart;

    public MusicProcessingPlugin(c_2 publications) {
        this.publications = publications;
        this.publisher = new v2_2(publications);
    }

    /** The v3 command id: feature in bits 9-15, packet type in bits 7-8, command in bits 0-6. */
    public static int commandId(int type, int command) {
        return (FEATURE << 9) | (type << 7) | command;
    }

    private void send(int command, byte... payload) {
        GaiaClientService.getTransportManager().send(d_2.Frame.build(VENDOR_QTIL, commandId(COMMAND, command), payload));
    }

    @Override
    public v2_2 getMusicPublisher() {
        return publisher;
    }

    /** Not called by the app: music modes go through the custom plugin. */
    @Override
    public void setMusicMode(int modeId) {
    }

    /** Not called by the app. */
    @Override
    public void setMusicParam(int paramId, int value) {
    }

    @Override
    public void setMusicFeature(j_2 musicFeature) {
        send(SET_SELECTED_SET, (byte) musicFeature.b());
    }

    @Override
    public void setEqualizer(int start, int end, double[] values) {
        byte[] payload = new byte[2 + 2 * values.length];
        payload[0] = (byte) start;
        payload[1] = (byte) end;
        for (int i = 0; i < values.length; i++) {
            int gain = (int) Math.round(values[i] * 60);
            payload[2 + 2 * i] = (byte) (gain >> 8);
            payload[3 + 2 * i] = (byte) gain;
        }
        send(SET_USER_SET_CONFIGURATION, payload);
    }

    /** Not called by the app. */
    @Override
    public boolean applyMusicProcessing(MusicProcessingInfo info) {
        return false;
    }

    @Override
    public void fetchMusicProcessingInfo(MusicProcessingInfo info, Object option) {
        switch (info) {
            case SELECTED_SET:
                send(GET_SELECTED_SET);
                break;
            case USER_SET_BANDS_NUMBER:
                send(GET_USER_SET_BANDS_NUMBER);
                break;
            case USER_SET_CONFIGURATION:
                int[] range = (int[]) option;
                fetchUserSetConfiguration(range[0], range[1]);
                break;
        }
    }

    @Override
    public void fetchUserSetConfiguration(int start, int end) {
        requestedStart = start;
        send(GET_USER_SET_CONFIGURATION, (byte) start, (byte) end);
    }

    @Override
    public void onPacket(byte[] packet) {
        d_2.Frame frame = d_2.Frame.parse(packet);
        if (frame == null || frame.vendorId != VENDOR_QTIL) return;
        int type = (frame.commandId >> 7) & 0x03;
        int command = frame.commandId & 0x7F;
        byte[] p = frame.payload;
        if (type == ERROR) {
            MusicProcessingInfo info = infoOf(command);
            if (info != null) main.post(() -> publications.publish(n_2.class, s -> s.u(info, Reason.NOT_SUPPORTED)));
            return;
        }
        if (type == NOTIFICATION && command == 0 && p.length > 0) {
            // The device changed its selected set.
            publish(MusicProcessingInfo.SELECTED_SET, new j_2(p[0] & 0xFF));
            return;
        }
        if (type != RESPONSE) return;
        switch (command) {
            case GET_SELECTED_SET:
                if (p.length > 0) publish(MusicProcessingInfo.SELECTED_SET, new j_2(p[0] & 0xFF));
                break;
            case GET_USER_SET_BANDS_NUMBER:
                if (p.length > 0) publish(MusicProcessingInfo.USER_SET_BANDS_NUMBER, p[0] & 0xFF);
                break;
            case GET_USER_SET_CONFIGURATION:
                List<com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.a_2> bands = new ArrayList<>();
                for (int i = 0; i + 7 <= p.length; i += 7) {
                    int frequency = ((p[i] & 0xFF) << 8) | (p[i + 1] & 0xFF);
                    int filter = p[i + 2] & 0xFF;
                    int gain = (short) (((p[i + 3] & 0xFF) << 8) | (p[i + 4] & 0xFF));
                    int q = ((p[i + 5] & 0xFF) << 8) | (p[i + 6] & 0xFF);
                    bands.add(new com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.a_2(requestedStart + i / 7, frequency, filter,
                            q / 4096.0, (int) Math.round(gain / 60.0)));
                }
                publish(MusicProcessingInfo.USER_SET_CONFIGURATION, bands);
                break;
        }
    }

    private static MusicProcessingInfo infoOf(int command) {
        switch (command) {
            case GET_SELECTED_SET:
            case SET_SELECTED_SET:
                return MusicProcessingInfo.SELECTED_SET;
            case GET_USER_SET_BANDS_NUMBER:
                return MusicProcessingInfo.USER_SET_BANDS_NUMBER;
            case GET_USER_SET_CONFIGURATION:
            case SET_USER_SET_CONFIGURATION:
                return MusicProcessingInfo.USER_SET_CONFIGURATION;
            default:
                return null;
        }
    }

    private void publish(MusicProcessingInfo info, Object value) {
        main.post(() -> publications.publish(n_2.class, s -> s.d0(info, value)));
    }
}
