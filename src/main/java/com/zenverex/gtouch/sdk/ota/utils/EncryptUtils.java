/*
 * Utility hashing and Base64 helpers built on the Android and JDK digest APIs. md5 hashes a
 * string's bytes into a zero-padded lower-case hex string, and signParams builds a query-style
 * string from sorted, non-empty map entries, appends the key and passes the result to md5. md5File
 * streams a file through a DigestInputStream and turns the digest into hex via toHex, toHexString
 * and appendHex. Each md5 and md5File call creates its own MessageDigest rather than sharing the
 * static md5Digest.
 */
package com.zenverex.gtouch.sdk.ota.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.zenverex.gwlibrary.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EncryptUtils {

    protected static MessageDigest md5Digest = null;

    static {
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e("Md5initialize","初始化失败");
            e.printStackTrace();
        }
    }

    /**
     * Lower-case hex alphabet, indexed by a 4-bit nibble value from 0 to 15.
     */
    protected static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private static String toHexString(byte[] b, int offset, int len) {
        StringBuffer sb = new StringBuffer(len * 2);
        final int length = offset+len;
        for (int i = offset; i < length; i++) {
            appendHex(b[i], sb);
        }
        return sb.toString();
    }

    private static void appendHex(byte b, StringBuffer sb) {
        // Masking before the shift keeps the index in 0..15 despite sign extension: for
        // (byte)0xA7, b & 0xf0 is 0xA0, shifted gives 10 ('a'), and b & 0xf gives 7, producing
        // "a7".
        char c0 = HEX_DIGITS[(b & 0xf0) >> 4];
        char c1 = HEX_DIGITS[b & 0xf];
        sb.append(c0);
        sb.append(c1);
    }

    private static String toHex(byte[] digest){
        return toHexString(digest, 0, digest.length);
    }
    /**
     * base64解密
     */
    public static String base64Decode(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Null or empty input returns null rather than an empty string; decoded bytes become a
            // String in the platform default charset.
            return new String(Base64.decode(data, Base64.DEFAULT));
        }

        return null;
    }

    public static String base64Encode(String dataChar) {
        String base64ResultChar = null;
        try {
            // UTF-8 is a required charset, so the IllegalStateException branch is not expected to
            // run; a null dataChar throws NullPointerException here.
            byte[] data = dataChar.getBytes("UTF-8");
            base64ResultChar = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException();
        }
        return base64ResultChar;
    }

    public static String md5(String str){
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, unlike base64Encode's explicit UTF-8, so
            // non-ASCII input hashes whatever bytes that charset produces.
            byte[] p = m.digest(str.getBytes());
            String outStr = "";
            for (int i = 0; i < p.length; i++) {
                String s = Integer.toHexString(p[i] & 0xFF);
                // Pads bytes below 0x10 so each contributes two characters: 0x0f gives "f",
                // becoming "0f", and the result is always 32 hex chars.
                if(s.length()==1){
                    s = "0"+s;
                }
                outStr += s;
            }
            return outStr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String signParams(Map<String, String> map, String key) {
        Set<String> keys = map.keySet();
        List<String> keyList = new ArrayList<String>(keys);
        // Sorting makes the signature independent of map iteration order. Example: {b=2, a=1,
        // c=""} with key "k" skips c and hashes "a=1&b=2&k".
        Collections.sort(keyList);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < keyList.size(); i++) {
            if (map.get(keyList.get(i)) != null && !map.get(keyList.get(i)).equals("")) {
                sb.append(keyList.get(i) + "=" + map.get(keyList.get(i)) + "&");
            }
        }
        // Logged before the key is appended so the key stays out of the log
        LogUtil.i("jdoe","sign="+sb.toString());
        sb.append(key);
        return md5(sb.toString());
    }

    /**
     * Hex MD5 of the file contents, computed through a digest created for each call. Returns the
     * literal "is a document folder" for a missing path or a directory.
     */
    public static String md5File(String filePath) throws IOException {
        String outStr = "";
        File file = new File(filePath);
        if(file.exists()&&!file.isDirectory()){
            FileInputStream fis = null;
            DigestInputStream dis = null;
            try{
                fis = new FileInputStream(filePath);
                MessageDigest fileDigest;
                try {
                    fileDigest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    throw new IOException(e);
                }
                dis = new DigestInputStream(fis, fileDigest);
                byte[] buffer = new byte[1024*256];
                while( dis.read(buffer) > 0);
                fileDigest = dis.getMessageDigest();

                // digest() finishes the hash and resets the digest, so it is read exactly once.
                outStr = toHex(fileDigest.digest());
            }finally{
                try {
                    if(dis!=null) dis.close();
                } catch (Exception e) {}
                try {
                    if(fis!=null) fis.close();
                } catch (Exception e) {}
            }
        }else{
            outStr = "is a document folder";
        }
        return outStr;
    }

}
