/*
 * Builds an outgoing activation packet of header type 24 that carries a package name and a
 * registration id. Each constructor stores its fields, creates the header, then calls prepareBody
 * to size the body from UTF-8 byte counts. writeTo later emits the header followed by the two
 * strings as VariableData. The ticket and deviceId taken by the four-argument constructor are kept
 * only for the getters and are not written.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.protocol.ByteBufferWriter;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.Packet;
import cn.dradaria.neopush.protocol.model.VariableData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 激活应用消息
 */
public class ActiveMessage extends Packet {
    private String packageName;      // 包名
    private String regId;           // 注册ID
    /**
     * Holds 8 until prepareBody replaces it with the computed body size.
     */
    private int length = 8;         // 消息体长

    // 激活应用
    public ActiveMessage(String packageName, String regId) {
        this.packageName = packageName;
        this.regId = regId;
        // Created before prepareBody because prepareBody sets the body length on this header.
        header = new MessageHeader(24);

        try {
            // Encoding and protocol errors are printed and swallowed, so construction still
            // finishes; a null packageName or regId instead throws a NullPointerException out of
            // the constructor.
            prepareBody();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NeoPushException e) {
            e.printStackTrace();
        }
    }

    public ActiveMessage(String packageName, String regId, String ticket, String deviceId) {
        this.packageName = packageName;
        this.regId = regId;
        this.ticket = ticket;
        this.deviceId = deviceId;
        header = new MessageHeader(24);

        try {
            prepareBody();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NeoPushException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void prepareBody() throws UnsupportedEncodingException, NeoPushException {
        // Counts UTF-8 bytes, not characters: "com.a" (5 bytes) and "ab" (2 bytes) give 8 + 5 + 2
        // = 15.
        length = 8 + packageName.getBytes("UTF-8").length + regId.getBytes("UTF-8").length;
        header.setBodyLength(length);

        Logger.logInfoWithTag("llxie", "active packageName = " + packageName);
        Logger.logInfoWithTag("llxie", "active regId = " + regId);
        Logger.logInfoWithTag("llxie", "active length = " + length);
    }

    @Override
    public void writeTo(ByteBufferWriter writer) throws IOException, NeoPushException {
        // Reset comes first so that no bytes from an earlier write remain, and flip2 runs only
        // after the header and both strings are written.
        writer.reset();
        writer.writeBytes(header.toBytes());
        writer.writeBytes(new VariableData(packageName).toBytes());
        writer.writeBytes(new VariableData(regId).toBytes());
        writer.flip2();
    }

    private String ticket;
    private String deviceId;

    public String getTicket() {
        return ticket;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRegId() {
        return regId;
    }
}
