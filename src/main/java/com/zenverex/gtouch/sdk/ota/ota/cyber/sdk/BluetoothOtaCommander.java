/*
 * Builds the frames the OTA host sends over Bluetooth and checks the frames the device sends back.
 * Each outgoing frame is FRAME_HEADER, a command byte and little-endian fields. It is zero-padded
 * to a minimum length, and a 4-byte little-endian ByteUtil.crc is appended. parseResponse reverses
 * this: it expects a leading 0x12 byte and recomputes the CRC before wrapping the bytes in an
 * OtaResponse.
 */
package com.zenverex.gtouch.sdk.ota.ota.cyber.sdk;

import com.zenverex.gtouch.sdk.util.ByteUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class BluetoothOtaCommander {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILURE = 1;
    public static final int STATUS_PENDING = 2;
    /* 命令包先补齐到11个字节，再追加CRC */
    private static final int PADDED_LENGTH = 11;
    /**
     * Opens every outgoing frame; parseResponse expects the same two bytes at offsets 1 and 2 of a
     * reply.
     */
    private static final byte[] FRAME_HEADER = new byte[]{0x55, -86};

    /**
     * Command 0x01 (StartOrExit) with sub-byte 1; buildStartPacket sends sub-byte 0. These 4 bytes
     * are zero-padded to 11, so the CRC makes the frame 15 bytes.
     */
    public static byte[] buildExitPacket() {
        return packFrame(concatBytes(FRAME_HEADER, new byte[]{0x01, 0x01}));
    }

    public static byte[] buildReadDeviceInfoPacket() {
        return packFrame(concatBytes(FRAME_HEADER, new byte[]{0x0A}));
    }

    public static byte[] buildStartPacket() {
        return packFrame(concatBytes(FRAME_HEADER, new byte[]{0x01, 0x00}));
    }

    /**
     * Header, command 0x04, then the firmware length and its ByteUtil.checksum as 4 little-endian
     * bytes each, for exactly 11 bytes, so no padding is added.
     */
    public static byte[] buildFileInfoPacket(byte[] firmware) {
        int length = lengthOf(firmware);
        byte[] byte_file_length = intToBytes(length, 4, false);
        byte[] byte_check_sum = intToBytes(ByteUtil.checksum(firmware), 4, false);
        byte[] byte_command = new byte[]{Command.ReturnGetFileInfo.getValue()};
        byte[] data = concatBytes(FRAME_HEADER, byte_command, byte_file_length, byte_check_sum);
        return packFrame(data);
    }

    public static byte[] buildVerifyPacket(byte[] firmware) {
        int length = lengthOf(firmware);
        byte[] byte_file_length = intToBytes(length, 4, false);
        byte[] byte_check_sum = intToBytes(ByteUtil.checksum(firmware), 4, false);
        return packFrame(concatBytes(FRAME_HEADER, new byte[]{0x08}, byte_file_length, byte_check_sum));
    }

    /**
     * Page number and byte count are 2-byte little-endian, and the frame is padded to pageSize + 7
     * before the CRC. Example: 650-byte firmware, pageSize 300, page 2 takes bytes 600..650, so
     * the count is 50 and 57 bytes pad to 307, then 311 with the CRC.
     */
    public static byte[] buildDataPacket(byte[] firmware, int pageNum, int pageSize) {
        int start_byte = pageNum * pageSize;
        int end_byte = Math.min((start_byte + pageSize), firmware.length);
        byte[] bytes = Arrays.copyOfRange(firmware, start_byte, end_byte);
        byte[] packet_page = intToBytes(pageNum, 2, false);
        byte[] packet_bytes = intToBytes(bytes.length, 2, false);
        return padAndAppendCrc(concatBytes(FRAME_HEADER, new byte[]{0x06}, packet_page, packet_bytes, bytes), pageSize + 7);
    }

    private static int lengthOf(byte[] array) {
        return array.length;
    }

    private static byte[] packFrame(byte[] data) {
        return padAndAppendCrc(data, PADDED_LENGTH);
    }

    /**
     * The CRC is taken over the padded bytes, so the zero fill is part of the checked data.
     */
    private static byte[] padAndAppendCrc(byte[] data, int paddedLength) {
        data = padBytes(data, paddedLength, (byte) 0);
        byte[] byteCrc = intToBytes(ByteUtil.crc(data, lengthOf(data)), 4, false);
        return concatBytes(data, byteCrc);
    }

    // 将int转成byte[],固定的命令字节byte[] ; 命令的位数为小端还是大端
    private static byte[] intToBytes(int value, int byteNum, boolean isBigEndian) {
        // Keeps the first byteNum bytes of the 4-byte encoding; little-endian, that is the low
        // bytes, e.g. 300 with byteNum 2 gives 0x2C, 0x01.
        ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
        buffer.order(isBigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(value);
        return Arrays.copyOf(buffer.array(), byteNum);
    }

    private static byte[] padBytes(byte[] array, int paddedLength, byte padByte) {
        if (array.length >= paddedLength) {
            return array;
        }
        byte[] paddedArray = Arrays.copyOf(array, paddedLength);
        Arrays.fill(paddedArray, array.length, paddedLength, padByte);
        return paddedArray;
    }

    //合并多个数组
    public static byte[] concatBytes(byte[]... arrays) {
        byte[] result = new byte[Arrays.stream(arrays).mapToInt(bytes -> lengthOf(bytes)).sum()];
        int offset = 0;
        for (byte[] x : arrays) {
            System.arraycopy(x, 0, result, offset, x.length);
            offset += x.length;
        }
        return result;
    }

    public static OtaResponse parseResponse(byte[] data) throws IllegalArgumentException {
        if (data == null) throw new IllegalArgumentException("data is null");
        // 16 bytes is one leading byte, an 11-byte padded frame and a 4-byte CRC.
        if (data.length < 16) throw new IllegalArgumentException("data length is too short");
        if (data[0] != 0x12 || !Arrays.equals
                (new byte[]{data[1], data[2]}, FRAME_HEADER)) {
            throw new IllegalArgumentException("data is not a valid device result data,head error");
        }
        // The CRC covers everything between the leading byte and the last four bytes, e.g. bytes
        // 1..11 of a 16-byte reply.
        byte[] checkedData = Arrays.copyOfRange(data, 1, data.length - 4);
        byte[] crcBytes = intToBytes(ByteUtil.crc(checkedData, lengthOf(checkedData)), 4, false);
        byte[] rCrcBytes = Arrays.copyOfRange(data, data.length - 4, data.length);
        if (!Arrays.equals(crcBytes, rCrcBytes)) {
            throw new IllegalArgumentException("data crc error");
        }
        return new OtaResponse(data);
    }

    public enum Command {
        StartOrExit(0x01),
        StartOrExitAck(0x02),
        GetFileInfo(0x03),
        ReturnGetFileInfo(0x04),
        GetFileData(0x05),
        ReturnFileData(0x06),
        NotifyUpdateState(0x07),
        VerifyUpdate(0x08),
        NotifyVerifyState(0x09),
        ReadDeviceInfo(0x0A),
        ReadDeviceInfoAck(0x0B);

        private final byte value;

        Command(int value) {
            this.value = (byte) value;
        }

        public byte getValue() {
            return value;
        }

        /**
         * Returns null when no constant has this byte.
         */
        public static String getCommandNameByValue(byte i) {
            for (Command command : Command.values()) {
                if (command.getValue() == i) {
                    return command.name();
                }
            }
            return null;
        }
    }
}
