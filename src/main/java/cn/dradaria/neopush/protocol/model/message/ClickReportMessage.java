/*
 * Builds an outgoing click report packet with header type 30, laid out the same way as the type 26
 * click packet. The public constructor wraps a single id with version 1; the private constructor
 * stores fields, lets prepareBody size the body and then builds the header from that size. writeTo
 * emits the header, two single-byte fields and the ids as eight-byte longs.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.protocol.ByteBufferWriter;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.Packet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 点击上报消息
 */
public class ClickReportMessage extends Packet {
    private int version;
    private int requestId;
    private int length;
    private long[] messageIds;


    public ClickReportMessage (int requestId, long messageId) {
        this(requestId, new long[]{messageId}, 1);
    }

    @Override
    protected void prepareBody() throws UnsupportedEncodingException, NeoPushException {
        // Eight bytes per id plus two single bytes and a constant 4: three ids give 24 + 1 + 1 + 4
        // = 30.
        length = messageIds.length*8 + 1 + 1 + 4;
    }

    @Override
    public void writeTo(ByteBufferWriter writer) throws IOException, NeoPushException {
        writer.reset();
        writer.writeBytes(header.toBytes());
        // Masking keeps the low byte; version 1 is written as 0x01.
        writer.writeByte(requestId & 0xff);
        writer.writeByte(version & 0xff);
        for (int i = 0; i < messageIds.length; i++) {
            writer.writeLong(messageIds[i]);
        }
        writer.flip2();
    }

    private ClickReportMessage(int requestId, long[] messageIds, int version) {
        this.requestId = requestId;
        this.messageIds = messageIds;
        Logger.logInfo("Click messageId=" + Arrays.toString(messageIds));
        Logger.logInfo("Click requestId=" + requestId);
        this.version = version;
        try {
            prepareBody();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NeoPushException e) {
            e.printStackTrace();
        }

        // Must follow prepareBody, otherwise the header would receive a length of 0.
        header = new MessageHeader(30, length);
    }

    public long[] getMessageIds() {
        return messageIds;
    }

    public int getVersion() {
        return version;
    }

    public int getRequestId() {
        return requestId;
    }
}
