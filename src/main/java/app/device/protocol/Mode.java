/*
 * Two-byte device mode: byte 0 is a mode number and byte 1 a music number, and each is also
 * resolved through valueOf into ModeType and MusicType. nextMusic and previousMusic return a new
 * Mode with a neighbouring music type only in MUSIC_MODE; otherwise they return this. equals and
 * hashCode use the two raw numbers.
 */
package app.device.protocol;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.ModeType;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.custom.MusicType;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import app.location.ByteUtils;

public class Mode {

    private static final String TAG = "Mode";

    private final int modeValue;
    private final ModeType modeType;

    private final int musicValue;
    private final MusicType musicType;

    public Mode(byte[] bytes) {
        this.modeValue = ByteUtils.readUInt8(bytes, 0);
        // The type fields come from valueOf on the raw numbers, while toBytes writes the raw
        // numbers, so encoding does not depend on the enums.
        this.modeType = ModeType.valueOf(modeValue);

        this.musicValue = ByteUtils.readUInt8(bytes, 1);
        this.musicType = MusicType.valueOf(musicValue);
    }

    public ModeType getModeType() {
        return modeType;
    }

    public int getModeValue() {
        return modeValue;
    }

    public MusicType getMusicType() {
        return musicType;
    }

    public int getMusicValue() {
        return musicValue;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[2];
        ByteUtils.writeUInt8(modeValue, bytes, 0);
        ByteUtils.writeUInt8(musicValue, bytes, 1);
        return bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Mode)) return false;
        Mode mode = (Mode) obj;
        return modeValue == mode.modeValue && musicValue == mode.musicValue;
    }

    @NotNull
    public Mode nextMusic() {
        if (modeType == ModeType.MUSIC_MODE) {
            // Steps to musicValue + 1 while that is still below the number of MusicType constants,
            // otherwise wraps to NORMAL_MUSIC; with five constants, value 3 goes to 4 and value 4
            // wraps.
            if (musicValue + 1 < MusicType.values().length) {
                return new Mode(modeType, MusicType.valueOf(musicValue + 1));
            } else {
                return new Mode(modeType, MusicType.NORMAL_MUSIC);
            }
        }
        return this;
    }

    @NotNull
    public Mode previousMusic() {
        if (modeType == ModeType.MUSIC_MODE) {
            // Steps down only while the result is at least 1, so valueOf is never asked for 0;
            // from 1 or below it wraps to APXX_LOSSLESS_MUSIC.
            if (musicValue - 1 >= 1) {
                return new Mode(modeType, MusicType.valueOf(musicValue - 1));
            } else {
                return new Mode(modeType, MusicType.APXX_LOSSLESS_MUSIC);
            }
        }
        return this;
    }

    @Override
    public int hashCode() {
        return Objects.hash(modeValue, musicValue);
    }

    @Override
    public String toString() {
        return "Mode{" +
                "modeType=" + modeType +
                ", musicType=" + musicType +
                '}';
    }

    public Mode(ModeType modeType, MusicType musicType) {
        // The raw numbers come from each enum's getValue, so toBytes writes exactly those values.
        this.modeValue = modeType.getValue();
        this.modeType = modeType;

        this.musicValue = musicType.getValue();
        this.musicType = musicType;
    }
}
