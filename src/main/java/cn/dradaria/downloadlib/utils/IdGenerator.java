/*
 * Builds an id by hashing the caller's string, a hyphen and a SecureRandom int through
 * Md5Utils.md5String.
 */
package cn.dradaria.downloadlib.utils;

import java.security.SecureRandom;

public class IdGenerator {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static  String generateId(String sugget) {
        String random = String.valueOf(RANDOM.nextInt());
        return Md5Utils.md5String(sugget + "-" + random, null);
    }
}
