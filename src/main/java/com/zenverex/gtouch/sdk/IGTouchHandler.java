/*
 * Session lifecycle for gamepad touch: startGTouch begins, pauseGTouch and reStartGTouch toggle,
 * exitGTouch ends, and refreshGTouch restarts after a device-mode change.
 */
package com.zenverex.gtouch.sdk;

import android.content.Context;

public interface IGTouchHandler {
    //用户开启GTouch
    void reStartGTouch(Context context);
    //暂停GTouch，不暂停虚拟摇杆
    void pauseGTouch(Context context);
    //用户退出游戏，进入设置页面
    void exitGTouch(Context context);

    void startGTouch(Context context, String pkgName, int touchMode);

    //如果这个时候插拔设备，单设备切换双设备模式时需要重新刷新一下手势手柄。
    void refreshGTouch(Context context);
}
