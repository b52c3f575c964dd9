package cn.dradaria.neopush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Network connectivity changes, passed on to the push service's listener.
 */
public class NetWorkStatusReceiver extends BroadcastReceiver {

    public interface Listener {
        void onEvent(Intent intent);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && intent != null) {
            listener.onEvent(intent);
        }
    }
}
