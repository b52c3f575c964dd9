/*
 * Decodes the acknowledgement of a delete report: parse reads a return code from offset 4 and a
 * result from offset 5, each as a signed byte, and logs only the return code.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.protocol.model.BaseMessage;

import java.nio.ByteBuffer;

/**
 * 删除上报响应
 */
public class DeleteAck extends BaseMessage {
    private int returnCode;
    private int result;

    public DeleteAck(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public void parse() {
        returnCode = (int)(buffer.get(4));
        result = (int)(buffer.get(5));
        Logger.logInfo("DeleteAck returnCode=" + returnCode);
    }

    public int getResult() {
        return result;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
