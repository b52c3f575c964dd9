/*
 * Decodes a status response: parse reads an unsigned result code at offset 4 and, only when it is
 * 0, a length-prefixed text from offset 5; any other code leaves the content null.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.model.BaseMessage;
import cn.dradaria.neopush.protocol.model.VariableData;
import app.util4.ByteUtils;

import java.nio.ByteBuffer;

/**
 * 状态解析响应
 */
public class StatusAck extends BaseMessage {
    private int resultCode;
    private String content;

    public StatusAck(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public void parse() {
        // Masking keeps the range 0 to 255, so 0xFF reads as 255 rather than -1.
        resultCode = buffer.get(4) & 0xff;
        if (resultCode == 0) {
            // Bytes 5 and 6 form a big-endian length: 0x00, 0x10 gives 16.
            int len = (buffer.get(5) << 8 & 0xFF00) + (buffer.get(6) & 0xFF);
            byte[] data = ByteUtils.readBytes(buffer, 5, 6 + len);
            VariableData vd = new VariableData(data);
            content = vd.getData();
        } else {
            content = null;
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getContent() {
        return content;
    }
}
