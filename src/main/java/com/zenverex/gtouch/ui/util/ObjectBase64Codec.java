/*
 * Converts an object to a Base64 string through Java object serialization and restores it, using
 * Base64.DEFAULT in both directions so that the two methods pair up.
 */
package com.zenverex.gtouch.ui.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectBase64Codec {
    /**
     * 序列化
     **/
    public static String serialize(Object obj) {
        // An object that cannot be serialized throws here; the stack trace is printed and null is
        // returned. Base64.DEFAULT inserts line breaks into the output.
        try {
            // Serialize
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 反序列化
     **/
    public static Object deserialize(String objBase64) {
        // A null input gives null. Stream and class-lookup failures also give null, without
        // printing anything, so a null result alone does not show which case occurred.
        if(objBase64 == null)
            return null;

        Object obj;
        try {
            // Deserialize
            byte[] base64Bytes = Base64.decode(objBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = ois.readObject();
            return obj;
        } catch (IOException e) {
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
