package loader;

import dalvik.system.DexClassLoader;

/**
 * Exists only to give the DexClassLoader used by PluginLoader its own type.
 */
public class BundleClassLoader extends DexClassLoader {
    public BundleClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath,
                             ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }
}
