/*
 * Returns a random UUID with its hyphens removed. If generation throws, the message is logged and
 * "" is returned.
 */
package cn.dradaria.downloadlib.utils;

import java.util.UUID;

public class UuidUtils {
    private static String TAG ="UUIDUtils";
    public static String newUuid(){
        String uuidStr= "";
        try {
            uuidStr = UUID.randomUUID().toString().replaceAll("-", "");
        }catch (Exception e){
            Logger.logInfoArgs(TAG,e.getMessage());
        }
        return uuidStr;
    }
}
