package com.telink.ota.ble;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The connection states the jacket OTA client reports to its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccelerationStateCallbackTest {

    private final List<String> events = new ArrayList<>();

    private AccelerationStateCallback newClient() {
        Application app = ApplicationProvider.getApplicationContext();
        AccelerationStateCallback client = new AccelerationStateCallback(app);
        client.setListener(new AccelerationStateCallback.StateListener() {
            @Override
            public void onStateChanged(int state, AccelerationStateCallback asc, int status) {
                events.add("state " + state + "/" + status);
            }

            @Override
            public void onNotify(byte[] data, UUID service, UUID character, AccelerationStateCallback asc) {
            }

            @Override
            public void onMtuChanged(int mtu, AccelerationStateCallback asc) {
                events.add("mtu " + mtu);
            }
        });
        return client;
    }

    @Test
    public void connectReportsConnectingThenLossCarriesTheStatus() {
        AccelerationStateCallback client = newClient();
        client.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        client.onConnectionStateChange(null, 8, BluetoothProfile.STATE_DISCONNECTED);
        assertEquals(List.of("state 1/-1", "state 0/8"), events);
    }

    @Test
    public void onlyASuccessfulMtuChangeIsPassedOn() {
        AccelerationStateCallback client = newClient();
        client.onMtuChanged(null, 247, 1);
        client.onMtuChanged(null, 185, 0);
        assertEquals(List.of("mtu 185"), events);
    }

    @Test
    public void releaseSilencesTheListener() {
        AccelerationStateCallback client = newClient();
        client.release(true);
        client.onConnectionStateChange(null, 8, BluetoothProfile.STATE_DISCONNECTED);
        assertEquals(0, events.size());
    }
}
