/*
 * Decodes a click acknowledgement reply. parse reads the byte at absolute offset 4 as the return
 * code and the byte at offset 5 as the extra value, both sign-extended, and logs the return code.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.protocol.model.BaseMessage;

import java.nio.ByteBuffer;

public class ClickAckResponse extends BaseMessage {
    private int returnCode;

    public int getExtra() {
        return extra;
    }

    private int extra;

    public int getReturnCode() {
        return returnCode;
    }

    public ClickAckResponse(ByteBuffer msgBody) {
        super(msgBody);
    }

    @Override
    public void parse() {
        returnCode = (int) buffer.get(4);
        extra = (int) buffer.get(5);
        Logger.logInfo("ClickAck returnCode=" + returnCode);
    }
}
