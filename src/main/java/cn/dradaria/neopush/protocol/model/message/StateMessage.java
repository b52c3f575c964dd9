/*
 * Builds a state packet with header type 3. The constructor creates the header, stores the state
 * and lets prepareBody set the body length to 5. writeTo then emits the header followed by the
 * state as a single byte.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.ByteBufferWriter;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.Packet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 网络更改包
 */
public class StateMessage extends Packet {
    /**
     * STATE_ZERO to STATE_FOUR name the values 0 to 4, but the constructor accepts any int without
     * checking it.
     */
    private int state = STATE_ZERO;
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;

    public StateMessage(int state) {
        // Must exist before prepareBody runs, because prepareBody sets its body length.
        header = new MessageHeader(3);
        this.state = state;

        try {
            prepareBody();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void prepareBody() throws UnsupportedEncodingException {
        header.setBodyLength(5);
    }

    @Override
    public void writeTo(ByteBufferWriter writer) throws IOException, NeoPushException {
        writer.reset();

        writer.writeBytes(header.toBytes());
        writer.writeByte(state);

        writer.flip2();
    }
}
