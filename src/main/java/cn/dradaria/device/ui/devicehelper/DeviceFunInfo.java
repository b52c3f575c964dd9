/*
 * Holds the three resource ids (name string, description string, image drawable) that describe one
 * device function, and carries them through a Parcel so they can travel in an Intent or Bundle.
 * writeToParcel writes name, description and image in that order, and the Parcel constructor reads
 * them back in the same order. The static CREATOR is what the Android framework uses to rebuild
 * instances. equals and hashCode both use all three ids.
 */
package cn.dradaria.device.ui.devicehelper;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceFunInfo implements Parcelable {
    /**
     * Android looks up this field by the name CREATOR when unparcelling; the null argument only
     * selects the public marker constructor.
     */
    @NotNull
    public static final InfoCreator CREATOR = new InfoCreator(null);
    private final int descRes;
    private final int imageRes;
    private final int nameRes;

    public DeviceFunInfo(@StringRes int nameRes, @StringRes int descRes, @DrawableRes int imageRes) {
        this.nameRes = nameRes;
        this.descRes = descRes;
        this.imageRes = imageRes;
    }

    public final int getDescRes() {
        return this.descRes;
    }

    public final int getImageRes() {
        return this.imageRes;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The same reference returns true at once; otherwise the other object must be a DeviceFunInfo
     * with all three ids equal.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof DeviceFunInfo)) {
                return false;
            }
            if (this.nameRes != ((DeviceFunInfo) other).nameRes) {
                return false;
            }
            if (this.descRes != ((DeviceFunInfo) other).descRes) {
                return false;
            }
            if (this.imageRes != ((DeviceFunInfo) other).imageRes) {
                return false;
            }
        }
        return true;
    }

    public final int getNameRes() {
        return this.nameRes;
    }

    /**
     * Example: ids 1, 2 and 3 give (1*31+2)*31+3 = 1026.
     */
    public int hashCode() {
        return (((this.nameRes * 31) + this.descRes) * 31) + this.imageRes;
    }

    @NotNull
    public String toString() {
        return "DeviceFunInfo(funName=" + this.nameRes + ", funDes=" + this.descRes + ", funImg=" + this.imageRes + ")";
    }

    /**
     * The write order must match the read order in the Parcel constructor, or ids would land in
     * the wrong fields; a null dest writes nothing.
     */
    public void writeToParcel(@Nullable Parcel dest, int flags) {
        if (dest != null) {
            dest.writeInt(this.nameRes);
        }
        if (dest != null) {
            dest.writeInt(this.descRes);
        }
        if (dest != null) {
            dest.writeInt(this.imageRes);
        }
    }

    public DeviceFunInfo(@NotNull Parcel parcel) {
        this(parcel.readInt(), parcel.readInt(), parcel.readInt());
    }

    public static final class InfoCreator implements Parcelable.Creator<DeviceFunInfo> {
        private InfoCreator() {
        }

        public InfoCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        @NotNull
        public DeviceFunInfo createFromParcel(@NotNull Parcel source) {
            Intrinsics.checkNotNullParameter(source, "source");
            return new DeviceFunInfo(source);
        }

        @Override
        @NotNull
        public DeviceFunInfo[] newArray(int size) {
            return new DeviceFunInfo[size];
        }
    }
}
