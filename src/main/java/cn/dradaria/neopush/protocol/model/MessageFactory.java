/*
 * Chooses the message class for a received frame from the type code in its first byte and
 * constructs it, which also parses the frame through BaseMessage's constructor. The byte is read
 * by absolute index, so the buffer position is not moved here. Types without a mapping give null,
 * so callers must check the result.
 */
package cn.dradaria.neopush.protocol.model;

import cn.dradaria.neopush.protocol.model.message.ActiveAck;
import cn.dradaria.neopush.protocol.model.message.ClickAck;
import cn.dradaria.neopush.protocol.model.message.ClickAckResponse;
import cn.dradaria.neopush.protocol.model.message.DeleteAck;
import cn.dradaria.neopush.protocol.model.message.DeviceMessages;
import cn.dradaria.neopush.protocol.model.message.DownAck;
import cn.dradaria.neopush.protocol.model.message.EmptyAck;
import cn.dradaria.neopush.protocol.model.message.PushMessages;
import cn.dradaria.neopush.protocol.model.message.PushMessages2;
import cn.dradaria.neopush.protocol.model.message.ServerMessages;
import cn.dradaria.neopush.protocol.model.message.StatusAck;

import cn.dradaria.neopush.commons.Logger;

import java.nio.ByteBuffer;

public class MessageFactory
{

    public static BaseMessage create(ByteBuffer buf)
    {
        // Masking to 0..255 keeps a negative byte from sign-extending before the shift.
        int head = buf.get(0) & 0xff;
        // The type is the top six bits; the shift binds tighter than &. Example: first byte 0x1C
        // is 28, and 28 >>> 2 = 7, giving PublishBatch.
        int type = head >>> 2 & 0xff;
        Logger.logInfoWithTag("NubiaPush", "type:" + type);
        BaseMessage entity = null;
        // Only the codes listed here map to a class; others, such as 3, 5 or 8, fall through and
        // return null.
        if(type == 2)
            entity = new StatusAck(buf);
        else if(type == 4)
            entity = new EmptyAck(buf);
        else if(type == 6)
            entity = new DeviceMessages.StatusResponse(buf);
        else if(type == 7)
            entity = new PushMessages.PublishBatch(buf);
        else if(type == 10)
            entity = new PushMessages.ReceiptResponse(buf);
        else if(type == 13)
            entity = new PushMessages2.ResultMessage(buf);
        else if(type == 15)
            entity = new PushMessages2.StatusMessage(buf);
        else if(type == 17)
            entity = new PushMessages2.PushMessage(buf);
        else if(type == 19)
            entity = new DeviceMessages.StringResponse(buf);
        else if(type == 21)
            entity = new ServerMessages.NameResponse(buf);
        else if(type == 23)
            entity = new ServerMessages.TokenResponse(buf);
        else if(type == 25)
            entity = new ActiveAck(buf);
        else if(type == 27)
            entity = new ClickAck(buf);
        else if(type == 29)
            entity = new ClickAckResponse(buf);
        else if(type == 31)
            entity = new DownAck(buf);
        else if(type == 33)
            entity = new DeleteAck(buf);
        return entity;
    }
}
