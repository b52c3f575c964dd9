/*
 * Callback that receives StateEvent notifications from lower-level device data.
 */
package com.zenverex.gtouch.sdk;

//底层数据回调通知
public interface IGameSirEventListener {

    void onGameSirStateEvent(StateEvent stateEvent);
}
