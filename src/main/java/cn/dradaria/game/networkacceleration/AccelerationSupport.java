package cn.dradaria.game.networkacceleration;

import android.content.Context;

import java.util.Locale;

/**
 * Whether the network accelerator may run here. The accelerator (its SDK, its pay page and its
 * Chinese-only texts) is a mainland-China service, so it is offered only where the device's
 * region is China.
 */
public final class AccelerationSupport {

    private AccelerationSupport() {
    }

    public static boolean isSupported(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "CN".equalsIgnoreCase(locale.getCountry());
    }
}
