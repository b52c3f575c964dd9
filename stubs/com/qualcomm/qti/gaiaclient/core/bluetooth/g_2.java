// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the transport manager implementation (obfuscated name g_2): opens an RFCOMM BluetoothSocket, reads it on a thread and passes the bytes through the parameters' stream analyser; connection events go to the ConnectionSubscribers, on the main thread.
package com.qualcomm.qti.gaiaclient.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.b_2;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.c_2;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber;

import java.io.IOException;
import java.io.InputStream;

import gaia.stream.StreamAnalyser;
import gaia.stream.StreamAnalyserFactory;

public class g_2 implements e_2 {
    private final com.qualcomm.qti.gaiaclient.core.publications.c_2 publications;
    private volatile BluetoothSocket socket;
    private volatile ConnectionState state = ConnectionState.DISCONNECTED;
    private String address;
    private final Handler main = new Handler(Looper.getMainLooper());

    public g_2(com.qualcomm.qti.gaiaclient.core.publications.c_2 publications) {
        this.publications = publications;
    }

    @Override
    public synchronized BluetoothStatus a(Context context, String address, c_2 params) {
        if (state == ConnectionState.CONNECTED && address.equals(this.address)) {
            return BluetoothStatus.ALREADY_CONNECTED;
        }
        if (state != ConnectionState.DISCONNECTED) c(true);
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) return BluetoothStatus.NO_BLUETOOTH;
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return BluetoothStatus.DEVICE_NOT_FOUND;
        BluetoothDevice device = adapter.getRemoteDevice(address);
        this.address = address;
        setState(ConnectionState.CONNECTING);
        Thread t = new Thread(() -> run(device, params), "gaia-rfcomm");
        t.setDaemon(true);
        t.start();
        return BluetoothStatus.IN_PROGRESS;
    }

    private void run(BluetoothDevice device, c_2 params) {
        StreamAnalyser analyser = StreamAnalyserFactory.create(params.getAnalyserType());
        try {
            BluetoothSocket s = device.createRfcommSocketToServiceRecord(params.getUuid());
            socket = s;
            s.connect();
            setState(ConnectionState.CONNECTED);
            InputStream in = s.getInputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                if (n == 0) continue;
                byte[] data = new byte[n];
                System.arraycopy(buffer, 0, data, 0, n);
                if (analyser != null) analyser.analyse(null, data);
            }
        } catch (IOException | SecurityException e) {
            if (state == ConnectionState.CONNECTING) {
                b_2 info = new b_2(address);
                onMain(() -> publications.publish(ConnectionSubscriber.class, sub -> sub.onConnectionStatus(info, BluetoothStatus.CONNECTION_FAILED)));
            }
        }
        close();
        setState(ConnectionState.DISCONNECTED);
    }

    @Override
    public void c(boolean noReconnection) {
        if (state == ConnectionState.DISCONNECTED) return;
        setState(ConnectionState.DISCONNECTING);
        close();
        setState(ConnectionState.DISCONNECTED);
    }

    private void close() {
        BluetoothSocket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public boolean send(byte[] data) {
        BluetoothSocket s = socket;
        if (s == null || state != ConnectionState.CONNECTED) return false;
        try {
            s.getOutputStream().write(data);
            s.getOutputStream().flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }

    private void setState(ConnectionState newState) {
        synchronized (this) {
            if (state == newState) return;
            state = newState;
        }
        b_2 info = new b_2(address);
        onMain(() -> publications.publish(ConnectionSubscriber.class, sub -> sub.onConnectionStateChanged(info, newState)));
    }

    /** Subscribers hear the link's events on the main thread, as the screens they reach expect. */
    private void onMain(Runnable event) {
        if (Looper.myLooper() == Looper.getMainLooper()) event.run();
        else main.post(event);
    }

    /** Release: closes the link. */
    public void h() {
        c(true);
    }
}
