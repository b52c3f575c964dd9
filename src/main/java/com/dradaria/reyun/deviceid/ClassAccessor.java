/*
 * Reflection helpers that read a declared field, call a declared method taking zero or one
 * argument, or load a class by name. Every failure is swallowed and turned into a null result, so
 * callers must check for null rather than catch exceptions.
 */
package com.dradaria.reyun.deviceid;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class ClassAccessor {
    private static final String TAG = "ClassAccessor";

    <T> T getFieldValue(Class<?> klass, Object target, String name) {
        if (target == null || name == null) {
            return null;
        }
        // With no explicit class, a Class target is searched as itself, which covers static
        // members, and any other object by its runtime class. getDeclaredField finds only fields
        // declared directly on that class, not inherited ones.
        Class<?> c = (klass == null) ? ((target instanceof Class) ? (Class) target : (Class<?>) target.getClass()) : klass;
        try {
            Field field = c.getDeclaredField(name);
            if (field != null) {
                field.setAccessible(true);
                // The cast to T is unchecked, so a wrong type surfaces as a ClassCastException at
                // the caller's assignment, not here.
                return (T) field.get(target);
            }
        } catch (Exception e) {
        }
        return null;
    }

    <T> T invokeMethod(Class<?> klass, Object target, String name, Class<?> type, Object object) {
        if (target == null || name == null) {
            return null;
        }
        Class<?> c = (klass == null) ? ((target instanceof Class) ? (Class) target : (Class<?>) target.getClass()) : klass;
        try {
            // A null type picks the no-argument overload; otherwise exactly one parameter of that
            // type is matched and object is passed as its argument.
            Method method = (type == null) ? c.getDeclaredMethod(name, new Class[0]) : c.getDeclaredMethod(name, new Class[]{type});
            if (method != null) {
                method.setAccessible(true);
                return (T) ((type == null) ? method.invoke(target, new Object[0]) : method.invoke(target, new Object[]{object}));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns null for a null or empty name as well as for a class that cannot be loaded.
     */
    Class<?> classForName(String className) {
        if (!TextUtils.isEmpty(className)) {
            try {
                return Class.forName(className);
            } catch (Exception e) {
            }
        }
        return null;
    }

}
