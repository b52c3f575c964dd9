/*
 * Describes a user by userId, token and appId, plus an optional nickname, avatar URL and string
 * extras set through chained setters. Only the three ids take part in equals, hashCode, the JSON
 * emitted by write and the Parcel form, so the nickname, avatar URL and extras never cross those
 * paths. Parcelling frames each id with a marker int through writeNullableString and
 * readNullableString, which must be used in matching order.
 */
package com.dalvolin.common.intf;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import app.util2.JsonWritable;
import app.util2.Utils2;
import app.util2.helper.CodecUtils;
import app.util2.helper.JsonUtils;

public class UserInfo implements JsonWritable, Parcelable {

    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 用户头像地址
     */
    private String avatarUrl;

    private final String userId;
    private final String token;
    private final String appId;
    /**
     * 额外信息
     */
    private final HashMap<String, String> extras = new HashMap<>();

    /**
     * Reads the marker int first: -1 means null; any other value is followed by the string.
     */
    private static String readNullableString(Parcel in) {
        if (-1 == in.readInt()) {
            return null;
        } else {
            return in.readString();
        }
    }

    /**
     * Writes -1 for null, or 0 then the string, e.g. "abc" becomes 0 followed by "abc".
     */
    private static void writeNullableString(Parcel out, String str) {
        if (str == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(0);
            out.writeString(str);
        }
    }

    /**
     * Reads userId, token and appId in write order; the nickname and avatar URL stay null and
     * extras stays empty.
     */
    private UserInfo(Parcel in) {
        this.userId = readNullableString(in);
        this.token = readNullableString(in);
        this.appId = readNullableString(in);
    }

    public UserInfo(String userId, String token, String appId) {
        this.userId = userId;
        this.token = token;
        this.appId = appId;
    }

    /**
     * Returns this for chaining; an existing key is overwritten.
     */
    public UserInfo putExtra(String key, String value) {
        extras.put(key, value);
        return this;
    }

    @Override
    public void write(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        // Only userId, token and appId are written, each through JsonUtils.writeNameValue.
        JsonUtils.writeNameValue(jsonWriter, "userId", userId);
        JsonUtils.writeNameValue(jsonWriter, "token", token);
        JsonUtils.writeNameValue(jsonWriter, "appId", appId);
        jsonWriter.endObject();
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getAppId() {
        return this.appId;
    }

    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof UserInfo)) {
            return false;
        }
        UserInfo another = (UserInfo) other;
        return Utils2.equalsSafe(this.userId, another.userId)
                && Utils2.equalsSafe(this.token, another.token)
                && Utils2.equalsSafe(this.appId, another.appId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances hash equally.
        return Arrays.hashCode(new Object[]{userId, token, appId});
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Fluent setters return this, so calls chain, e.g. new UserInfo(u, t,
     * a).setNickName(n).setAvatarUrl(x).
     */
    public UserInfo setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public UserInfo setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    @Override
    public String toString() {
        // Each id passes through CodecUtils.toLogString before formatting.
        return String.format("[UserInfo: %s, %s, %s]", CodecUtils.toLogString(userId), CodecUtils.toLogString(token),
                CodecUtils.toLogString(appId));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeNullableString(dest, userId);
        writeNullableString(dest, token);
        writeNullableString(dest, appId);
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
