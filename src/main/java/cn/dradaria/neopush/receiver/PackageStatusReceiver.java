package cn.dradaria.neopush.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Package added/replaced broadcasts, passed on to the push service's listener with the package
 * name in the "packinfo" extra.
 */
public class PackageStatusReceiver extends ListenerReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent == null) {
            return;
        }
        Uri data = intent.getData();
        Intent event = new Intent(intent.getAction());
        event.putExtra("packinfo", data != null ? data.getSchemeSpecificPart() : null);
        listener.onEvent(event);
    }
}
