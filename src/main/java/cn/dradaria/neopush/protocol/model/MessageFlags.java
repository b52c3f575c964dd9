/*
 * Packs and unpacks four flag fields in one byte: topBit in bit 7, qos in bits 5-6, retain in bit
 * 1 and dup in bit 0. Bits 2-4 are ignored when decoding and left zero when encoding.
 */
package cn.dradaria.neopush.protocol.model;

public class MessageFlags
{
    public static final int QOS_0 = 0;
    public static final int QOS_1 = 1;
    public static final int QOS_2 = 2;
    public static final int QOS_3 = 3;

    public int topBit;

    public int qos;

    public int retain;

    public int dup;


    public MessageFlags(int topBit, int qos, int retain, int dup)
    {
        super();
        this.topBit = topBit;
        this.qos = qos;
        this.retain = retain;
        this.dup = dup;
    }

    public MessageFlags(byte b)
    {
        topBit = (b >> 7) & 0x01;
        qos = (b >> 5) & 0x03;
        retain = (b >> 1) & 0x01;
        dup = b & 0x01;
    }

    /**
     * Encodes the argument, not this object. Fields must already be in range (qos 0-3, others 0 or
     * 1), or they spill into neighbouring bits. Example: topBit 1, qos 2, retain 0, dup 1 gives
     * 128+64+0+1 = 193, that is 0xC1.
     */
    public byte encode(MessageFlags flags)
    {
        int a = ((flags.topBit & 0xff) << 7);

        int b = ((flags.qos & 0xff) << 5);

        int c = ((flags.retain & 0xff) << 1);

        int d = flags.dup;

        int result = (a + b + c + d);

        return (byte) (result & 0xff);
    }
}
