package cn.dradaria.device.bluetooth.base;

import org.jetbrains.annotations.NotNull;

/**
 * 操作回调
 */
public interface ActionListener {

    /** 操作回调，监听操作结果
     *
     * @param isSuccess is action success status
     * @param action the finished action
     * */
    void onActionResult(boolean isSuccess, @NotNull Action action);
}
