/*
 * Represents a response with no content; parse reads nothing from the buffer.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.model.BaseMessage;

import java.nio.ByteBuffer;

/**
 * 空包
 */
public class EmptyAck extends BaseMessage {
    public EmptyAck(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public void parse() { }
}
