package loader;

import android.content.Context;

import com.zenverex.gtouch.device.utils.b_2;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class keeps static state. init must run before any lookup, because the other methods use
 * appContext and bundleLoader.
 */
public class PluginLoader {
    public static Context appContext;
    public static BundleClassLoader bundleLoader;

    // Tries the app's class loader first and falls back to the bundle loader only when that one throws.
    public static Class<?> loadClassSafely(String className) {
        try {
            // A missing class normally throws here and moves on to the bundle loader. A plain null
            // return skips the bundle loader and ends in null. If init has not run, the
            // NullPointerException also leads to the bundle loader.
            Class<?> loadClass = appContext.getClassLoader().loadClass(className);
            if (loadClass != null) {
                b_2.a("loadClass", "debug: class find in main classLoader");
                return loadClass;
            }
        } catch (Exception e) {
            try {
                Class<?> loadClass = bundleLoader.loadClass(className);
                if (loadClass != null) {
                    b_2.a("loadClass", "debug: class find in bundle classLoader");
                    return loadClass;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    public static Object getStaticField(String className, String field) {
        try {
            Class<?> clazz = loadClassSafely(className);
            // The static field is read through a fresh instance, so the class needs a no-arg
            // constructor this code can call. Otherwise this returns null.
            Object obj = clazz.newInstance();
            // getField finds only public fields.
            return clazz.getField(field).get(obj);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object newInstanceOf(String className, Class[] parameterTypes, Object...initargs) {
        try {
            Class<?> clazz = loadClassSafely(className);
            // A null parameterTypes selects the no-arg constructor, but initargs are still passed
            // to it. Non-public constructors are found but not made accessible, which yields null.
            Constructor<?> constructor = parameterTypes == null ? clazz.getDeclaredConstructor() :
                    clazz.getDeclaredConstructor(parameterTypes);
            return constructor.newInstance(initargs);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object invokeMethod(boolean isStatic, String className, String method,
                                               Class[] parameterTypes, Object...args) {
         try {
             Class<?> clazz = loadClassSafely(className);
             // getMethod finds only public methods, inherited ones included.
             Method target = parameterTypes == null ? clazz.getMethod(method) : clazz.getMethod(method,
                     parameterTypes);
             target.setAccessible(true);
             // Every instance call builds a new object through the public no-arg constructor, so
             // no state carries over between calls. A null result can mean a void method, a null
             // return, or a failure that was printed and swallowed.
             return isStatic ? target.invoke(null, args) :
                     target.invoke(clazz.getConstructor().newInstance(), args);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the class or method cannot be found.
     */
    public static Method findMethod(String className, String method, Class[] parameterTypes) {
         try {
             Class<?> clazz = loadClassSafely(className);
             Method target = parameterTypes == null ? clazz.getMethod(method) : clazz.getMethod(method,
                     parameterTypes);
             target.setAccessible(true);
             return target;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void init(Context context) {
        // Only the first call does any work. Later calls with another context change nothing.
        if (bundleLoader == null) {
            // The application context is kept rather than the one passed in, so the static field
            // does not pin a shorter-lived context.
            appContext = context.getApplicationContext();
            // The jar must be in place before the loader below is created on its path.
            AssetJarInstaller.copyAssetJar(context);
            File dexDir = context.getDir(AssetJarInstaller.DIR_NAME, Context.MODE_PRIVATE);
            File target = new File(dexDir, AssetJarInstaller.JAR_NAME);
            // The app class loader is the parent, and the optimized dex output goes in the jar's
            // own directory. A null library path means no native libraries come from the bundle.
            bundleLoader = new BundleClassLoader(target.getAbsolutePath(), dexDir.getAbsolutePath(), null,
                    context.getClassLoader());
        }
    }
}
