/*
 * Reflection helpers that read a declared field, call a declared method with zero or one argument,
 * or load a class by name. Each returns null instead of throwing whenever the lookup or the call
 * fails.
 */
package cn.dradaria.deviceid;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class ClassAccessor {
    private static final String TAG = "ClassAccessor";

    ClassAccessor() {
    }

    <T> T getField(Class<?> objCla, Object obj, String fieldName) {
        if (obj == null || fieldName == null) {
            return null;
        }
        // With no class given, a Class passed as obj is searched itself, which reaches its static
        // members; any other object is searched through its runtime class.
        if (objCla == null) {
            if (obj instanceof Class) {
                objCla = (Class<?>) obj;
            } else {
                objCla = obj.getClass();
            }
        }
        try {
            // getDeclaredField searches only the chosen class, not its superclasses; any
            // exception, including a missing field, ends in null.
            Field field = objCla.getDeclaredField(fieldName);
            if (field != null) {
                field.setAccessible(true);
                return (T) field.get(obj);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    <T> T invokeMethod(Class<?> objCla, Object obj, String methodName, Class<?> argType, Object args) {
        if (obj == null || methodName == null) {
            return null;
        }
        if (objCla == null) {
            if (obj instanceof Class) {
                objCla = (Class<?>) obj;
            } else {
                objCla = obj.getClass();
            }
        }
        try {
            // A null argType selects the no-argument method; otherwise exactly one parameter of
            // that type is matched, and args is passed as that single argument.
            Method method = argType == null
                    ? objCla.getDeclaredMethod(methodName) : objCla.getDeclaredMethod(methodName, argType);
            if (method != null) {
                method.setAccessible(true);
                return argType == null ? (T) method.invoke(obj) : (T) method.invoke(obj, args);
            }
        } catch (Exception ignored) {
        }
        return null;
    }


    Class<?> loadClass(String className) {
        if (!TextUtils.isEmpty(className)) {
            try {
                return Class.forName(className);
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
