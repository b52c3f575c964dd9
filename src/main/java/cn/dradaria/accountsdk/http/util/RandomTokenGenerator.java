package cn.dradaria.accountsdk.http.util;

import java.util.UUID;

/** A fresh random token for each request (32 hex characters). */
class RandomTokenGenerator {

    static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
