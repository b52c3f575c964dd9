/*
 * Callback through which a game state is reported as an integer value.
 */
package cn.dradaria.device.bluetooth.ghandle;

public interface GHandleListener {
    void onGameStateEvent(int state);
}
