/*
 * Computes MD5 digests and renders them as hex text for strings, files and byte arrays. The string
 * and byte-array forms emit lowercase hex, while fileMd5 emits uppercase through hexChars, so the
 * same bytes give results that differ in case. Failures return null instead of throwing.
 */
package cn.dradaria.neostore.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class Md5Util {

  private static final String hexDigits[] = {
      "0", "1", "2", "3", "4", "5", "6",
      "7", "8", "9", "a", "b", "c", "d",
      "e", "f"
  };

  /**
   * Uppercase table used by bytesToHex and therefore by fileMd5.
   */
  private static final char[] hexChars =new char[] {
      '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
  };

  /**
   * Hashes the bytes of origin in charsetName, or in the platform default when charsetName is null
   * or empty; a null origin or an unknown charset is caught and yields null.
   */
  public static String md5(String origin, String charsetName) {

    String resultString = null;

    try {
      resultString = new String(origin);

      MessageDigest md = MessageDigest.getInstance("MD5");

      if (charsetName == null || "".equals(charsetName)) {
        resultString = toHexString(md.digest(resultString.getBytes()));
      } else {
        resultString = toHexString(md.digest(resultString.getBytes(charsetName)));
      }
    } catch (Exception e) {
      resultString = null;
    }
    return resultString;
  }

  public static String toHexString(byte[] b) {
    StringBuffer resultSb = new StringBuffer();

    for (int i = 0; i < b.length; i++) {
      resultSb.append(byteToHex(b[i]));
    }
    return resultSb.toString();
  }

  private static String byteToHex(byte b) {
    // Maps the signed byte into 0..255, so -1 becomes 255 and prints as "ff", while 10 prints as
    // "0a".
    int n = b;
    if (n < 0)
      n = 256 + n;
    int d1 = n / 16;
    int d2 = n % 16;

    return hexDigits[d1] + hexDigits[d2];
  }

  public static String fileMd5(String filePath) {
    File file  = new File(filePath);
    // A missing file returns null, the same as a read failure.
    if (file.exists()) {
      MessageDigest MD5;
      byte[] buffer = new byte[1024];
      int len;
      try {
        MD5 = MessageDigest.getInstance("MD5");
        FileInputStream in = new FileInputStream(file);
        try {
          while ((len = in.read(buffer, 0, 1024)) != -1) {
            MD5.update(buffer, 0, len);
          }
        } finally {
          // The finally closes the stream even when a read throws; the exception then reaches the
          // outer catch and null is returned.
          in.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }
      return bytesToHex(MD5.digest());
    }
   return null;
  }
  public final static String md5Hex(byte[] source) {
    final char[] HEX_DIGITS = new char[] {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'a', 'b', 'c', 'd', 'e', 'f'
    };
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.update(source);
      byte[] bytes = messageDigest.digest();
      int num = bytes.length;
      char[] buf = new char[num * 2];
      int k = 0;
      for (int i = 0; i < num; i++) {
        byte byte0 = bytes[i];
        // The shift binds tighter than the mask, and the mask removes sign extension: byte -1
        // widens to 0xFFFFFFFF, shifts to 0x0FFFFFFF and masks to 15, giving 'f'.
        buf[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
        buf[k++] = HEX_DIGITS[byte0 & 0xf];
      }
      return new String(buf);
    } catch (Exception e) {
    }
    return null;
  }

  public static String bytesToHex(byte[] bytes) {
    StringBuilder hexString = new StringBuilder(2 * bytes.length);
    for (byte b : bytes) {
      // Masking with 0xF0 before the shift keeps the index in 0..15 for negative bytes; 0xAB gives
      // 'A' then 'B'.
      hexString.append(hexChars[(b & 0xF0) >>> 4]);
      hexString.append(hexChars[b & 0xF]);
    }
    return hexString.toString();
  }



}
