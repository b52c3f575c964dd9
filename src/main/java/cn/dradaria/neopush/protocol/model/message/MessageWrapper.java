/*
 * Pairs a message type, fixed at construction, with a packet that is attached later through
 * setMessage; getMessage returns null until then.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.model.Packet;

public class MessageWrapper {
    private int type;
    private Packet message;

    public MessageWrapper(int type) {
        this.type = type;
    }

    public Packet getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public void setMessage(Packet message) {
        this.message = message;
    }
}
