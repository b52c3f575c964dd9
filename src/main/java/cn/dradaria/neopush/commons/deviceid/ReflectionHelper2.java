/*
 * Reads a declared field, calls a declared method or loads a class by name through reflection,
 * turning failures into a null result. Both member helpers pick the class to search the same way
 * and lift access checks with setAccessible. They then cast the result unchecked to whatever type
 * the caller expects.
 */
package cn.dradaria.neopush.commons.deviceid;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class ReflectionHelper2 {

    private static final String TAG = "ClassAccessor";


    <T> T getFieldValue(Class<?> clazz, Object source, String fieldName) {

        // A null source returns null at once, so static members are reached by passing the Class
        // object itself as source.
        if (source == null || fieldName == null) {

            return null;
        }

        final Class<?> realClazz;

        if (clazz != null) {

            realClazz = clazz;

        } else if (source instanceof Class<?>) {

            realClazz = (Class<?>) source;

        } else {

            realClazz = source.getClass();
        }

        T filedValue;

        try {

            // getDeclaredField sees only fields declared on realClazz itself, so an inherited
            // field needs its superclass passed as clazz.
            final Field field = realClazz.getDeclaredField(fieldName);

            if (field != null) {

                field.setAccessible(true);

                // The cast is unchecked under erasure, so a wrong T surfaces as a
                // ClassCastException where the caller uses the value, not here.
                @SuppressWarnings("unchecked")
                final T un = (T) field.get(source);

                filedValue = un;

            } else {

                filedValue = null;
            }

        } catch (final Exception e) {

            filedValue = null;
        }

        return filedValue;
    }

    <T> T invokeMethod(Class<?> clazz, Object source, String methodName, Class<?> parameterTypes, Object parameterValue) {

        if (source == null || methodName == null) {

            return null;
        }

        final Class<?> realClazz;

        if (clazz != null) {

            realClazz = clazz;

        } else if (source instanceof Class<?>) {

            realClazz = (Class<?>) source;

        } else {

            realClazz = source.getClass();
        }

        T result;

        try {

            final Method method;

            // Supports only methods with no arguments or one argument: a null parameterTypes looks
            // up and invokes with none, otherwise with parameterValue alone.
            if (parameterTypes == null) {

                method = realClazz.getDeclaredMethod(methodName);

            } else {

                method = realClazz.getDeclaredMethod(methodName, parameterTypes);
            }

            if (method != null) {

                method.setAccessible(true);

                @SuppressWarnings("unchecked")
                final T resultTmp;

                if (parameterTypes == null) {

                    resultTmp = (T) method.invoke(source);

                } else {

                    resultTmp = (T) method.invoke(source, parameterValue);
                }

                result = resultTmp;

            } else {

                result = null;
            }

        } catch (final Exception e) {

            result = null;
        }

        return result;
    }

    Class<?> loadClass(String clazz) {

        if (TextUtils.isEmpty(clazz)) {

            return null;
        }

        final Class<?> retVal;

        try {

            retVal = Class.forName(clazz);

        } catch (final Exception e) {

            return null;
        }

        return retVal;
    }
}
