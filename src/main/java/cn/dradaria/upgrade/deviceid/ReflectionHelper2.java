/*
 * Wraps reflection so that failures return null instead of throwing. forName loads a class by
 * name, getFieldValue reads a declared field, and invokeMethod calls a declared method taking zero
 * or one argument. Both member lookups use cls when given, else obj itself when it is a Class,
 * else obj's class. Each makes the member accessible before use.
 */
package cn.dradaria.upgrade.deviceid;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionHelper2 {

    public ReflectionHelper2() {
    }

    Class forName(String classname) {
        if(TextUtils.isEmpty(classname)) return null;

        try {
            return Class.forName(classname);
        }catch(Exception e) {}

        return null;
    }

    /**
     * getDeclaredField finds only fields declared on cls itself, not inherited ones. For a static
     * field, pass the Class as obj, as in (Build.class, Build.class, "MODEL"); Field.get ignores
     * the instance then.
     */
    Object getFieldValue(Class cls, Object obj, String field) {
        if((obj == null) || (field == null)) return null;

        try {
            if(cls == null) {
                if(obj instanceof Class) {
                    cls = (Class)obj;
                }else {
                    cls = obj.getClass();
                }
            }

            Field f = cls.getDeclaredField(field);
            if(f != null) {
                f.setAccessible(true);
                return f.get(obj);
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * With arg null, a zero-parameter method is called and value is ignored; otherwise the method
     * must take exactly one parameter of type arg. Exceptions thrown by the target are swallowed,
     * and primitive results come back boxed.
     */
    Object invokeMethod(Class cls, Object obj, String method, Class arg, Object value) {
        if((obj == null) || (method == null)) return null;

        try {
            if(cls == null) {
                if(obj instanceof Class) {
                    cls = (Class)obj;
                }else {
                    cls = obj.getClass();
                }
            }

            Method m;
            if(arg == null) {
                m = cls.getDeclaredMethod(method);
            }else {
                m = cls.getDeclaredMethod(method, arg);
            }

            if(m != null) {
                m.setAccessible(true);
                if(arg == null) {
                    return m.invoke(obj);
                }else {
                    return m.invoke(obj, value);
                }
            }
        } catch (Exception e) {
        }

        return null;
    }
}
