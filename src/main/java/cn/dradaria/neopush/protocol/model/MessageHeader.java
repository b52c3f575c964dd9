/*
 * Four-byte frame header: the first byte holds a six-bit type, a retain bit and a parity bit, and
 * the next three hold the body length big-endian. Outgoing headers are built from a type and a
 * total frame length, minus the four header bytes, then serialized with toBytes. Incoming headers
 * come from the byte-array constructor, which stores the length exactly as read and never checks
 * parity.
 */
package cn.dradaria.neopush.protocol.model;

import cn.dradaria.neopush.protocol.NeoPushException;

public class MessageHeader
{
    /**
     * Type codes must fit the six type bits, so values up to 63 encode without loss.
     */
    public static final int TYPE_0 = 0;

    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

    public static final int TYPE_4 = 4;

    public static final int TYPE_5 = 5;

    public static final int TYPE_6 = 6;

    public static final int TYPE_7 = 7;

    public static final int TYPE_8 = 8;

    public static final int TYPE_9 = 9;

    public static final int TYPE_10 = 10;

    public static final int TYPE_11 = 11;

    public static final int TYPE_12 = 12;

    public static final int TYPE_13 = 13;

    public static final int TYPE_14 = 14;

    public static final int TYPE_15 = 15;

    public static final int TYPE_16 = 16;

    public static final int TYPE_17 = 17;

    public static final int TYPE_18 = 18;

    public static final int TYPE_19 = 19;

    public static final int TYPE_20 = 20;

    public static final int TYPE_21 = 21;

    public static final int TYPE_22 = 22;

    public static final int TYPE_23 = 23;

    public static final int TYPE_24 = 24;

    public static final int TYPE_25 = 25;

    public static final int TYPE_26 = 26;

    public static final int TYPE_27 = 27;

    public static final int TYPE_28 = 28;

    public static final int TYPE_29 = 29;

    public static final int TYPE_30 = 30;

    public static final int TYPE_31 = 31;

    public static final int TYPE_32 = 32;

    public static final int TYPE_33 = 33;

    // 报文类型
    private int type;

    // 消息体长度
    private int bodyLength;

    private boolean retain;

    // 校验位
    private boolean parity;

    public MessageHeader(int type)
    {
        // Length -1 is stored as -5, so toBytes throws until setBodyLength supplies the total
        // length.
        this(type, -1);
    }

    public MessageHeader(int type, int bodyLength)
    {
        this(type, bodyLength, false);
    }

    public MessageHeader(int type, int bodyLength, boolean retain)
    {
        super();
        this.type = type;
        // The argument counts the 4 header bytes, so a total of 10 is stored as body length 6.
        this.bodyLength = bodyLength - 4;
        this.retain = retain;
    }

    public MessageHeader(byte[] header)
    {
        super();
        bodyLength = ((header[1] & 0xff) << 16) + ((header[2] & 0xff) << 8) + (header[3] & 0xff);
        type = (header[0] & 0xff) >> 2;
        // Bit 1 of the first byte; bit 0, the parity bit, is not read.
        this.retain = (header[0] >> 1 & 1) > 0 ? true : false;
    }

    public byte[] toBytes() throws NeoPushException
    {
        // Rejects headers whose length was never set or was below the four-byte header size.
        if (bodyLength < 0 || type < 0)
        {
            throw new NeoPushException("message init error");
        }
        // Parity counts the one bits of the length plus the type shifted to bit 24 and up, and is
        // set when the count is odd. Example: type 2, body 6 (0b110) gives 2 + 1 = 3 bits, odd, so
        // the first byte is (2<<2)+1 = 0x09, followed by 00 00 06.
        int count = this.bitCount(bodyLength + (type << 24));
        this.parity = isOdd(count);
        byte b1 =
                (byte) (((type << 2) + (retain ? 2 : 0) + (parity ? 1 : 0)) & 0xff);
        byte[] ret = new byte[4];
        ret[0] = b1;
        // Only the low 24 bits of the length are written, so bodies must stay under 16,777,216
        // bytes.
        ret[1] = (byte) ((this.bodyLength >> 16) & 0xff);
        ret[2] = (byte) ((this.bodyLength >> 8) & 0xff);
        ret[3] = (byte) (this.bodyLength & 0xff);
        return ret;
    }

    public int getBodyLength()
    {
        return bodyLength;
    }

    public int getType()
    {
        return type;
    }

    public boolean isRetain()
    {
        return retain;
    }

    public void setRetain(boolean retain)
    {
        this.retain = retain;
    }

    public void setBodyLength(int bodyLength)
    {
        // Like the constructors, takes the total frame length and stores it minus 4.
        this.bodyLength = bodyLength - 4;
    }

    private boolean isOdd(int n)
    {
        return n % 2 != 0;
    }

    private int bitCount(int i)
    {
        int result = 0;
        // Each pass clears the lowest set bit, so the loop runs once per one bit; zero or negative
        // input counts as 0.
        for (int count = i; count > 0; count &= count - 1)
        {
            result++;
        }
        return result;
    }
}
