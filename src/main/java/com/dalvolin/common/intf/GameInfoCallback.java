/*
 * Callback delivering a GameInformation object together with an integer status code.
 */
package com.dalvolin.common.intf;

/**
 * 游戏信息的回调
 */
public interface GameInfoCallback {
    void onGameInformation(GameInformation gameInformation, int status);
}
