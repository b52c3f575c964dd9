/*
 * Decodes an activation acknowledgement from a received buffer: parse reads a status byte at
 * offset 4 and a length-prefixed text starting at offset 5, and the getters return those values
 * only after parse has run.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.model.BaseMessage;
import cn.dradaria.neopush.protocol.model.VariableData;
import app.util4.ByteUtils;

import java.nio.ByteBuffer;

/**
 * 确认被激活的应用消息包
 */
public class ActiveAck extends BaseMessage {
    private String content;
    private int status;

    public ActiveAck(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public void parse() {
        // The cast keeps the byte's sign, so a status byte of 0x80 reads as -128.
        status = (int) (buffer.get(4));
        // Joins bytes 5 and 6 as an unsigned big-endian 16-bit length, with masks undoing byte
        // sign extension: 0x01, 0x2C gives 256 + 44 = 300.
        int len = (buffer.get(5) << 8 & 0xFF00) + (buffer.get(6) & 0xFF);
        byte[] data = ByteUtils.readBytes(buffer, 5, 6 + len);
        VariableData vd = new VariableData(data);
        content = vd.getData();
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
}
