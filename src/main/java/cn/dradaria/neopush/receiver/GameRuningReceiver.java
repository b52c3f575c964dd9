package cn.dradaria.neopush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The system's game-mode broadcast (cn.dradaria.action.GAME_MODE), passed on to the push service's listener.
 */
public class GameRuningReceiver extends BroadcastReceiver {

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
