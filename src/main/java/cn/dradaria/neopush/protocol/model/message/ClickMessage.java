/*
 * Builds an outgoing click report packet with header type 26. The public constructor wraps one
 * message id with version 1 and delegates to the private one, which stores the fields, lets
 * prepareBody compute the body length and only then creates the header from it. writeTo emits the
 * header, the request id and version as single bytes, then each id as an eight-byte long.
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
 * 点击上报
 */
public class ClickMessage extends Packet {
    private int version;
    private int requestId;
    private int length;
    private long[] messageIds;

    public ClickMessage (int requestId, long messageId) {
        this(requestId, new long[]{messageId}, 1);
    }

    @Override
    protected void prepareBody() throws UnsupportedEncodingException, NeoPushException {
        // Each id adds eight bytes, the request id and version bytes add one each, and a constant
        // 4 is added on top; one id gives 8 + 1 + 1 + 4 = 14.
        length = messageIds.length*8 + 1 + 1 + 4;
    }

    @Override
    public void writeTo(ByteBufferWriter writer) throws IOException, NeoPushException {
        writer.reset();
        writer.writeBytes(header.toBytes());
        // Only the low byte is sent, so a request id of 300 goes out as 44.
        writer.writeByte(requestId & 0xff);
        writer.writeByte(version & 0xff);
        for (int i = 0; i < messageIds.length; i++) {
            writer.writeLong(messageIds[i]);
        }
        writer.flip2();
    }

    private ClickMessage(int requestId, long[] messageIds, int version) {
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

        // Built after prepareBody because it needs the length just computed.
        header = new MessageHeader(26, length);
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
