/*
 * Base for decoded protocol messages. The constructor copies the first four buffer bytes by
 * absolute index, leaving the position unchanged, into a MessageHeader and then calls parse.
 * Because parse runs inside this constructor, subclass field initializers have not yet run when it
 * executes.
 */
package cn.dradaria.neopush.protocol.model;

import java.nio.ByteBuffer;

public abstract class BaseMessage
{

    private MessageHeader header;

    protected  ByteBuffer buffer;

    public BaseMessage(ByteBuffer buffer)
    {

        super();
        this.buffer = buffer;
        byte[] headerbytes = new byte[4];
        for(int i = 0; i < 4; i++)
            headerbytes[i] = buffer.get(i);
        this.header = new MessageHeader(headerbytes);
        parse();
    }

    public int getBodyLength()
    {
        return header.getBodyLength();
    }

    public int getType()
    {
        return header.getType();
    }

    public abstract void parse();
}
