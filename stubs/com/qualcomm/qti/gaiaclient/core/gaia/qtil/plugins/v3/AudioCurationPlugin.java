// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the QTIL v3 audio curation (ANC) plugin.
// Each request of the app goes to the device as one GAIA v3 command (vendor 0x001D, feature AUDIO_CURATION 0x08) over the
// transport's RFCOMM link; the device's responses and notifications are published, on the main thread, to the
// AudioCurationListener subscribers. Commands: 0 get feature state (feature), 1 set feature state (feature, state),
// 2 get mode count, 3 get mode, 4 set mode (mode), 5 get gain, 6 set gain (gain). Notifications: 0 feature state
// (feature, state), 1 mode (mode), 2 gain (gain). Feature ANC is 1.
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3;

import android.os.Handler;
import android.os.Looper;

import com.qualcomm.qti.gaiaclient.core.data.ACInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm.d_2;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.Feature;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.ToggleState;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.b_2;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.c_2;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration.h_2;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.m0_2;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.AudioCurationListener;

import gaia.listeners.AcInfoListener;
import gaia.service.GaiaClientService;

public class AudioCurationPlugin implements AcInfoListener, a_2 {
    public static final int FEATURE = 0x08;
    private static final int FEATURE_ANC = 1;
    private static final int GET_STATE = 0, SET_STATE = 1, GET_MODES_COUNT = 2, GET_MODE = 3, SET_MODE = 4,
            GET_GAIN = 5, SET_GAIN = 6;
    private static final int COMMAND = 0, NOTIFICATION = 1, RESPONSE = 2, ERROR = 3;

    private final com.qualcomm.qti.gaiaclient.core.publications.c_2 publications;
    private final m0_2 publisher;
    private final Handler main = new Handler(Looper.getMainLooper());

    public AudioCurationPlugin(com.qualcomm.qti.gaiaclient.core.publications.c_2 publications) {
        this.publications = publications;
        this.publisher = new m0_2(publications);
    }

    private boolean send(int command, byte... payload) {
        int id = (FEATURE << 9) | (COMMAND << 7) | command;
        return GaiaClientService.getTransportManager().send(d_2.Frame.build(MusicProcessingPlugin.VENDOR_QTIL, id, payload));
    }

    /** Sets a value on the device. */
    @Override
    public boolean notifyAcInfo(ACInfo acInfo, Object value) {
        switch (acInfo) {
            case AC_FEATURE_STATE:
                return send(SET_STATE, (byte) FEATURE_ANC, (byte) ((b_2) value).c().getValue());
            case MODE:
                return send(SET_MODE, (byte) ((h_2) value).f());
            case GAIN:
                return send(SET_GAIN, (byte) ((c_2) value).a());
            default:
                return false;
        }
    }

    @Override
    public boolean fetchAcInfo(ACInfo info) {
        switch (info) {
            case AC_FEATURE_STATE:
                return send(GET_STATE, (byte) FEATURE_ANC);
            case MODES_COUNT:
                return send(GET_MODES_COUNT);
            case MODE:
                return send(GET_MODE);
            case GAIN:
                return send(GET_GAIN);
            default:
                return false;
        }
    }

    /** A query that names what it asks about (the feature, for its state). */
    @Override
    public boolean sendAcInfo(ACInfo info, Object value) {
        return fetchAcInfo(info);
    }

    @Override
    public m0_2 getAcPublisher() {
        return publisher;
    }

    @Override
    public void onPacket(byte[] packet) {
        d_2.Frame frame = d_2.Frame.parse(packet);
        if (frame == null || frame.vendorId != MusicProcessingPlugin.VENDOR_QTIL) return;
        int type = (frame.commandId >> 7) & 0x03;
        int command = frame.commandId & 0x7F;
        byte[] p = frame.payload;
        ACInfo info;
        if (type == NOTIFICATION) {
            info = command == 0 ? ACInfo.AC_FEATURE_STATE : command == 1 ? ACInfo.MODE : command == 2 ? ACInfo.GAIN : null;
        } else {
            info = command <= SET_STATE ? ACInfo.AC_FEATURE_STATE : command == GET_MODES_COUNT ? ACInfo.MODES_COUNT
                    : command <= SET_MODE ? ACInfo.MODE : command <= SET_GAIN ? ACInfo.GAIN : null;
        }
        if (info == null) return;
        if (type == ERROR) {
            main.post(() -> publications.publish(AudioCurationListener.class, s -> s.onAudioCurationError(info, Reason.NOT_SUPPORTED)));
            return;
        }
        if ((type != RESPONSE && type != NOTIFICATION) || p.length == 0) return;
        Object value;
        switch (info) {
            case AC_FEATURE_STATE:
                if (p.length < 2 || p[0] != FEATURE_ANC) return;
                value = new b_2(Feature.ANC, ToggleState.fromValue(p[1] & 0xFF));
                break;
            case MODES_COUNT:
                value = p[0] & 0xFF;
                break;
            case MODE:
                value = new h_2(p[0] & 0xFF);
                break;
            default:
                value = new c_2(p[0] & 0xFF);
                break;
        }
        main.post(() -> publications.publish(AudioCurationListener.class, s -> s.onAudioCurationInfo(info, value)));
    }
}
