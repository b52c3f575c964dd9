package com.zenverex.gtouch.sdk.util;

public class ByteUtil {

	/**
	 * java无unsigned,使用int转
	 * @param b
	 * @return
	 */
	public static int toUnsigned(byte b){
		int c = b & 0xFF;
		return c;
	}

	/**
	 * byte[]求校验和
	 * @param bytes
	 * @return
	 */
	public static int checksum(byte[] bytes) {
		int sum = 0;
		for(byte b : bytes) {
			sum += b;
			if (b<0) {
				sum += 256;//byte是有符号的，-是按照补码表示的，所以要加8个1，所-1按byte表示时也是0，在byte类型计算时要注意
			}
		}
		return sum;
	}
	
	/**
	 * CRC-32 of the first length bytes of data (the firmware packets' check value).
	 */
	public static int crc(byte[] data, int length) {
		java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
		crc32.update(data, 0, Math.min(length, data.length));
		return (int) crc32.getValue();
	}

	/**
	 * byte[]转HexString
	 * @param bytes
	 * @return
	 */
	public static String toHexString(byte[] bytes) {
		if (bytes == null) return "";
		String result = "[";
		for (int i =0;i<bytes.length ;i++) {
			result+=Integer.toHexString(bytes[i] & 0xFF);
			if (i!=bytes.length-1) {
				result+=",";
			}
		}
		result+="]";
		return result;
	}
	
	/**
	 * short short转两个字节,换成java时写成int
	 * @param value
	 * @return
	 */
	public static byte[] shortToBytes(int value) {
        byte[] b = new byte[2];
		b[0] = (byte)((value&0xFFFF)>>>8);
		b[1] = (byte)(value&0xFF);
        return b;
	}
	
	/**
	 * long低16转两个字节
	 * @param value
	 * @return
	 */
	public static byte[] longToBytes(long value) {
		byte[] b = new byte[2];
		b[0] = (byte) (value&0xFF);
		b[1] = (byte) ((value>>8)&0xFF);
		return b;
	}




}
