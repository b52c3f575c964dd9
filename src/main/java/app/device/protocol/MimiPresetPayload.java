/*
 * Keeps a preset payload as Base64 text with NO_WRAP and decodes it back to bytes on demand; the
 * byte constructor also records byte 0 as flags.
 */
package app.device.protocol;

import android.util.Base64;
import android.util.Log;

import java.util.Objects;

import app.location.ByteUtils;

public class MimiPresetPayload {

    private String payload;

    private int flags;

    public MimiPresetPayload(byte[] bytes) {
        // flags is a copy of byte 0; the Base64 text still covers the whole array, including that
        // byte, so toBytes returns the original bytes unchanged.
        this.flags = ByteUtils.readUInt8(bytes, 0);
        this.payload = Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public byte[] toBytes() {
        byte[] decodeData = Base64.decode(payload, Base64.NO_WRAP);
        Log.d("MimiPresetPayload", "payload=" + payload);
        // Each call logs the text, the decoded bytes read as a string, and the same bytes in hex.
        Log.d("MimiPresetPayload", "decodeData=" + new String(decodeData));
        Log.d("MimiPresetPayload", "decodeData in HEX=" + ByteUtils.toHexString(decodeData));
        return decodeData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MimiPresetPayload)) return false;
        MimiPresetPayload that = (MimiPresetPayload) obj;
        // Equality and hashing use only payload; flags is ignored, and the String constructor
        // leaves it at 0.
        return Objects.equals(payload, that.payload);
    }

    @Override
    public int hashCode() {
        return Objects.hash(payload);
    }

    @Override
    public String toString() {
        return "MimiPresetPayload{" +
                "payload='" + payload + '\'' +
                '}';
    }

    public MimiPresetPayload(String payload) {
        this.payload = payload;
    }
}
