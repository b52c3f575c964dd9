/*
 * Listener for joystick settings, with a paired get and set method for each setting. Flags such as
 * original, axis inversion and swaps arrive as nullable Boolean, while inner, outer and reverse
 * dead zones arrive as nullable Integer. Reset is reported through the inherited onReset(int tag,
 * boolean result).
 */
package com.zenverex.sdk.callback;

import org.jetbrains.annotations.Nullable;

public interface JoystickCfgCallback extends ModifyCfgCallback {
    void onGetLJsOriginal(@Nullable Boolean result);
    void onGetLJsInversionXAxis(@Nullable Boolean result);
    void onGetLJsInversionYAxis(@Nullable Boolean result);
    /**
     * XY inversion has a single get/set pair with no L or R prefix, unlike the per-axis inversion
     * flags.
     */
    void onGetJsInversionXYAxis(@Nullable Boolean result);
    void onGetRJsOriginal(@Nullable Boolean result);
    void onGetRJsInversionXAxis(@Nullable Boolean result);
    void onGetRJsInversionYAxis(@Nullable Boolean result);
    /**
     * Dead-zone results are boxed Integer and may be null, so unboxing into an int without a check
     * throws NullPointerException.
     */
    void onGetLJsInnerDeadZone(@Nullable Integer result);
    void onGetRJsInnerDeadZone(@Nullable Integer result);
    void onGetLJsOuterDeadZone(@Nullable Integer result);
    void onGetRJsOuterDeadZone(@Nullable Integer result);
    void onGetLJsReverseDeadZone(@Nullable Integer result);
    void onGetRJsReverseDeadZone(@Nullable Integer result);
    /**
     * Each set callback passes back the same value type as its get counterpart.
     */
    void onSetLJsOriginal(@Nullable Boolean result);
    void onSetLJsInversionXAxis(@Nullable Boolean result);
    void onSetLJsInversionYAxis(@Nullable Boolean result);
    void onSetJsInversionXYAxis(@Nullable Boolean result);
    void onSetRJsOriginal(@Nullable Boolean result);
    void onSetRJsInversionXAxis(@Nullable Boolean result);
    void onSetRJsInversionYAxis(@Nullable Boolean result);
    void onSetLJsInnerDeadZone(@Nullable Integer result);
    void onSetRJsInnerDeadZone(@Nullable Integer result);
    void onSetLJsOuterDeadZone(@Nullable Integer result);
    void onSetRJsOuterDeadZone(@Nullable Integer result);
    void onSetLJsReverseDeadZone(@Nullable Integer result);
    void onSetRJsReverseDeadZone(@Nullable Integer result);
    /**
     * Joystick swap and the D-pad swap below follow the same nullable Boolean get/set pattern.
     */
    void onSetJoystickSwap(@Nullable Boolean result);
    void onGetJoystickSwap(@Nullable Boolean result);

    void onGetLJsSwapDPad(@Nullable Boolean result);
    void onSetLJsSwapDPad(@Nullable Boolean result);
}
