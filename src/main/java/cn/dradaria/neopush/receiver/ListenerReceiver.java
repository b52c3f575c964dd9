package cn.dradaria.neopush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A broadcast passed on to the push service's listener, which the service sets when it registers the receiver.
 */
public class ListenerReceiver extends BroadcastReceiver {

    public interface Listener {
        void onEvent(Intent intent);
    }

    protected Listener listener;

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
