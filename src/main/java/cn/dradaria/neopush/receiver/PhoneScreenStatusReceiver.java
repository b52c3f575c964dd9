package cn.dradaria.neopush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dradaria.neopush.commons.NeoPushUtils;

/**
 * Screen on/off and user-present broadcasts, handed to the push service as RECEVE_BROAD_CAST.
 */
public class PhoneScreenStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Intent service = new Intent("RECEVE_BROAD_CAST");
        service.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
        service.putExtra("BROADCAST_ACTION", intent.getAction());
        try {
            context.startService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
