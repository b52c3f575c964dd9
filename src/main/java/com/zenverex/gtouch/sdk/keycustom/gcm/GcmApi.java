/*
 * Declares the operations a controller connection offers. They range from identity queries such as
 * serial number, firmware, MAC address, battery and name to key remapping, profile selection,
 * vibration and dead-zone settings. Each call takes an Android Context. Every call except
 * setProfile also takes a DEResponse typed by the value it yields and by Exception, so results
 * come back through that callback rather than as return values.
 */
package com.zenverex.gtouch.sdk.keycustom.gcm;

import android.content.Context;
import android.os.Bundle;

import com.zenverex.gtouch.sdk.abs.gamepad.DEResponse;
import com.zenverex.gtouch.sdk.keycustom.BooleanPair;
import com.zenverex.gtouch.sdk.keycustom.IntPair;
import com.zenverex.gtouch.sdk.keycustom.SixByteState;

import java.util.Map;

public interface GcmApi {
    void getSerialNumber(Context context, final DEResponse<String, Exception> response);

    void getFirmwareVersion(Context context, final DEResponse<String, Exception> response);

    void getConnectionState(Context context, final DEResponse<Integer, Exception> response);

    void getMacAddress(Context context, final DEResponse<String, Exception> response);

    /**
     * Yields a map from integer keys to raw byte arrays rather than decoded values.
     */
    void getAllData(Context context, DEResponse<Map<Integer, byte[]>, Exception> callback);

    void getVersion(Context context, final DEResponse<String, Exception> callback);

    void getBatteryLevel(Context context, final DEResponse<Integer, Exception> callback);

    void getDeviceName(Context context, final DEResponse<String, Exception> callback);

    void setToggleState(Context context, byte key, boolean state, boolean remap, final DEResponse<BooleanPair, Exception> response);

    void setConfig(Context context, ConfigInfo info, final DEResponse<ConfigInfo, Exception> response);

    void getShockInfo(Context context, final DEResponse<ShockInfo, Exception> response);

    void setShockInfo(Context context, ShockInfo info, final DEResponse<ShockInfo, Exception> response);

    void setSwitch(Context context, Bundle bundle, final DEResponse<Boolean, Exception> response);

    /**
     * Takes four separate bytes and reports the outcome as a SixByteState.
     */
    void setConfigBytes(Context context, byte key, byte mask, byte cmd, byte state, final DEResponse<SixByteState, Exception> response);

    void setProfileIndex(Context context, int index, final DEResponse<Integer, Exception> response);

    /**
     * The only method here without a response callback, so a caller has no result to wait on.
     */
    void setProfile(Context context, int index);

    void syncConfig(Context context, ConfigInfo info, final DEResponse<ConfigInfo, Exception> response);

    void setDeadZone(Context context, DeadZoneInfo info, final DEResponse<DeadZoneInfo, Exception> response);

    void syncDeadZone(Context context, DeadZoneInfo info, final DEResponse<DeadZoneInfo, Exception> response);

    /**
     * Reports two integers as an IntPair, as getKeyMapping does for a given key.
     */
    void getCurrentInfo(Context context, final DEResponse<IntPair, Exception> response);

    void getKeyMapping(Context context, int key, final DEResponse<IntPair, Exception> response);
}
