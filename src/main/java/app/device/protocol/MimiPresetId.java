/*
 * Wraps a preset identifier string converted from raw bytes by ByteUtils.bytesToString and back by
 * String.getBytes, with null-safe equality on the string.
 */
package app.device.protocol;

import android.util.Log;

import java.util.Objects;

import app.location.ByteUtils;

public class MimiPresetId {

    private String presetId;

    public MimiPresetId(byte[] bytes) {
        this.presetId = ByteUtils.bytesToString(bytes);
    }

    public byte[] toBytes() {
        Log.d("MimiPresetId", "presetId=" + presetId);
        // getBytes() uses the platform default charset, which is UTF-8 on Android, and each call
        // also logs the identifier.
        return presetId.getBytes();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MimiPresetId)) return false;
        MimiPresetId that = (MimiPresetId) obj;
        return Objects.equals(presetId, that.presetId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(presetId);
    }

    @Override
    public String toString() {
        return "MimiPresetId{" +
                "presetId='" + presetId + '\'' +
                '}';
    }

    public MimiPresetId(String presetId) {
        this.presetId = presetId;
    }


}
