package cn.dradaria.game.networkacceleration;

/**
 * Hears of the accelerator membership state: refreshed (query it again) or expired. Both do
 * nothing unless the listener overrides them.
 */
public interface AccelerationStateListener {

    default void onStateRefreshed() {
    }

    default void onStateExpired() {
    }
}
