/*
 * Android service that starts the controller connection. Each start command carrying an intent
 * passes its "blue_mac" extra and the service itself to BluetoothController.connect. On
 * destruction it asks the stored connect task to disconnect, and binding returns a binder whose
 * only method logs.
 */
package com.zenverex.gtouch.device.bluetooth;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zenverex.gtouch.device.utils.LogUtils;

public class GamesirService extends Service {

    public static final String TAG = "GamesirService";

    private GamesirBinder binder = new GamesirBinder();

    public class GamesirBinder extends Binder {
        public void GamesirConnect(Activity activity) {
            LogUtils.debug(TAG,"GamesirConnect() executed");

        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debug(TAG,"onCreate() executed");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG,"onDestroy() executed");
        try {
            // Throws if init never ran or no connect task was stored; the exception is only
            // printed.
            BluetoothInstance.getInstance().getConnectTask().disconnect();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.debug(TAG,"onStartCommand() executed");
        if (intent != null) {
            String mac = intent.getStringExtra("blue_mac");
            LogUtils.debug(TAG,"onStartCommand() executed" + mac);

            // A null mac reaches connect as is; no bonded address then matches, so discovery is
            // used.
            BluetoothController.connect(this,mac);
        }

        return super.onStartCommand(intent, flags, startId);
    }


}
