/*
 * Turns every broadcast it receives into an RxBus event tagged "LOAD BOOK LIST" with value 0,
 * ignoring the intent's contents.
 */
package com.jieli.jlFileTransfer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hwangjr.rxbus.RxBus;

public class PackageStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.get().post("LOAD BOOK LIST",0);
    }
}
