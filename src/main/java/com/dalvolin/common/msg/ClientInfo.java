/*
 * Describes the client sending messages: an identifier, a channel and two system version strings,
 * which create fills from SystemInfo and which then never change. write emits the four values as
 * one JSON object. equals and hashCode both use all four fields, so instances with the same values
 * can stand in for each other as map keys.
 */
package com.dalvolin.common.msg;

import android.util.JsonWriter;

import app.util2.JsonWritable;
import app.util2.Utils2;
import app.core.util.support.JsonUtils;
import app.core.util.support.SystemInfo;

import java.io.IOException;
import java.util.Arrays;

/**
 * 客户端信息类
 */
public class ClientInfo implements JsonWritable {
    public final String number;
    public final String channel;
    public final String osVersion;
    public final String androidVersion;

    /**
     * Package-private, so outside code builds instances through create, which fills the two
     * version fields from the running system.
     */
    ClientInfo(String number, String channel, String osVersion, String androidVersion) {
        this.number = number;
        this.channel = channel;
        this.osVersion = osVersion;
        this.androidVersion = androidVersion;
    }

    public static ClientInfo create(String clientID, String channel) {
        return new ClientInfo(clientID, channel, SystemInfo.getOsVersion(), SystemInfo.getAndroidVersion());
    }

    @Override
    public void write(JsonWriter wr) throws IOException {
        wr.beginObject();
        JsonUtils.writeString(wr, "number", number);
        JsonUtils.writeString(wr, "channel", channel);
        JsonUtils.writeString(wr, "osVersion", osVersion);
        JsonUtils.writeString(wr, "androidVersion", androidVersion);
        wr.endObject();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ClientInfo)) {
            return false;
        }
        ClientInfo oi = (ClientInfo) o;
        // Compares field by field through Utils2.equalsSafe, over the same four fields that
        // hashCode combines.
        return Utils2.equalsSafe(number, oi.number)
                && Utils2.equalsSafe(channel, oi.channel)
                && Utils2.equalsSafe(osVersion, oi.osVersion)
                && Utils2.equalsSafe(androidVersion, oi.androidVersion);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives a null element the hash 0, so any field may be null here.
        return Arrays.hashCode(new Object[] {number, channel, osVersion, androidVersion});
    }

}
