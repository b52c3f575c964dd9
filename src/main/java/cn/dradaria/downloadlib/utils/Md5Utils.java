/*
 * MD5 helpers that hash a string, a byte array or a file's contents and render the 16-byte digest
 * as hex. Output case differs by method: string and byte-array hashes are lowercase and the file
 * hash is uppercase, so compare results only from the same method or compare them
 * case-insensitively. md5Hex16 shortens the full hex string to its middle 16 characters.
 */
package cn.dradaria.downloadlib.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Utils {

    private static final char[] HEX_UPPER = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    private static final String hexDigits[] =  { "0", "1", "2", "3", "4", "5",
        "6", "7", "8", "9", "a", "b","c", "d", "e", "f" };


    public static String md5String(String origin, String charsetname) {
        String strMd5 = null;
        try {
            strMd5 = new String(origin);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // A null or empty charset name falls back to the platform default encoding. An unknown
            // charset name throws, and the method then returns null.
            if (charsetname == null || "".equals(charsetname))
                strMd5 = bytesToHex(md5.digest(strMd5.getBytes()));
            else
                strMd5 = bytesToHex(md5.digest(strMd5.getBytes(charsetname)));
        } catch (Exception exception) {
            strMd5 = null;
        }
        return strMd5;
    }

    /**
     * Produces lowercase hex. A negative byte is first shifted into the range 0 to 255, so -1
     * becomes 255, which splits into digits 15 and 15 and gives "ff".
     */
    private static String bytesToHex(byte bytes[]) {
        StringBuffer md5str = new StringBuffer();
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            int d1 = digital / 16;
            int d2 = digital % 16;
            md5str.append(hexDigits[d1] + hexDigits[d2]);
        }
        return md5str.toString();
    }

    /**
     * Streams the file in 1024-byte chunks, so a large file is never held in memory at once.
     * Returns null for an empty path, a missing file or any read error, and uppercase hex
     * otherwise.
     */
    public static String getFileMd5(String path) {
        if(TextUtils.isEmpty(path)){
            return null;
        }
        String value = null;
        MessageDigest digest;
        File file = new File(path);
        if (file.exists()) {
            FileInputStream in = null;
            byte buffer[] = new byte[1024];
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                int len;
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
                value = bytesToHexUpper(digest.digest());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("MD5Utils", "getFileMD5 error:" + e.getMessage());
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            Log.e("MD5Utils", "getFileMD5 file not exists,retunr null");
        }
        return value;
    }

    private final static char hexDigitsMd5Hex[] = { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public final static String md5Hex(byte buffer[]) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(buffer);
            byte datas[] = md5.digest();

            int l = datas.length;
            // A 16-byte digest gives 32 hex characters.
            char[] out = new char[l << 1];

            // two characters form the hex value.
            for (int i = 0, j = 0; i < l; i++) {
                out[j++] = hexDigitsMd5Hex[(0xF0 & datas[i]) >>> 4];
                out[j++] = hexDigitsMd5Hex[0x0F & datas[i]];
            }
            return new String(out);
        } catch (Exception e) {

        }
        return null;
    }
    public final static String md5Hex16(byte buffer[]) {
        String md5 = null;
        md5 = md5Hex(buffer);
        try {
            if ((!TextUtils.isEmpty(md5))) {
                // Keeps characters 8 through 23 of the 32-character hex string, which is its
                // middle half. If hashing failed, the null from md5Hex is returned.
                return md5.substring(8, 24);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Masking with 0xF0 and 0x0F avoids sign extension, so the byte 0xAB yields "AB" rather than a
     * negative index.
     */
    public static String bytesToHexUpper(final byte[] bytes) {
        final StringBuilder hex = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            hex.append(HEX_UPPER[(b & 0xF0) >>> 4]).append(HEX_UPPER[b & 0x0F]);
        }
        return hex.toString();
    }


}
