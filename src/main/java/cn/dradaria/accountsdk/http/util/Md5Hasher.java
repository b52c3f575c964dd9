package cn.dradaria.accountsdk.http.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The MD5 of a string's UTF-8 bytes, as 32 lowercase hex characters. */
class Md5Hasher {

    static String hash(String source) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        return HexCodec.encode(md5.digest(source.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }
}
