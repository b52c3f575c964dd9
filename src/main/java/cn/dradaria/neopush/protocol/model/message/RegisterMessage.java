/*
 * Builds the registration packet with header type 1. Callers fill a Builder and call build, which
 * runs the private constructor: it copies the fields, lets prepareBody check the required strings
 * and compute the body length, and then creates the header from that length. writeTo emits the
 * header, the flag and protocol version bytes, the package name, ticket and device id as
 * VariableData, the ip as four bytes, latitude and longitude as two bytes each, and a final
 * network byte.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.ByteBufferWriter;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.Packet;
import cn.dradaria.neopush.protocol.model.VariableData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 注册信息包
 */
public class RegisterMessage extends Packet {
    /**
     * Header type for this packet; nothing in the class changes it.
     */
    private int messageType = 1;                // 注册服务消息
    /**
     * Set only by prepareBody; it stays 0 if UTF-8 encoding fails.
     */
    private int length;                         // 消息体长

    private int flag;                           // 扩展用标识
    private int protocolVersion;                // 协议版本
    private String packageName;                 // 包名
    private String ticket;
    private int ip;                             // IP
    /**
     * Both coordinate defaults are overwritten by the builder values, which themselves start at 0.
     */
    private int latitude = 0;                   // 纬度
    private int longitude = 0;                  // 经度
    private int network;                        // network类型
    private String deviceId;
    public byte[] payload2;

    /**
     * Fields are copied from the builder, then the length is computed, then the header is built.
     * If ticket or deviceId is null, construction fails with an IllegalArgumentException.
     */
    private RegisterMessage(Builder builder) {
        this.flag = builder.flag;
        this.protocolVersion = builder.protocolVersion;
        this.packageName = builder.packageName;
        this.ticket = builder.ticket;
        this.ip = builder.ip;
        this.deviceId = builder.deviceId;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.network = builder.network;

        try {
            prepareBody();
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only printed, so the header is still built, with a length of
            // 0.
            e.printStackTrace();
        } catch (NeoPushException e) {
            throw new IllegalArgumentException(e);
        }

        // Comes after prepareBody because the header takes the computed length.
        header = new MessageHeader(messageType, length);
    }

    @Override
    protected void prepareBody() throws UnsupportedEncodingException, NeoPushException {
        // Ticket and deviceId are required. Without them no length is computed and the message is
        // not built.
        if (ticket == null || deviceId == null) {
            throw new NeoPushException("Ticket or DeviceId is null");
        }

        // A null package name counts as 2 bytes; otherwise its UTF-8 byte count is used.
        int packageLength = packageName == null ? 2 : packageName.getBytes("UTF-8").length;

        // Example: package "com.a" (5 bytes), ticket "t" (1 byte) and device id "d1" (2 bytes)
        // give 5 + 17 + 1 + 2 + 2 + 2 = 29.
        length = packageLength + 17 +
                ticket.getBytes("UTF-8").length + 2 +
                deviceId.getBytes("UTF-8").length + 2;
    }

    /**
     * 把消息写入ByteBufferWriter
     */
    @Override
    public void writeTo(ByteBufferWriter writer) throws IOException, NeoPushException {
        // Reset drops earlier contents, so one writer can be reused for each packet.
        writer.reset();

        // 写入消息头
        writer.writeBytes(this.header.toBytes());

        // 写入标识
        writer.writeByte(flag);

        // write version, package name, ticket and device id to the writer
        writer.writeByte(protocolVersion);
        writer.writeBytes(new VariableData(packageName).toBytes());
        writer.writeBytes(new VariableData(ticket).toBytes());
        writer.writeBytes(new VariableData(deviceId).toBytes());

        // ip
        writer.writeByte((ip >> 24) & 0xff);
        writer.writeByte((ip >> 16) & 0xff);
        writer.writeByte((ip >> 8) & 0xff);
        writer.writeByte(ip & 0xff);

        // latitude
        writer.writeByte((latitude >> 8) & 0xff);
        writer.writeByte(latitude & 0xff);

        // longitude
        writer.writeByte((longitude >> 8) & 0xff);
        writer.writeByte(longitude & 0xff);

        // network
        writer.writeByte(network);

        writer.flip2();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getFlag() {
        return flag;
    }

    public int getIp() {
        return ip;
    }

    public int getLatitude() {
        return latitude;
    }

    /**
     * The body length from prepareBody, which is the same value passed to the header.
     */
    public int getLength() {
        return length;
    }

    public int getLongitude() {
        return longitude;
    }

    public int getNetwork() {
        return network;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public String getTicket() {
        return ticket;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * Collects registration fields, each starting at 0 or null. Every build call constructs a new
     * message from the current values, so one builder can produce several messages.
     */
    public static class Builder {
        private int flag;
        private int protocolVersion;
        private String packageName;
        private String ticket;
        private int ip;
        private String deviceId;
        private int latitude;
        private int longitude;
        private int network;

        public RegisterMessage build() {
            return new RegisterMessage(this);
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot sit in a setter chain and must be
         * called as a separate statement.
         */
        public void setFlag(int flag) {
            this.flag = flag;
        }

        public Builder setIp(int ip) {
            this.ip = ip;
            return this;
        }

        public Builder setLatitude(int latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(int longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setNetwork(int network) {
            this.network = network;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setProtocolVersion(int protocolVersion) {
            this.protocolVersion = protocolVersion;
            return this;
        }

        public Builder setTicket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        @Override
        public String toString() {
            // The output includes the ticket and device id in full.
            return "Builder{" +
                    "Flag=" + flag +
                    ", ProtocolVersion=" + protocolVersion +
                    ", PackageName='" + packageName + '\'' +
                    ", Ticket='" + ticket + '\'' +
                    ", Ip=" + ip +
                    ", DeviceId='" + deviceId + '\'' +
                    ", Latitude=" + latitude +
                    ", Longitude=" + longitude +
                    ", Network=" + network +
                    '}';
        }

    }
}
