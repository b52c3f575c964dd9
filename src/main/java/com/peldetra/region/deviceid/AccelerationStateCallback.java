/*
 * Reflection helpers that load a class by name, read a declared field and call a declared method
 * with zero or one argument. Every lookup or access failure is swallowed and reported as null, so
 * callers cannot tell a missing member from a member whose value is null.
 */
package com.peldetra.region.deviceid;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class AccelerationStateCallback {
    private static final String TAG = "ClassAccessor";

    /**
     * An empty name or any lookup failure gives null; Class.forName also runs the class's static
     * initialisation.
     */
    Class<?> loadClassByName(String className){
        if(TextUtils.isEmpty(className)){
            return null;
        }
        try {
            return Class.forName(className);
        }catch (Exception e){

        }
        return null;
    }

    <T> T getField(Class<?> clz, Object owner, String name) {
        Field field;
        try {
            if (owner == null || name == null) {
                return null;
            }
            if (clz == null) {
                // With no class given, an owner that is itself a Class becomes the target class,
                // so static members are reached by passing the class as owner; otherwise the
                // owner's runtime class is searched.
                clz = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            }
            field = clz.getDeclaredField(name);
            if (field != null) {
                field.setAccessible(true);
                return (T) field.get(owner);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    <T> T invokeMethod(Class<?> clz, Object owner, String name, Class<?> pType, Object val) {
        Method method;
        try {
            if (owner == null || name == null) {
                return null;
            }
            if (clz == null) {
                clz = owner instanceof Class ? (Class) owner : owner.getClass();
            }
            // getDeclaredMethod sees only methods declared on clz itself, not inherited ones; a
            // null pType selects the no-argument overload, and val is then ignored.
            if (pType == null) {
                method = clz.getDeclaredMethod(name, new Class[0]);
            } else {
                method = clz.getDeclaredMethod(name, new Class[]{pType});
            }
            if (method != null) {
                method.setAccessible(true);
                if (pType == null) {
                    return (T) method.invoke(owner, new Object[0]);
                }
                return (T) method.invoke(owner, new Object[]{val});
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
