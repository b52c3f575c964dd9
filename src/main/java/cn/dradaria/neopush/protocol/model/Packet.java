/*
 * Base for outgoing packets: a MessageHeader plus payload bytes. Subclasses build the payload in
 * prepareBody and serialize the packet to a ByteBufferWriter in writeTo. writeTo may fail with
 * IOException or NeoPushException, and prepareBody with UnsupportedEncodingException or
 * NeoPushException.
 */
package cn.dradaria.neopush.protocol.model;

import cn.dradaria.neopush.protocol.ByteBufferWriter;
import cn.dradaria.neopush.protocol.NeoPushException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class Packet {

    /**
     * Header
     */
    protected MessageHeader header;

    /**
     * Payload
     */
    protected byte[] payload;

    /**
     * @return the header
     */
    public MessageHeader getHeader() {
        return header;
    }

    /**
     * Subclass should implement
     */
    public abstract void writeTo(ByteBufferWriter buffer)
            throws IOException, NeoPushException;

    /**
     * Prepare packet body bytes
     *
     * @throws UnsupportedEncodingException
     * @throws NeoPushException
     */
    protected abstract void prepareBody() throws UnsupportedEncodingException,
            NeoPushException;
}
