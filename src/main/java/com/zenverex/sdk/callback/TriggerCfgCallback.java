/*
 * Listener for trigger settings: front and back dead zones for each trigger as nullable Integer,
 * quick mode as two nullable Booleans, and the bumper swaps as nullable Boolean. Each has a get
 * and a set, and some also have a change notification; reset is inherited.
 */
package com.zenverex.sdk.callback;

import org.jetbrains.annotations.Nullable;

public interface TriggerCfgCallback extends ModifyCfgCallback {
    void onGetLTFrontDeadZone(@Nullable Integer result);
    void onGetLTBackDeadZone(@Nullable Integer result);
    void onGetRTFrontDeadZone(@Nullable Integer result);
    void onGetRTBackDeadZone(@Nullable Integer result);
    /**
     * Quick mode always passes two nullable flags, result and result1, in get, set and notify
     * alike, so both need a null check.
     */
    void onGetQuickMode(@Nullable Boolean result,@Nullable Boolean result1);
    void onGetRtAndRbSwap(@Nullable Boolean result);
    void onGetLtAndLbSwap(@Nullable Boolean result);
    void onSetLTFrontDeadZone(@Nullable Integer result);
    void onSetLTBackDeadZone(@Nullable Integer result);
    void onSetRTFrontDeadZone(@Nullable Integer result);
    void onSetRTBackDeadZone(@Nullable Integer result);
    void onSetQuickMode(@Nullable Boolean result,@Nullable Boolean result1);
    void onSetRtAndRbSwap(@Nullable Boolean result);
    void onSetLtAndLbSwap(@Nullable Boolean result);
    /**
     * Only quick mode and the two swaps have change notifications; the dead zones do not.
     */
    void onQuickModeChangedNotify(@Nullable Boolean result,@Nullable Boolean result1);

    void onRtAndRbSwapChangedNotify(@Nullable Boolean result);

    void onLtAndLbSwapChangedNotify(@Nullable Boolean result);

}
