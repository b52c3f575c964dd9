/*
 * Builds a message type 28 request that carries 8-byte message ids. The public constructor wraps a
 * single id into a one-element array with count 1 and passes it to the private constructor. That
 * constructor logs the first id and the request id, computes the body length in prepareBody, and
 * only then creates the header with that length. writeTo emits the header, a request id byte, a
 * count byte and each id as a long.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.protocol.ByteBufferWriter;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.Packet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class MessageIdRequest extends Packet {
    private int totalLength;
    public int getRequestId() {
        return requestId;
    }

    private int requestId;

    public long[] getMessageIds() {
        return messageIds;
    }
    private long[] messageIds;


    public int getIdCount() {
        return idCount;
    }
    private int idCount;

    public MessageIdRequest(int type,long messageId){
        this(type,new long[]{messageId},1);
    }
    private MessageIdRequest(int type, long[] messageIds, int count) {
        this.requestId = type;
        this.messageIds = messageIds;
        Logger.logInfo("show messageId=" + messageIds[0]);
        Logger.logInfo("show requestId=" + type);
        this.idCount = count;
        try {
            prepareBody();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NeoPushException e) {
            e.printStackTrace();
        }
        header = new MessageHeader(28,totalLength);
    }

    @Override
    protected void prepareBody() throws UnsupportedEncodingException, NeoPushException {
        // Body length is 6 plus 8 per id, so the single-id constructor gives 6 + 8 = 14.
        totalLength = 6 + messageIds.length * 8;
    }

    @Override
    public void writeTo(ByteBufferWriter writer) throws IOException,
            NeoPushException {
        writer.reset();
        writer.writeBytes(header.toBytes());
        // Both bytes keep only their low 8 bits, so a request id of 0x105 goes out as 0x05.
        writer.writeByte(requestId&0xff);
        writer.writeByte(idCount&0xff);
        for (int i = 0; i < messageIds.length; i++) {
            writer.writeLong(messageIds[i]);
        }
        writer.flip2();

    }
}
