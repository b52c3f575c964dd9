package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.qualcomm.qti.gaiaclient.core.data.ANCInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.c_2;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.j_2;
import com.qualcomm.qti.gaiaclient.core.data.MusicProcessingInfo;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.h_2;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.v2_2;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import gaia.listeners.AncInfoListener;
import gaia.listeners.MusicProcessingListener;
import gaia.service.GaiaClientService;

/** The qtil requests hand their values to the plugin of their feature, or fail without one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QtilRequestsTest {

    private Application app;
    private final List<Object> events = new ArrayList<>();

    private final RequestListener2<Void, Void, Reason> listener = new RequestListener2<Void, Void, Reason>() {
        @Override
        public void onProgress(Void progress) {
        }

        @Override
        public void onComplete(Void result) {
            events.add("complete");
        }

        @Override
        public void onError(Reason error) {
            events.add(error);
        }
    };

    @Before
    public void prepare() {
        app = ApplicationProvider.getApplicationContext();
        GaiaClientService.prepare(app);
    }

    @After
    public void release() {
        GaiaClientService.release(app);
    }

    @Test
    public void ancRequestFailsWithoutPlugin() {
        GaiaClientService.getRequestManager().send(app, new SetAncInfoRequest(listener, ANCInfo.MODE, 2));
        assertEquals(1, events.size());
        assertSame(Reason.NOT_SUPPORTED, events.get(0));
    }

    @Test
    public void ancRequestReachesPluginThenCompletes() {
        ((c_2) GaiaClientService.getQtilManager()).registerPlugin(new AncInfoListener() {
            @Override
            public void setAncInfo(ANCInfo ancInfo, Object value) {
                events.add(ancInfo + "=" + value);
            }

            @Override
            public void fetchAncInfo(ANCInfo info) {
            }

            @Override
            public h_2 getPublisher() {
                return null;
            }
        });
        GaiaClientService.getRequestManager().a(app, new SetAncInfoRequest(listener, ANCInfo.MODE, 2));
        assertEquals(2, events.size());
        assertEquals("MODE=2", events.get(0));
        assertEquals("complete", events.get(1));
    }

    @Test
    public void valueRangeSendsOneValuePerBand() {
        final double[][] sent = new double[1][];
        final int[] range = new int[2];
        ((c_2) GaiaClientService.getQtilManager()).registerPlugin(new MusicProcessingListener() {
            @Override
            public v2_2 getMusicPublisher() {
                return null;
            }

            @Override
            public void setMusicMode(int modeId) {
            }

            @Override
            public void setMusicParam(int paramId, int value) {
            }

            @Override
            public void setMusicFeature(j_2 musicFeature) {
            }

            @Override
            public void setEqualizer(int bandId, int startBin, double[] values) {
                range[0] = bandId;
                range[1] = startBin;
                sent[0] = values;
            }

            @Override
            public boolean applyMusicProcessing(MusicProcessingInfo info) {
                return false;
            }

            @Override
            public void fetchMusicProcessingInfo(MusicProcessingInfo info, Object option) {
            }

            @Override
            public void fetchUserSetConfiguration(int start, int end) {
            }
        });
        GaiaClientService.getRequestManager().execute(app, new SetValueRangeRequest(2, 4, 1.5));
        assertArrayEquals(new int[]{2, 4}, range);
        assertArrayEquals(new double[]{1.5, 1.5, 1.5}, sent[0], 0);

        sent[0] = null;
        GaiaClientService.getRequestManager().execute(app, new SetValueRangeRequest(4, 2, 1.5));
        assertEquals(0, sent[0].length);
    }

    @Test
    public void releasedServiceRefusesUse() {
        GaiaClientService.release(app);
        try {
            GaiaClientService.getRequestManager();
            throw new AssertionError("expected the service to refuse use after release");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("prepare"));
        }
        GaiaClientService.prepare(app);
    }
}
