/*
 * Reflection helpers that load a class by name, call a declared method that takes zero or one
 * parameter, and read a declared field. Every failure is swallowed and returns null, so a null
 * result can mean either "not found" or "the value was null". When no class is given, the target
 * object itself is used if it is a Class, which is how static members are reached; otherwise its
 * runtime class is used. getDeclaredMethod and getDeclaredField see only members declared on that
 * exact class, not inherited ones.
 */
package com.zendalia.ssp.base.core.common.deviceid;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ClassAccessor {

    private static final String TAG = "ClassAccessor";

    /**
     * A lookup failure, including ClassNotFoundException, returns null just as an empty name does.
     */
    Class<?> loadClass(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            Class cls = Class.forName(className);
            return cls;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * For a static method, pass the Class as the object, because a null object returns null before
     * any lookup.
     */
    public <T> T invokeMethod(Class<?> cls, Object object, String methodName, Class<?> parameter, Object argument) {
        if (object == null || methodName == null) {
            return null;
        }

        if (cls == null) {
            if (object instanceof Class) {
                cls = (Class<?>) object;
            } else {
                cls = object.getClass();
            }
        }

        try {
            Method method = null;
            if (parameter == null) {
                method = cls.getDeclaredMethod(methodName);
            } else {
                method = cls.getDeclaredMethod(methodName, parameter);
            }
            if (method != null) {
                method.setAccessible(true);
                if (parameter == null) {
                    // The cast to T is erased, so a type mismatch throws ClassCastException at the
                    // caller's assignment, outside this try block.
                    return (T) method.invoke(object);
                } else {
                    return (T) method.invoke(object, argument);
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    <T> T getFieldValue(Class<?> cls, Object object, String fieldName) {
        // The null and class-fallback rules are the same as in invokeMethod; private fields become
        // readable through setAccessible.
        if (object == null || fieldName == null) {
            return null;
        }

        if (cls == null) {
            if (object instanceof Class) {
                cls = (Class<?>) object;
            } else {
                cls = object.getClass();
            }
        }

        try {
            Field field = cls.getDeclaredField(fieldName);
            if (field != null) {
                field.setAccessible(true);
                return (T) field.get(object);
            }
        } catch (Exception e) {
        }

        return null;
    }
}
