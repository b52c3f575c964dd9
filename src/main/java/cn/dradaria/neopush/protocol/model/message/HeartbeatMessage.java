/*
 * Builds the heartbeat packet: the constructor creates a header of type 0 with length 4, and
 * writeTo emits only that header between reset and flip2. prepareBody is empty and the constructor
 * never calls it, so the header values stay fixed.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.ByteBufferWriter;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.Packet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 心跳消息
 */
public class HeartbeatMessage extends Packet {
    private int type = 0;               // 心跳消息
    private int length = 4;             // 消息体长

    public HeartbeatMessage() {
        header = new MessageHeader(type,length);
    }

    @Override
    protected void prepareBody() throws UnsupportedEncodingException {

    }

    /**
     * 把消息写入ByteBufferWriter
     */
    @Override
    public void writeTo(ByteBufferWriter writer) throws IOException, NeoPushException {
        writer.reset();

        // 写入消息头
        writer.writeBytes(this.header.toBytes());

        writer.flip2();
    }
}
