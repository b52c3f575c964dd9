// Stand-in for the Qualcomm GAIA client core (not served; absent from the tree): the reconnection manager (obfuscated name d_2); this stand-in makes no reconnection attempts of its own.
package com.qualcomm.qti.gaiaclient.core.bluetooth.reconnection;

import android.bluetooth.BluetoothAdapter;

import com.qualcomm.qti.gaiaclient.core.bluetooth.e_2;
import com.qualcomm.qti.gaiaclient.core.publications.c_2;
import com.qualcomm.qti.gaiaclient.core.tasks.f_2;

public class d_2 implements g_2 {
    public d_2(f_2 tasks, c_2 publications, e_2 transport, BluetoothAdapter adapter) {
    }

    @Override
    public boolean isReconnecting() {
        return false;
    }

    /** Release. */
    public void O() {
    }
}
