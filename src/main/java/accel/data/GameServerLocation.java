/*
 * Describes one game server choice as an immutable value: its names, game, node tag, flag bits,
 * encoded protocol and node-selection mode. It can be passed between Android components through a
 * Parcel and is compared and hashed on all seven fields. Its JSON form writes only nodeTag,
 * protocol and selectNodeMode. The Parcel constructor reads the fields in exactly the order that
 * writeToParcel writes them.
 */
package accel.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.JsonWritable;
import app.util2.Utils2;
import accel.codec.CodecUtils;

import java.io.IOException;

public class GameServerLocation implements Parcelable, JsonWritable {

    @NonNull
    private final String serverName;
    @Nullable
    private final String serverEnName;
    @Nullable
    private final String gameName;
    @Nullable
    private final String nodeTag;
    private final int bitFlag;
    private final String protocol;
    private final int selectNodeMode;

    public GameServerLocation(@NonNull String serverName, @Nullable String serverEnName, @Nullable String gameName, @Nullable String nodeTag,
                              int bitFlag, @Nullable String protocol, int selectNodeMode) {
        this.serverName = serverName;
        this.serverEnName = serverEnName;
        this.gameName = gameName;
        this.nodeTag = nodeTag;
        this.bitFlag = bitFlag;
        // The protocol is stored after CodecUtils.encode, so the Parcel, equals and JSON paths all
        // see the encoded form. The Parcel constructor does not encode it again, which keeps a
        // parcel round trip unchanged.
        this.protocol = CodecUtils.encode(protocol);
        this.selectNodeMode = selectNodeMode;
    }

    public GameServerLocation(Parcel in) {
        // Reads must follow writeToParcel's order exactly: four strings, an int, a string, an int.
        // Any string written as null comes back as null.
        serverName = in.readString();
        serverEnName = in.readString();
        gameName = in.readString();
        nodeTag = in.readString();
        bitFlag = in.readInt();
        protocol = in.readString();
        selectNodeMode = in.readInt();
    }

    @Nullable
    public String getNodeTag() {
        return nodeTag;
    }

    @Override
    public void write(JsonWriter writer) throws IOException {
        writer.beginObject();
        // JsonWriter writes JSON null for a null string, so a missing nodeTag or protocol appears
        // as null instead of being left out.
        writer.name("nodeTag").value(nodeTag);
        writer.name("protocol").value(protocol);
        writer.name("selectNodeMode").value(selectNodeMode);
        writer.endObject();
    }

    @Nullable
    public String getServerEnName() {
        return serverEnName;
    }

    @NonNull
    public String getServerName() {
        return serverName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof GameServerLocation)) {
            return false;
        }

        GameServerLocation other = (GameServerLocation) obj;
        return bitFlag == other.bitFlag &&
                selectNodeMode == other.selectNodeMode &&
                Utils2.equalsSafe(serverName, other.serverName) &&
                Utils2.equalsSafe(serverEnName, other.serverEnName) &&
                Utils2.equalsSafe(gameName, other.gameName) &&
                Utils2.equalsSafe(nodeTag, other.nodeTag) &&
                Utils2.equalsSafe(protocol, other.protocol);
    }

    @Override
    public int hashCode() {
        // Fields are combined by XOR, and serverName must be non-null here. The two ints are
        // packed as (selectNodeMode << 16) | bitFlag, e.g. mode 1 with flag 3 gives 0x10003. A
        // bitFlag above 0xFFFF shares bits with the mode. Null fields add nothing.
        int hash = serverName.hashCode();
        hash ^= (selectNodeMode << 16) | bitFlag;
        if (serverEnName != null) {
            hash ^= serverEnName.hashCode();
        }

        if (gameName != null) {
            hash ^= gameName.hashCode();
        }

        if (nodeTag != null) {
            hash ^= nodeTag.hashCode();
        }

        if (protocol != null) {
            hash ^= protocol.hashCode();
        }

        return hash;
    }

    @Override
    public String toString() {
        return "GameServerLocation{" +
                "serverName='" + serverName + '\'' +
                ", serverEnName='" + serverEnName + '\'' +
                ", gameName='" + gameName + '\'' +
                ", nodeTag='" + nodeTag + '\'' +
                ", bitFlag=" + bitFlag +
                ", protocol='" + protocol + '\'' +
                ", selectNodeMode=" + selectNodeMode +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverName);
        dest.writeString(serverEnName);
        dest.writeString(gameName);
        dest.writeString(nodeTag);
        dest.writeInt(bitFlag);
        dest.writeString(protocol);
        dest.writeInt(selectNodeMode);
    }

    /**
     * Android's Parcel looks up this field to rebuild instances, and newArray only allocates an
     * empty array.
     */
    public static final Creator<GameServerLocation> CREATOR = new Creator<GameServerLocation>() {

        @Override
        public GameServerLocation createFromParcel(Parcel source) {
            return new GameServerLocation(source);
        }

        @Override
        public GameServerLocation[] newArray(int size) {
            return new GameServerLocation[size];
        }
    };
}
