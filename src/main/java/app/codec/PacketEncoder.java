package app.codec;

public class PacketEncoder {

    // Packet layout: [0..1] block index (little endian), [2] 0xFF marker, [3] checksum, [4..] payload padded with zeros
    public static void encodeFrame(byte[] frames, int startIndex, int endIndex, byte[] data, int packetSize) {
        // Block index is startIndex divided by packetSize, e.g. 512 / 128 gives block 4, stored
        // low byte first as 0x04, 0x00.
        int blockCount = (startIndex + 0) / packetSize;
        int length = endIndex - startIndex;
        boolean fullBlock = length >= packetSize;
        if (fullBlock) {
            length = packetSize;
        }
        int checksumBytes = 0;
        int blockLow = blockCount & 0xFF;
        data[0] = (byte)(blockLow);
        int blockHigh = (blockCount >> 8) & 0xFF;
        data[1] = (byte)(blockHigh);
        data[2] = (byte)0xFF;
        int checksum = checksumBytes + 0xFF + blockLow + blockHigh;
        for (int i = 0; i < length; i++) {
            byte b = frames[i + startIndex];
            data[i + 4] = b;
            checksum += b & 0xFF;
        }
        if (!fullBlock) {
            for (int i = length; i < packetSize; i++) {
                data[i + 4] = 0;
            }
        }

        // Checksum byte makes the header and payload sum up to 0xFF (mod 256)
        int c = 0xFF - (checksum & 0xFF);
        // E.g. a low sum byte of 0x37 gives 0xC8, and 0x37 + 0xC8 = 0xFF.
        data[3] = (byte)c;
    }


}
