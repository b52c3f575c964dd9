// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): watches the adapter's state; when Bluetooth goes off the link is lost, which it tells the ConnectionSubscribers.
package com.qualcomm.qti.gaiaclient.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.publications.c_2;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber;

public class BluetoothStateReceiver extends BroadcastReceiver {
    private final c_2 publications;

    public BluetoothStateReceiver(c_2 publications) {
        this.publications = publications;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) return;
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_OFF) {
            publications.publish(ConnectionSubscriber.class, sub -> sub.onConnectionStatus(null, BluetoothStatus.NO_BLUETOOTH));
        }
    }
}
