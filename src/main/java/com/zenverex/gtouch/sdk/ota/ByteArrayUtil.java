/*
 * asBytes returns the very array it is given, without copying it.
 */
package com.zenverex.gtouch.sdk.ota;

public class ByteArrayUtil {

    public static byte[] asBytes(byte[] bytes){
        return bytes;
    }
}
