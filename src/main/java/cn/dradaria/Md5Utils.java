/*
 * Computes MD5 digests of strings, byte arrays and files and renders them as hex. md5Encode and
 * md5Hex produce lowercase hex by different routes. fileMd5 streams a file in 1024-byte chunks and
 * returns uppercase hex through bytesToUpperHex, and md5Hex16 returns the middle 16 characters of
 * md5Hex. The digest methods report failure by returning null rather than throwing.
 */
package cn.dradaria;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public  class Md5Utils {

	/**
	 * MD5加密
	 * 
	 * @param charset
	 *            字符集,null:采用当前系统默认的字符集
	 */
	public static String md5Encode(String tob, String charset) {
		MessageDigest md5;
		String encStr = null;

		try {
			// encStr starts as the input; an unsupported charset is caught and null is returned. A
			// null tob throws here, is caught, and null is returned.
			encStr = new String(tob);
			md5 = MessageDigest.getInstance("MD5");

			// A null or empty charset falls back to the platform default encoding.
			if (charset == null || "".equals(charset)) {
				encStr = bytesToHex(md5.digest(encStr.getBytes()));
			} else {
				encStr = bytesToHex(md5.digest(encStr.getBytes(charset)));
			}
		} catch (Exception e) {
			encStr = null;
		}

		return encStr;
	}

	private static String bytesToHex(byte[] b) {
		StringBuffer stringbuffer = new StringBuffer();

		for (int i = 0; i < b.length; i++) {
			stringbuffer.append(byteToHex(b[i]));
		}

		return stringbuffer.toString();
	}

	private static String byteToHex(byte b) {
		int n = b;

		// Adds 256 to negative bytes to get 0 to 255, then splits the value into high and low
		// nibbles. Example: byte -1 becomes 255, giving d1=15 and d2=15, which produces "ff".
		if (n < 0) {
			n += 256;
		}

		int d1 = n / 16;
		int d2 = n % 16;

		return hex[d1] + hex[d2];
	}

	private static final char HEX_CHARS_UPPER[] = { '0', '1', '2', '3', '4', '5','6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	public static String fileMd5(String fileUrl) {
		if (TextUtils.isEmpty(fileUrl)) {
			return null;
		}

		File file = new File(fileUrl);
		if (!file.exists()) {
			Log.e("MD5Utils", "getFileMD5 file not exists,retunr null");
			return null;
		}
		// 缓冲区大小(这个可以抽出一个参数)
		int bufferSize = 1024;
		FileInputStream fileInputStream = null;
		MessageDigest messageDigest = null;
		try {
			// 拿到一个MD5转换器(同样,这里可以换成SHA1)
			messageDigest = MessageDigest.getInstance("MD5");
			fileInputStream = new FileInputStream(file);
			// read的过程中进行MD5处理，直到读完文件
			byte[] buffer = new byte[bufferSize];
			int read;
			// Only the bytes actually read go into the digest, so a short final chunk is hashed
			// correctly.
			while ((read = fileInputStream.read(buffer, 0, bufferSize)) != -1){
				messageDigest.update(buffer, 0, read); 
			}
			// On success the stream is closed here; on error the catch block closes it and returns
			// null.
			fileInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("MD5Utils", "getFileMD5 error:"+ e.getMessage());
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (Exception ignored) {
				}
			}
			return null;
		}
		// 获取最终的MessageDigest
		return bytesToUpperHex(messageDigest.digest());
	}

	private final static String[] hex = { "0", "1", "2", "3", "4", "5", "6",
			"7", "8", "9", "a", "b", "c", "d", "e", "f" };
	
	  public static final String md5Hex(byte[] data) {

		  final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7',
				  '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

		  try {
			  MessageDigest md = MessageDigest.getInstance("MD5");
			  md.update(data);
			  byte[] b = md.digest();
			  int n = b.length;

			  char result[] = new char[n * 2];
			  int index = 0;

			  for (int i = 0; i < n; i++) {
				  int bb = b[i];
				  // The 0xF mask keeps only the high nibble even though negative bytes are
				  // sign-extended. Example: 0xAB, which is -85, gives 'a' and then 'b'.
				  result[index++] = hexDigits[bb >>> 4&0xF];
				  result[index++] = hexDigits[bb&0xF];
			  }

			  return new String(result);
		  } catch (Exception e) {
			  return null;
		  }
	  }
	
	  public static final String md5Hex16(byte[] data) {

		  String md5= Md5Utils.md5Hex(data);
		  try {
			  if (!TextUtils.isEmpty(md5)){
				  // Takes characters 8 to 23 of the 32-character hex string, which are the middle
				  // 16. If md5Hex returned null or empty, that value is returned unchanged.
				  return md5.substring(8,24);
			  }
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
		  return md5;
	  }

	public static String bytesToUpperHex(final byte[] image) {
		final StringBuilder sb = new StringBuilder(image.length * 2);
		for (final byte b : image) {
			// Masking before shifting keeps the index between 0 and 15 even for negative bytes.
			sb.append(HEX_CHARS_UPPER[(b & 0xF0) >>> 4]);
			sb.append(HEX_CHARS_UPPER[b & 0x0F]);
		}
		return sb.toString();
	}


}
