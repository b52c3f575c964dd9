/*
 * Installs, loads and serves code modules for an Android app at run time. A module package is
 * optionally processed and signature-checked, then unpacked into a per-module, per-version
 * directory under the app's private "modules" directory, where it gets its own child-first dex
 * class loader whose parent is the host's class loader. A small index file per module records the
 * current version and an optional class to instantiate when the module is loaded. All
 * ModuleManager instances share one static ModuleManagerImpl, and a constructor must initialise it
 * before most calls report valid; initialisation reloads indexed versions from disk and deletes
 * stale ones. ModuleContext wraps a host context so module code sees its own class loader,
 * resources, theme and package identity, and registered listeners are told of version changes.
 */
package com.zendalia.ssp.base.hotfix;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;

import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.sdk.inf.AdInfFactory;

import dalvik.system.BaseDexClassLoader;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Public facade: each instance holds the context it was built with and whether the shared
 * implementation was ready at construction. mValid gates most calls, while listener, signature,
 * processor, dump, dex-opt and terminate calls go straight to the shared state.
 */
public class ModuleManager {
    
    private static final String TAG = "ModuleManager";

    /**
     * The returned file replaces the given one for the rest of the install: it is what gets
     * signature-checked, unpacked and copied. Returning null or a file that does not exist rejects
     * the package.
     */
    public static interface PackageProcessor {
        public File process(String moduleName, String version, Context baseContext, File srcPackageFile);
    }
    
    /**
     * Snapshot of one module: name and version as registered at the time of the call, a
     * ModuleContext only when a base context was supplied and a loader exists for that version,
     * and the class loader only when internal callers ask for it. Version is null for a removed
     * module.
     */
    public static final class ModuleInfo {
        public String moduleName;
        public Context context;
        public String version;
        private ClassLoader classLoader;
    }
    
    /**
     * In-memory form of a module's index file: the first line is the current version, the second
     * the class to instantiate when the module is loaded; either is null when its line is missing
     * or empty.
     */
    private static class ModuleIndex {
        String currentVersion;
        String preloadInterface;
    }
    
    /**
     * Called with a null previous version for fresh loads, a null current version for removals,
     * and all arguments null once initial loading ends; the shown code ignores the boolean result.
     */
    public static interface ModuleUpdateListener {
        public boolean onModuleUpdated(String moduleName, String currentVersion, String previousVersion);
    }
    
    /**
     * Every class loader created for one module, keyed by version, plus the version currently in
     * use. Loaders for superseded versions stay in the map, and version is set to null when the
     * module is removed.
     */
    private static class ModuleLoaders {
        String version;
        final HashMap<String, ClassLoader> loaders = new HashMap<String, ClassLoader>();
    }
    
    /**
     * Callback for traversalModuleLoaders: it runs while the registry lock is held, and returning
     * true stops the traversal.
     */
    private static interface ModuleLoadersHandler {
        boolean handle(String moduleName, ModuleLoaders loaders);
    }

    /**
     * Child-first loader: a class is looked up in the module's own dex before the parent, so a
     * module can ship its own copy of a class the host also has. Names in the exclusion set skip
     * the module dex and always come from the parent.
     */
    private static class ModuleClassLoader extends BaseDexClassLoader {

        /**
         * Exact fully qualified class names, in a concurrent map so setExcludedClasses can replace
         * them while loadClass reads them on another thread.
         */
        private Map<String, String> mExcludes = new ConcurrentHashMap<String, String>();

        /**
         * Replaces the exclusion set rather than merging into it; null or empty input leaves it
         * empty, and null entries are dropped.
         */
        private void setExcludedClasses(String[] excludes) {
            mExcludes.clear();

            if (excludes != null && excludes.length > 0) {
                for (String exclude : excludes) {
                    if (exclude != null) {
                        mExcludes.put(exclude, exclude);
                    }
                }
            }
        }

        @Override
        public Class<?> loadClass(String className) throws ClassNotFoundException {
            // A class this loader has already defined is returned first, so exclusions set later
            // do not affect classes that are already loaded.
            Class<?> clazz = findLoadedClass(className);
            if (clazz == null) {
                if (!mExcludes.containsKey(className)) {
                    try {
                        // findClass failures are swallowed so that a class missing from the module
                        // dex falls through to the parent.
                        clazz = findClass(className);
                    } catch (Exception e) {
                    }
                }

                if (clazz == null) {
                    // The parent's ClassNotFoundException reaches the caller when neither the
                    // module nor the parent has the class.
                    clazz = getParent().loadClass(className);
                }
            }

            return clazz;
        }

        /**
         * Only createModuleLoader constructs these, always with the loader that defined
         * ModuleManager as the parent.
         */
        private ModuleClassLoader(String dexPath, File optimizedDirectory, String librarySearchPath, ClassLoader parent) {
            super(dexPath, optimizedDirectory, librarySearchPath, parent);
        }
    }

    /**
     * Context whose class loader, assets, resources, theme, package name, code path and
     * application info come from a module APK, while everything else is delegated to the wrapped
     * base context. If the constructor's arguments are invalid every module field stays null and
     * each override falls back to the base.
     */
    private static class ModuleContext extends ContextWrapper {

        /**
         * One substitute Application per module name, shared by every ModuleContext of that module
         * and created lazily by getApplicationContext.
         */
        private static HashMap<String, Application> sModuleApplications = new HashMap<String, Application>();

        private PackageInfo mPackageInfo;
        private String mApkPath;
        /**
         * Reflection helper with field caching, used here for the inflater's constructor cache and
         * for Application fields.
         */
        private ClassAccessor mClassAccessor = new ClassAccessor();
        private ClassLoader mClassLoader;
        private Resources mResources;
        private Resources.Theme mTheme;
        private String mModuleName;
        private AssetManager mAssetManager;
        private LayoutInflater mLayoutInflater;

        /**
         * Removes cached view constructors for classes outside the framework packages from the
         * inflater's static sConstructorMap, so a custom view name is resolved again through this
         * context's class loader instead of reusing a constructor found through another loader.
         * Names without a dot and names starting with one of the listed prefixes are kept; for
         * example "com.example.AdView" is removed and "android.widget.Button" stays.
         */
        private void cleanupLayoutInflaterCache(LayoutInflater inflater) {
            if (inflater != null) {
                final String[] keywords = {"android.widget.", "android.webkit.", "android.app.", "android.view.",};

                // Read by reflection; when the field is absent or not a HashMap nothing is
                // removed.
                Object objectMap = mClassAccessor.getFieldValue(inflater, "sConstructorMap");
                if (objectMap instanceof HashMap) {
                    // Keys are collected first and removed after the loop, because removing from a
                    // HashMap while iterating its keySet throws ConcurrentModificationException.
                    ArrayList<String> removeKeys = new ArrayList<String>();
                    
                    HashMap<?, ?> map = (HashMap<?, ?>) objectMap;
                    for (Object key : map.keySet()) {
                        if (key instanceof String) {
                            String className = (String) key;
                            if (className.indexOf('.') >= 0) {
                                boolean keep = false;

                                for (String keyword : keywords) {
                                    if (className.startsWith(keyword)) {
                                        keep = true;
                                        break;
                                    }
                                }

                                if (!keep) {
                                    removeKeys.add(className);
                                }
                            }
                        }
                    }

                    for (String removeKey : removeKeys) {
                        ((Map<?, ?>) map).remove(removeKey);
                    }
                }
            }
        }

        /**
         * Builds a fresh AssetManager through its no-argument constructor and the addAssetPath
         * method found by reflection. The returned cookie goes to cookieResults[0] only when
         * non-zero; zero means the path was not added. On any exception the manager created so
         * far, possibly null, is still returned and the cookie slot stays untouched.
         */
        private static AssetManager createAssetManager(String assetsPath, int[] cookieResults) {
            if (TextUtils.isEmpty(assetsPath)) {
                return null;
            }

            AssetManager am = null;

            try {
                am = AssetManager.class.newInstance();

                Method addAssetPath = AssetManager.class.getMethod("addAssetPath", new Class<?>[] {
                    String.class
                });

                addAssetPath.setAccessible(true);

                Integer cookieObj = (Integer) addAssetPath.invoke(am, assetsPath);
                // A null result from the reflective call is treated like the failure cookie 0.
                int cookie = cookieObj != null ? cookieObj : 0;
                if (cookie != 0 && cookieResults != null && cookieResults.length > 0) {
                    cookieResults[0] = cookie;
                }
            } catch (Exception e) {
                    LogUtils.e("Failed to create AssetManager for " + assetsPath+",e:"+e.getMessage()); 
            }

            return am;
        }

        /**
         * Resources are built only when the cookie shows the APK was added; otherwise the
         * half-built AssetManager is closed and cleared, so getAssets and getResources fall back
         * to the base context.
         */
        private void createResources() {
            try {
                int[] cookieResults = new int[1];

                mAssetManager = createAssetManager(mApkPath, cookieResults);

                if (cookieResults[0] != 0) {
                    recreateResources();
                } else {
                   LogUtils.e("Failed to create resource for " + mApkPath);

                    // Close asset manager if assets path is bad
                    if (mAssetManager != null) {
                        mAssetManager.close();
                        mAssetManager = null;
                    }
                }
            } catch (Exception e) {
                LogUtils.e("Failed to create resource for " + mApkPath+",e:"+e.getMessage());
            }
        }

        /**
         * Uses the base context's display metrics and configuration, so module resources resolve
         * qualifiers such as density and locale the same way the host does. If the base returns
         * null resources, mResources stays null and getResources falls back.
         */
        private void recreateResources() {
            Resources resources = super.getResources();
            if (resources != null) {
                mResources = new Resources(mAssetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            }
        }

        /**
         * A null argument or a missing APK file leaves the context as a plain wrapper; the
         * constructor does not throw in that case.
         */
        public ModuleContext(String moduleName, Context base, ClassLoader classLoader, String apkPath) {
            super(base);

            if (moduleName == null || base == null || classLoader == null || apkPath == null ||
                !new File(apkPath).exists()) {
                    LogUtils.e("Invalid module context due to invalid parameters");
                return;
            }

            mModuleName = moduleName;
            mClassLoader = classLoader;
            mApkPath = apkPath;

            // Archive info is parsed from the APK file itself, not from an installed package; it
            // supplies the theme below and the result of getApplicationInfo.
            final PackageManager pm = base.getPackageManager();
            if (pm != null) {
                mPackageInfo =
                    pm.getPackageArchiveInfo(
                        apkPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES |
                            PackageManager.GET_PROVIDERS | PackageManager.GET_SIGNATURES |
                            PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA |
                            PackageManager.GET_CONFIGURATIONS);
            }

            // Resources must exist before a theme can be created; without them no theme is set and
            // getTheme falls back to the base.
            createResources();

            if (mResources != null) {
                mTheme = mResources.newTheme();
                
                // The module's declared application theme wins; a module without one gets the
                // platform's android.R.style.Theme rather than the host's theme.
                boolean applyDefaultTheme = true;
                if(mPackageInfo != null){
                    ApplicationInfo applicationInfo = mPackageInfo.applicationInfo;
                    if(applicationInfo != null && applicationInfo.theme != 0){
                        mTheme.applyStyle(applicationInfo.theme, true);
                        applyDefaultTheme = false;
                    }
                }
                if(applyDefaultTheme){
                    mTheme.applyStyle(android.R.style.Theme, true);
                }
            }
        }

        @Override
        public Context createConfigurationContext(Configuration overrideConfiguration) {
            // Derived contexts are wrapped again so code running in them keeps the module's
            // loader, resources and theme; each wrap builds a new AssetManager and Resources for
            // the same APK.
            Context context = super.createConfigurationContext(overrideConfiguration);
            if (context != null) {
                context = new ModuleContext(mModuleName, context, mClassLoader, mApkPath);
            }
            return context;
        }

        @TargetApi(24)
        @Override
        public Context createDeviceProtectedStorageContext() {
            // Same rewrapping as createConfigurationContext, for the device-protected storage
            // context.
            Context context = super.createDeviceProtectedStorageContext();
            if (context != null) {
                context = new ModuleContext(mModuleName, context, mClassLoader, mApkPath);
            }

            return context;
        }

        @TargetApi(17)
        @Override
        public Context createDisplayContext(Display display) {
            // Same rewrapping as createConfigurationContext, for a context bound to a specific
            // display.
            Context context = super.createDisplayContext(display);
            if (context != null) {
                context = new ModuleContext(mModuleName, context, mClassLoader, mApkPath);
            }

            return context;
        }

        @Override
        public Context createPackageContext(String packageName, int flags) throws PackageManager.NameNotFoundException {
            // A package name matching a registered module returns that module's context, built
            // over this wrapper's base context; other names go to the platform. The returned
            // context follows the module's current version, which may differ from this context's
            // APK.
            final ModuleInfo moduleInfo = sImpl.getModuleInfo(packageName, true, false, getBaseContext());
            if (moduleInfo != null && moduleInfo.context != null) {
                return moduleInfo.context;
            }

            return super.createPackageContext(packageName, flags);
        }
      
        @Override
        public Context getApplicationContext() {
            // The first call for a module name creates a bare Application, copies the host
            // Application's fields into it and points its mBase at this ModuleContext, so calls on
            // it resolve module resources and the module class loader. Later calls from any
            // context of that module return the same object, whose mBase stays the first
            // ModuleContext. A null module name, or a base result that is not an Application,
            // returns the host's context.
            Application application = sModuleApplications.get(mModuleName);
            if (application != null) {
                return application;
            }
            final Context applicationContext = super.getApplicationContext();
            if (applicationContext instanceof Application && mModuleName != null) {
                application = new Application();
                sModuleApplications.put(mModuleName, application);

                // Copies the non-final fields declared in Application and each superclass up to
                // Object; the copied mBase is replaced next so the substitute delegates to this
                // context instead of the host's base.
                mClassAccessor.copyFields(Application.class, applicationContext, application, null, null, false);
                mClassAccessor.setFieldValue(ContextWrapper.class, application, "mBase", this);
            
                return application;
            }
            return applicationContext;
        }

        @Override
        public ApplicationInfo getApplicationInfo() {
            // Application info comes from the module archive, so fields such as theme and metaData
            // reflect the module; only when the archive could not be parsed is the host's info
            // returned.
            if (mPackageInfo != null) {
                return mPackageInfo.applicationInfo;
            }

            return super.getApplicationInfo();
        }

        @Override
        public AssetManager getAssets() {
            if (mAssetManager != null) {
                return mAssetManager;
            }

            return super.getAssets();
        }

        @Override
        public ClassLoader getClassLoader() {
            if (mClassLoader != null) {
                return mClassLoader;
            }

            return super.getClassLoader();
        }

        /**
         * Files stay in the host's files directory, shared between host and modules.
         */
        @Override
        public File getFilesDir() {
            return super.getFilesDir();
        }

        @Override
        public String getPackageCodePath() {
            if (mApkPath != null) {
                return mApkPath;
            }

            return super.getPackageCodePath();
        }

        @Override
        public String getPackageName() {
            // The module name is reported as the package name whenever the context was built with
            // valid arguments.
            if (mModuleName != null) {
                return mModuleName;
            }

            return super.getPackageName();
        }

        @TargetApi(19)
        @Override
        public String getPackageResourcePath() {
            if (mApkPath != null) {
                return mApkPath;
            }

            return super.getPackageResourcePath();
        }

        @Override
        public Resources getResources() {
            if (mResources != null) {
                return mResources;
            }

            return super.getResources();
        }

        /**
         * Only the layout inflater is specialised: the host inflater is cloned once into this
         * context, so inflated views get module resources and the module class loader, and then
         * cached. The framework constructor cache is pruned on every request because it is static
         * and other contexts may have filled it with constructors from other loaders.
         */
        @Override
        public Object getSystemService(String name) {
            Object result = null;
            if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
                if (mLayoutInflater != null) {
                    cleanupLayoutInflaterCache(mLayoutInflater);
                    return mLayoutInflater;
                }

                Object layoutInflater = super.getSystemService(name);
                if (layoutInflater != null) {
                    layoutInflater = ((LayoutInflater) layoutInflater).cloneInContext(this);
                    mLayoutInflater = (LayoutInflater) layoutInflater;
                }
                // Runs even when cloning failed; cleanupLayoutInflaterCache ignores null.
                cleanupLayoutInflaterCache(mLayoutInflater);
                result = layoutInflater;
            } else {
                result = super.getSystemService(name);
            }
            return result;
        }

        @Override
        public Resources.Theme getTheme() {
            if (mTheme != null) {
                return mTheme;
            }

            return super.getTheme();
        }
    }
    
    /**
     * Reflection helper for reading, writing and copying fields, including private and inherited
     * ones. With caching on, found Field objects are kept per starting class and field name; with
     * nameAsKey the key is the bare field name, so the same name in different classes shares one
     * cache entry.
     */
    public static class ClassAccessor {

        private boolean mUseCache;
        private boolean mNameAsKey;
        private HashMap<String, Field> mCachedFields = new HashMap<String, Field>();

        public ClassAccessor() {
            // Default: cache on, keys qualified by class name.
            this(true, false);
        }

        @SuppressWarnings("rawtypes")
        public ClassAccessor(boolean useCache, boolean nameAsKey) {
            mUseCache = useCache;
            mNameAsKey = nameAsKey;
        }

        @SuppressWarnings("rawtypes")
        private String getKey(Class originalClass, String fieldName, Class<?>... parameterTypes) {
            if (mNameAsKey) {
                return fieldName;
            }

            StringBuilder key = new StringBuilder();

            if (originalClass != null && fieldName != null) {
                key.append(originalClass.getName()).append('/').append(fieldName).append('/');

                if (parameterTypes != null) {
                    for (Class<?> type : parameterTypes) {
                        if (type != null) {
                            key.append(type.getName()).append('/');
                        }
                    }
                }
            }

            return key.toString();
        }

        @SuppressWarnings("rawtypes")
        public void copyFields(Class<?> originalClass, Object from, Object to, List<String> includeNames, List<String> excludeNames, boolean declaredOnly) {
            if (from != null && to != null) {
                Class<?> key = from.getClass();

                if (originalClass != null) {
                    // Walks from's hierarchy looking for originalClass; key becomes null, ending
                    // the copy, when from does not extend it.
                    while (key != null && !originalClass.equals(key)) {
                        key = key.getSuperclass();
                    }

                    if (key != null) {
                        // Repeats the check on to, so key ends as originalClass itself or null.
                        key = to.getClass();
                        while (key != null && !originalClass.equals(key)) {
                            key = key.getSuperclass();
                        }
                    }
                }

                while (key != null && !key.equals(Object.class)) {
                    Class<?> cls = key;

                    try {
                        Field[] fields = cls.getDeclaredFields();
                        if (fields != null) {
                            for (Field field : fields) {
                                if (field != null &&
                                    (excludeNames != null ? !excludeNames.contains(field.getName()) : includeNames == null || includeNames.contains(field.getName())) &&
                                    !Modifier.isFinal(field.getModifiers())) {
                                    try {
                                        field.setAccessible(true);
                                        Object newValue = field.get(from);
                                        field.set(to, newValue);
                                        field.setAccessible(false);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    if (declaredOnly) {
                        break;
                    }

                    key = key.getSuperclass();
                }
            }
        }

        @SuppressWarnings("rawtypes")
        public Field getField(Class<?> originalClass, Object object, String fieldName) {
            if (object == null || fieldName == null) {
                return null;
            }

            Class<?> objectClass = object instanceof Class ? (Class<?>) object : object.getClass();
            if (originalClass != null) {
                while (objectClass != null && !originalClass.equals(objectClass)) {
                    objectClass = objectClass.getSuperclass();
                }
            }

            if (objectClass != null) {
                String key = null;

                // The cache key uses the starting class, not the declaring class, so lookups
                // starting at a subclass and at its parent occupy separate entries.
                if (mUseCache) {
                    key = getKey(objectClass, fieldName);

                    Field field = mCachedFields.get(key);
                    if (field != null) {
                        return field;
                    }
                }

                Field field = null;
                while (objectClass != null) {
                    try {
                        field = objectClass.getDeclaredField(fieldName);
                    } catch (Exception e) {
                        field = null;
                    }

                    if (field != null) {
                        field.setAccessible(true);
                        if (mUseCache) {
                            mCachedFields.put(key, field);
                        }
                        break;
                    }

                    objectClass = objectClass.getSuperclass();
                }

                return field;
            }

            return null;
        }

        @SuppressWarnings("unchecked")
        public <T> T getFieldValue(Object object, String fieldName) {
            return getFieldValue(null, object, fieldName);
        }

        @SuppressWarnings("unchecked")
        public <T> T getFieldValue(Class<?> originalClass, Object object, String fieldName) {
            if (object == null || fieldName == null) {
                return null;
            }

            Field field = getField(originalClass, object, fieldName);
            if (field != null) {
                try {
                    return (T) field.get(object);
                } catch (Exception e) {
                }
            }

            return null;
        }

        /**
         * Does nothing when the field is missing, and swallows the exception when the write is
         * rejected, for example for a value of the wrong type.
         */
        public void setFieldValue(Class<?> originalClass, Object object, String fieldName, Object value) {
            if (object == null || fieldName == null) {
                return;
            }

            Field field = getField(originalClass, object, fieldName);
            if (field != null) {
                try {
                    field.set(object, value);
                } catch (Exception e) {
                }
            }
        }
    }
    
    /**
     * Shared state behind every ModuleManager. mModuleLoaders doubles as the lock for the
     * registry, base directory, library folders, exclusions, processor and expected signatures;
     * mIndexFileLock serialises index-file reads and writes, mProvidersLock serialises package
     * installs, and mListeners guards the listener map. On disk each module lives in
     * <base>/<name>/ with an index file and one directory per version holding extracted dex files,
     * lib/ folders, a base.apk copy and an optional mopt directory.
     */
    private static class ModuleManagerImpl {
    
        private static final String MODULE_BASE_DEX_NAME = "classes.dex";
        private static final String MODULE_BASE_APK_NAME = "base.apk";
        /**
         * Regular expression matched against whole zip entry names: classes.dex, classes2.dex and
         * so on.
         */
        private static final String MODULE_DEX_NAME_PATTERN = "classes.*\\.dex";
        /**
         * Placeholder base directory; ready() and init compare the field against this exact String
         * object, so the field holds it only until init stores the real path.
         */
        private static final String FAKE_MODULE_BASE_DIR = "/tmp";
        /**
         * Matches every entry under lib/, for all ABIs.
         */
        private static final String MODULE_LIB_DIRS_PATTERN = "lib/.*";
        
        /**
         * Process-wide: when set, new loaders get a null optimized directory instead of a mopt
         * folder inside the version directory.
         */
        private static final AtomicBoolean sUseDefaultDexOptDir = new AtomicBoolean(false);
        
        private final HashMap<String, ModuleLoaders> mModuleLoaders = new HashMap<String, ModuleLoaders>();
        private PackageProcessor mPackageProcessor;
        /**
         * Null or empty means packages are accepted without a signature check.
         */
        private Signature[] mExpectedSignatures;
        /**
         * Background thread started by init when called from the listener-taking constructor;
         * terminate interrupts it.
         */
        private Thread mLoaderThread;
        
        private String mModuleBaseDir = FAKE_MODULE_BASE_DIR;
        /**
         * Relative native-library folders such as lib/arm64-v8a, chosen once from the host's ABI
         * and appended to each version directory to build a loader's library search path.
         */
        private final ArrayList<String> mModuleLibDirs = new ArrayList<String>();
        /**
         * Excluded class names per module, kept so loaders created later for new versions get them
         * too.
         */
        private final HashMap<String, String[]> mExcludedClasses = new HashMap<String, String[]>();
        private final Object mIndexFileLock = new Object();
        private final Object mProvidersLock = new Object();
        /**
         * Listeners per module name, each paired with the handler it is delivered on.
         */
        private final HashMap<String, List<ModuleListener>> mListeners = new HashMap<String, List<ModuleListener>>();

        /**
         * Registers loader for version and makes version the current one; an existing loader for
         * the same version is replaced and loaders of other versions are kept. Null arguments are
         * ignored.
         */
        private void addModuleLoader(String moduleName, String version, ClassLoader loader) {
            if (moduleName != null && version != null && loader != null) {
                synchronized (mModuleLoaders) {
                    ModuleLoaders loaders = mModuleLoaders.get(moduleName);
                    if (loaders == null) {
                        loaders = new ModuleLoaders();
                        mModuleLoaders.put(moduleName, loaders);
                    }

                    loaders.loaders.put(version, loader);
                    loaders.version = version;
                }
            }
        }
        
        /**
         * Appends the listener, so adding the same one twice makes it fire twice. With force it is
         * called at once with the module's current version and a null previous version, but only
         * when the module has a registry entry; that call happens outside the lock, through the
         * handler when one is given.
         */
        private void addModuleUpdatedListener(String moduleName, ModuleUpdateListener listener, Handler handler, boolean force) {
            if(moduleName != null && listener != null){
                ModuleListener moduleListener = new ModuleListener();
                moduleListener.listener = listener;
                moduleListener.handler = handler;
                
                synchronized (mListeners) {
                    List<ModuleListener> listeners = mListeners.get(moduleName);
                    if (listeners == null) {
                        listeners = new ArrayList<ModuleListener>();
                        mListeners.put(moduleName, listeners);
                    }
                    
                    listeners.add(moduleListener);
                }
                if(force){
                    final ModuleInfo moduleInfo = getModuleInfo(moduleName, false, false, null);
                    if(moduleInfo != null){
                        notifyListener(moduleName, moduleInfo.version, null, listener, handler);
                    }
                }
            }
        }
        
        /**
         * Accepts only when every entry of signatures is non-null and present in
         * expectedSignatures; the scan stops at the first unmatched one. For example two package
         * signatures that both appear in the expected list give count 2 and true, while an empty
         * array or one with a null entry gives false because count cannot reach the length.
         */
        private boolean checkSignatures(Signature[] signatures, Signature[] expectedSignatures) {
            if (signatures == null || expectedSignatures == null) {
                return false;
            }

            int count = 0;
            for (Signature signature : signatures) {
                if (signature != null) {
                    boolean found = false;
                    for (Signature expectedSignature : expectedSignatures) {
                        if (signature.equals(expectedSignature)) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        LogUtils.e("Module signature is not in expected !");
                        break;
                    }

                    ++count;
                }
            }

            return signatures.length > 0 && count == signatures.length;
        }
        
        /**
         * With no version to keep, deletes the whole <base>/<name> entry, index included.
         * Otherwise deletes every subdirectory whose name differs from excludeVersion and leaves
         * plain files such as the index alone; with versions 3 and 5 on disk and excludeVersion
         * "5", only the 3 directory is removed.
         */
        private void cleanupModuleDirectory(String moduleBaseDir, String moduleName, String excludeVersion) {
            if (moduleName != null) {
                // Directory to store all module versions and other data
                File moduleDir = new File(getModulePath(moduleBaseDir, moduleName, null));

                if (TextUtils.isEmpty(excludeVersion)) {
                    LogUtils.d("No valid version, delete outdated module " + moduleName);
                    long start = System.nanoTime();
                    deleteRecursively(moduleDir);
                    long end = System.nanoTime();
                    LogUtils.d("Cost " + (end - start) / 1000 + " microseconds(us) to delete directory " + moduleDir.getPath());
                } else {
                    // Delete outdated versions
                    File[] files = moduleDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file != null && file.isDirectory()) {
                                if (!excludeVersion.equals(file.getName())) {
                                    LogUtils.d("Delete outdated module " + moduleName + " version/directory " +
                                        file.getName());
                                    long start = System.nanoTime();
                                    deleteRecursively(file);
                                    long end = System.nanoTime();
                                    Log.i(TAG,"Cost " + (end - start) / 1000 + " microseconds(us) to delete directory " + file.getPath());
                                }
                            }
                        }
                    }
                }
            }
        }
        
        private static void closeSafely(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                }
            }
        }

        /**
         * Returns false when the source is missing or either argument is null; timing is logged
         * only when a copy was attempted.
         */
        private boolean copy(File from, File to) {
            boolean result = false;

            if (from != null && from.exists() && to != null) {
                long start = System.nanoTime();

                FileInputStream fis = null;

                try {
                    fis = new FileInputStream(from);
                    result = copy(fis, to);
                } catch (Exception e) {
                    LogUtils.e("Failed to do copy " + e.getMessage());
                } finally {
                    closeSafely(fis);
                }

                long end = System.nanoTime();
                LogUtils.d("Cost " + (end - start) / 1000 + " microseconds(us) to copy file " + from.getName() +
                    " to " + to.getName());
            }

            return result;
        }
        
        /**
         * Fills moduleInfo from a registry entry: the current version, a new ModuleContext over
         * that version's base.apk when a base context is supplied and a loader exists for the
         * version, and the loader itself only when copyClassLoader is set.
         */
        private void copyModuleInfo(String moduleName, ModuleLoaders loaders, ModuleInfo moduleInfo, boolean copyClassLoader, boolean loadPackageInfo, Context base, String moduleBaseDir) {
            if (moduleName != null && loaders != null && moduleInfo != null) {
                moduleInfo.moduleName = moduleName;
                moduleInfo.version = loaders.version;

                // A removed module has a null version, so this lookup yields null and no context
                // is built.
                ClassLoader classLoader = loaders.loaders.get(moduleInfo.version);
                if (base != null && moduleBaseDir != null && loaders.version != null && classLoader != null) {
                    moduleInfo.context =
                        new ModuleContext(moduleName, base, classLoader, getModuleBaseApkPath(moduleBaseDir,moduleName,loaders.version));
                }

                if (copyClassLoader) {
                    moduleInfo.classLoader = classLoader;
                }
            }
        }
        
        /**
         * Builds a ModuleClassLoader over a version directory, preferring classes.dex and
         * otherwise using base.apk as the dex path, with the host's loader as parent. When
         * moduleDir is null, neither file exists, or construction throws, the host loader itself
         * is returned.
         */
        private ClassLoader createModuleLoader(String moduleDir) {
            ClassLoader loader = ModuleManager.class.getClassLoader();
            if (moduleDir != null) {
                try {
                    ensureDir(new File(moduleDir), false);

                    File dexFile = new File(moduleDir, MODULE_BASE_DEX_NAME);
                    if (!dexFile.exists()) {
                        dexFile = new File(moduleDir, MODULE_BASE_APK_NAME);
                        if (!dexFile.exists()) {
                            LogUtils.e("Corrupted ! Can't find classes.dex or base.apk !");
                            return loader;
                        }
                    }

                    File optimizedDir = null;
                    if (!sUseDefaultDexOptDir.get()) {
                        optimizedDir = new File(moduleDir, "mopt");
                        ensureDir(optimizedDir, false);
                    }

                    // Joins each ABI folder under moduleDir with the path separator: moduleDir M
                    // with lib/armeabi-v7a and lib/armeabi gives
                    // "M/lib/armeabi-v7a:M/lib/armeabi". With no ABI folders, moduleDir itself is
                    // the search path. The list is read under the registry lock because init fills
                    // it under that lock.
                    String librarySearchPathFinal;
                    synchronized (mModuleLoaders) {
                        String librarySearchPath = null;
                        for (String libDir : mModuleLibDirs) {
                            if (!TextUtils.isEmpty(libDir)) {
                                if (librarySearchPath == null) {
                                    librarySearchPath = moduleDir + File.separator + libDir;
                                } else {
                                    librarySearchPath += File.pathSeparator + moduleDir + File.separator + libDir;
                                }
                            }
                        }

                        librarySearchPathFinal = librarySearchPath != null ? librarySearchPath : moduleDir;
                    }

                    long start = System.nanoTime();

                    loader =
                        new ModuleClassLoader(dexFile.getPath(), optimizedDir, librarySearchPathFinal,
                            loader);

                    long end = System.nanoTime();
                    LogUtils.i("Cost " + (end - start) / 1000 + " microseconds(us) to create module classloader");
                } catch (Exception e) {
                    LogUtils.e("Failed to create module loader ! " + e);
                }
            }

            return loader;
        }
        
        /**
         * Depth first: children are deleted before their directory so each directory is empty when
         * its delete is called; failures are ignored. A plain file has no listing and is deleted
         * directly.
         */
        private void deleteRecursively(File file) {
            if(file != null){
                File[] files = file.listFiles();
                if (files != null) {
                    for (File child : files) {
                        if (child != null) {
                            if (child.isDirectory()) {
                                deleteRecursively(child);
                            }
                            child.delete();
                        }
                    }
                }

                file.delete();
            }
        }
        
        /**
         * Logs each registered module with its current version and index contents, then every
         * registered listener; the index reads take the index lock while the registry lock is
         * held.
         */
        private void dump() {
            Log.i(TAG,"Dump Module Manager:");
            synchronized (mModuleLoaders) {
                for (String moduleName : mModuleLoaders.keySet()) {
                    if (moduleName != null) {
                        final ModuleLoaders loaders = mModuleLoaders.get(moduleName);
                        if (loaders != null) {
                            LogUtils.d("        " + moduleName + ", " + loaders.version);

                            final ModuleIndex moduleIndex = getModuleIndex(mModuleBaseDir, moduleName);
                            if(moduleIndex != null){
                                LogUtils.d("        index: " + moduleIndex.currentVersion + ", " + moduleIndex.preloadInterface);
                            }

                            loaders.loaders.keySet();
                        }
                    }
                }

                LogUtils.d("    Excluded classes:");
                Set<String> moduleNames = mExcludedClasses.keySet();
            }

            LogUtils.d("    Module update listener:");
            synchronized (mListeners) {
                for (String moduleName : mListeners.keySet()) {
                    if (moduleName != null) {
                        List<ModuleListener> listeners = mListeners.get(moduleName);
                        if (listeners != null) {
                            for (ModuleListener listener : listeners) {
                                if (listener != null) {
                                    Log.i(TAG,"        " + moduleName + ", " + listener.listener + ", " +
                                        listener.handler);
                                }
                            }
                        }
                    }
                }
            }
        }
        
        /**
         * With isPathFile the parent of path is created instead, so a file path can be passed
         * before writing to it; a mkdirs failure is only logged.
         */
        private void ensureDir(File path, boolean isPathFile) {
            if (isPathFile && path != null) {
                path = path.getParentFile();
            }

            if (path != null && !path.exists()) {
                if (!path.mkdirs()) {
                    LogUtils.e("Failed to create directory");
                }
            }
        }
        
        /**
         * Collects a ModuleInfo for every registry entry, removed modules included with a null
         * version, stopping once limit entries exist when limit is positive; -1 means no limit.
         * Class loaders are never attached here, and contexts only when base is non-null. The
         * whole walk runs under the registry lock.
         */
        private List<ModuleInfo> getAllModules(boolean setClassLoader, Context base, final int limit) {

            final List<ModuleInfo> modules = new ArrayList<ModuleInfo>();
            traversalModuleLoaders(new ModuleLoadersHandler() {
                @Override
                public boolean handle(String moduleName, ModuleLoaders loaders) {
                    if (moduleName != null && loaders != null) {
                        // The check runs before adding, so with limit 2 and three modules the
                        // third call sees size 2 and stops the walk, returning exactly two.
                        if (limit > 0 && modules.size() >= limit) {
                            return true;
                        }

                        ModuleInfo moduleInfo = new ModuleInfo();
                        copyModuleInfo(moduleName, loaders, moduleInfo, false, setClassLoader,base,mModuleBaseDir);
                        modules.add(moduleInfo);
                    }
                    return false;
                }
            });

            return modules;
        }
        
        /**
         * Returns the stored array itself, or null when none was set for the module.
         */
        private String[] getExcludedClasses(String moduleName) {
            String[] excludedClasses = null;

            synchronized (mModuleLoaders) {
                excludedClasses = mExcludedClasses.get(moduleName);
            }

            return excludedClasses;
        }
        
        /**
         * Loads interfaceClassName through moduleLoader and creates an object from it. When method
         * is given it must be a public static method matching parameterTypes, and its return value
         * is the result; a non-static match yields null. Without a method, the public constructor
         * matching parameterTypes is used, and if that fails the no-argument constructor is tried.
         * Any failure is logged and returns null; the cast to T is unchecked.
         */
        private static <T> T getInterfaceInstance(ClassLoader moduleLoader, String interfaceClassName, String method, Class<?>[] parameterTypes, Object[] params) {
            T objectImpl = null;

            if (moduleLoader != null && interfaceClassName != null) {
                try {
                    Class<?> controllerClass = moduleLoader.loadClass(interfaceClassName);
                    if (controllerClass != null) {
                        if (!TextUtils.isEmpty(method)) {
                            try {
                                Method initMethod = controllerClass.getMethod(method, parameterTypes);
                                if (initMethod != null && Modifier.isStatic(initMethod.getModifiers())) {
                                    objectImpl = (T) initMethod.invoke(controllerClass, params);
                                }
                            } catch (Exception e) {
                                LogUtils.e("Failed to invoke static method " + e.getMessage());
                            }
                        } else {
                            try {
                                Constructor<?> constructor = controllerClass.getConstructor(parameterTypes);
                                if (constructor != null) {
                                    objectImpl = (T) constructor.newInstance(params);
                                }
                            } catch (Exception e) {
                                LogUtils.d("Failed to create instance, try default " + e.getMessage());
                            }

                            // Try default constructor if failed
                            if (objectImpl == null) {
                                // A null parameterTypes already selects the no-argument
                                // constructor above, so this retry matters when a constructor with
                                // parameters was requested but was absent or threw.
                                objectImpl = (T) controllerClass.newInstance();
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("Failed to get interface instance " + e.getMessage());
                }
            }

            return objectImpl;
        }
        
        private String getModuleApkSuffix() {
            return File.separator + MODULE_BASE_APK_NAME;
        }
        
        /**
         * E.g. base B, module m and version 5 give B/m/5/base.apk.
         */
        private String getModuleBaseApkPath(String moduleBaseDir, String moduleName, String moduleVersion) {
            return getModulePath(moduleBaseDir, moduleName, moduleVersion) + getModuleApkSuffix();
        }
        
        /**
         * Never returns null: when the name is null or the index file is missing or unreadable,
         * the fields stay null. Reading under the index lock keeps it from seeing a write from
         * updateModuleIndex half done.
         */
        private ModuleIndex getModuleIndex(String moduleBaseDir, String moduleName) {
            ModuleIndex moduleIndex = new ModuleIndex();
            if (moduleName != null) {
                synchronized (mIndexFileLock) {
                    File indexFile = new File(getModuleIndexPath(moduleBaseDir, moduleName));
                    if (indexFile.exists()) {
                        BufferedReader reader = null;
                        try {
                            reader = new BufferedReader(new FileReader(indexFile));
                            moduleIndex.currentVersion = reader.readLine();
                            moduleIndex.preloadInterface = reader.readLine();
                            if (TextUtils.isEmpty(moduleIndex.currentVersion)) {
                                moduleIndex.currentVersion = null;
                            }
                            if (TextUtils.isEmpty(moduleIndex.preloadInterface)) {
                                moduleIndex.preloadInterface = null;
                            }
                        } catch (Exception e) {
                            LogUtils.e("Failed to read index file " + e.getMessage());
                        } finally {
                            closeSafely(reader);
                        }
                    }
                }
            }

            return moduleIndex;
        }
        
        /**
         * The index sits at <base>/<name>/index, beside the version directories, which is why
         * cleanup only deletes subdirectories.
         */
        private String getModuleIndexPath(String moduleBaseDir, String moduleName) {
            return getModulePath(moduleBaseDir, moduleName, null) + File.separator + "index";
        }
        
        /**
         * Null when the module has no registry entry; a removed module still has one and yields
         * info with a null version.
         */
        private ModuleInfo getModuleInfo(String moduleName, boolean setClassLoader, boolean loadPackageInfo, Context base) {
            ModuleInfo moduleInfo = null;

            if (moduleName != null) {
                synchronized (mModuleLoaders) {
                    ModuleLoaders loaders = mModuleLoaders.get(moduleName);
                    if (loaders != null) {
                        moduleInfo = new ModuleInfo();
                        copyModuleInfo(moduleName, loaders, moduleInfo, setClassLoader, loadPackageInfo,base,mModuleBaseDir);
                    }
                }
            }

            return moduleInfo;
        }

        /**
         * Instantiates interfaceName from the module's current version loader. When the module is
         * unknown or has no loader for its current version, for example after removeModule, the
         * class is looked up through the host's own class loader instead, so code bundled with the
         * host serves as the fallback.
         */
        private <T> T getModuleInterface(String moduleName, String interfaceName, String method, Class<?>[] parameterTypes, Object[] parameters) {
            T objectImpl = null;
            if (moduleName != null && interfaceName != null) {
                final ModuleInfo moduleInfo = getModuleInfo(moduleName, true, false, null);
                if (moduleInfo != null) {
                    if (moduleInfo.classLoader != null) {
                        objectImpl = this.getInterfaceInstance(moduleInfo.classLoader, interfaceName, method, parameterTypes, parameters);
                    } else {
                        LogUtils.e("No loader for " + moduleName + ":" + moduleInfo.version + ", try preloaded");

                        // Try preloaded modules
                        objectImpl = this.getInterfaceInstance(ModuleManager.class.getClassLoader(), interfaceName, method, parameterTypes, parameters);
                    }
                } else {
                    LogUtils.e("No such module " + moduleName + ", try preloaded");

                    // Try preloaded modules
                    objectImpl = this.getInterfaceInstance(ModuleManager.class.getClassLoader(), interfaceName, method, parameterTypes, parameters);
                }
            }

            return objectImpl;
        }
        
        /**
         * An empty base falls back to the placeholder, a null name gives the base itself, and an
         * empty version stops at the module directory: base B, module m and version 5 give B/m/5,
         * while version null gives B/m.
         */
        private String getModulePath(String moduleBaseDir, String moduleName, String moduleVersion) {
            String modulePath = TextUtils.isEmpty(moduleBaseDir) ? FAKE_MODULE_BASE_DIR : moduleBaseDir;
            if (moduleName != null) {
                if (!TextUtils.isEmpty(moduleVersion)) {
                    modulePath += (File.separator + moduleName +  File.separator + moduleVersion);
                } else {
                    modulePath += (File.separator + moduleName);
                }
            }
            return modulePath;
        }
        
        /**
         * Finds a loader for a specific version, current or earlier, which lets a version provided
         * again reuse its loader.
         */
        private ClassLoader getVersionLoader(String moduleName, String moduleVersion) {
            ClassLoader found = null;

            if (moduleName != null && moduleVersion != null) {
                synchronized (mModuleLoaders) {
                    ModuleLoaders loaders = mModuleLoaders.get(moduleName);
                    if (loaders != null) {
                        found = loaders.loaders.get(moduleVersion);
                    }
                }
            }

            return found;
        }
        
        /**
         * True when source matches any pattern as a whole, using String.matches: "lib/x86/libz.so"
         * matches "lib/.*", while "res/a.xml" matches neither default pattern. Null patterns or
         * source give false.
         */
        private boolean inPatterns(String source, String[] patterns) {

            boolean result = false;
            if (patterns != null && source != null) {
                for (String pattern : patterns) {
                    if (pattern != null && source.matches(pattern)) {
                        return true;
                    }
                }
            }
            return result;
        }
        
        /**
         * Unpacks selected entries into outDir after deleting whatever outDir held. An entry is
         * taken when includes is null or empty or matches one of them, and excludes is null or
         * matches none. Directory entries are skipped because parents are created per file. Any
         * failed extraction or zip error returns false; otherwise true, even when no entry
         * matched.
         */
        private boolean inflatePackage(File fZip, File outDir, String[] includes, String[] excludes) {
            boolean result = false;

            if (fZip != null && outDir != null) {
                LogUtils.e("outDir path "+outDir.getPath()+",fZip path:"+fZip.getPath()); 
                if (outDir.exists()) {
                    long start = System.nanoTime();
                    deleteRecursively(outDir);
                    long end = System.nanoTime();
                    LogUtils.d("Cost " + (end - start) / 1000 + " microseconds(us) to delete directory " + outDir.getPath());
                }
                    
                long start = System.nanoTime();
                ZipFile zipFile = null;
                try {
                    zipFile = new ZipFile(fZip);
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    if (entries != null) {
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = entries.nextElement();
                            if (entry != null && !entry.isDirectory()) {
                                String entryName = entry.getName();
                                LogUtils.e(" zip name :"+entryName);
                                if (entryName != null) {
                                    if (includes == null || includes.length <= 0 || inPatterns(entryName, includes)) {
                                        if (excludes == null || !inPatterns(entryName, excludes)) {
                                            LogUtils.e("outDir path 1 "+outDir.getPath()+",name:"+entryName);
                                            File outfile = new File(outDir, entryName);
                                            // Entries whose canonical path leaves outDir, such as
                                            // names containing "../", are skipped instead of
                                            // written.
                                            if (!isInsideDir(outDir, outfile)) {
                                                LogUtils.e("Skip zip entry outside of module directory: " + entryName);
                                                continue;
                                            }
                                            ensureDir(outfile, true);
                                            // The copy closes the entry's input stream itself.
                                            if (!copy(zipFile.getInputStream(entry), outfile)) {
                                                throw new IOException("Failed to extract " + entryName);
                                            }
                                        }else{
                                            LogUtils.e("excludes true");
                                        }
                                    }else{
                                        LogUtils.e(" not include"); 
                                    }
                                }
                            }else{
                                LogUtils.e(" zip entry null"); 
                            }
                        }
                    }

                    result = true;
                } catch (Exception e) {
                    LogUtils.e("Failed to inflate package file " + e.getMessage());
                } finally {
                    if (zipFile != null) {
                        try {
                            zipFile.close();
                        } catch (IOException e) {
                        }
                    }
                }

                long end = System.nanoTime();
                LogUtils.d("Cost " + (end - start) / 1000 + " microseconds(us) to unzip module package " +fZip.getName());
            }

            return result;
        }
        
        /**
         * Compares canonical paths, which resolve ".." and symbolic links. The separator is
         * appended so a sibling sharing the prefix is rejected: with dir /d/m, /d/m/lib/a.so
         * passes but /d/m2/a.so does not. Canonicalisation errors propagate to the caller.
         */
        private static boolean isInsideDir(File dir, File file) throws IOException {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return filePath.startsWith(prefix);
        }
        
        /**
         * Has effect only while the base directory is still the placeholder, so only the first
         * successful call counts. It sets the base to the app's private "modules" directory and
         * picks ABI library folders under the registry lock. With isUpdate a low-priority thread
         * then either loads modules from disk or, when a stored switch is off, removes the module
         * named by AdInfFactory.MODULE_NAME and deletes its files. Without isUpdate the switch is
         * read on the calling thread: when on, loading runs there after the lock is released; when
         * off nothing is loaded or deleted.
         */
        private void init(final Context context, boolean isUpdate, ModuleUpdateListener initialModuleListener, Handler initialListenerHandler) {
            LogUtils.i("modules init isUpdate:");
            
            String moduleBaseDir = null;
            synchronized (mModuleLoaders) {
                // Identity comparison with the placeholder constant, as in ready().
                if (mModuleBaseDir == FAKE_MODULE_BASE_DIR) {
                    LogUtils.i("modules init isUpdate mModuleBaseDir:"+mModuleBaseDir);
                    if (context != null) {
                        File moduleDir = context.getDir("modules", 0);
                        LogUtils.i("modules init isUpdate moduleDir:"+moduleDir);
                        if (moduleDir != null) {
                            String path = moduleDir.getPath();
                            if (path != null) {
                                LogUtils.i("moduleDir :"+moduleDir.getPath());
                                mModuleBaseDir = path;
                                // Called here because it fills mModuleLibDirs, which this lock
                                // guards.
                                setModuleLibDirsLocked(context);

                                if (isUpdate) {
                                    mLoaderThread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                                            try {
                                                // The switch defaults to true when it was never
                                                // stored.
                                                boolean upgradeBySwitch = context.getSharedPreferences("nubia_ad_info", 0).getBoolean("dex_update_switch", true);
                                                LogUtils.i("modules init isUpdate:"+upgradeBySwitch);
                                                //如果开关为false 则删除本地module
                                                if (!upgradeBySwitch) {
                                                    LogUtils.i("本地升级开关 关闭,删除本地moudule");
                                                    removeModule(AdInfFactory.MODULE_NAME);
                                                    // removeModule only clears the index and the
                                                    // in-memory current version; the module's files are
                                                    // deleted here.
                                                    cleanupModuleDirectory(mModuleBaseDir, AdInfFactory.MODULE_NAME, null);
                                                } else {
                                                    loadExistingModules(mModuleBaseDir);
                                                    notifyInitialLoadingComplete(initialModuleListener, initialListenerHandler);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });

                                    // Priority 4 is below the default thread priority of 5, on top
                                    // of the background process priority set inside run.
                                    mLoaderThread.setPriority(4); // defer modules loading !
                                    mLoaderThread.start();

                                } else {
                                    boolean upgradeBySwitch = context.getSharedPreferences("nubia_ad_info", 0).getBoolean("dex_update_switch", true);
                                    LogUtils.i("modules init isUpdate:"+upgradeBySwitch);
                                    //如果开关为false 则不加载本地module
                                    if (!upgradeBySwitch) {
                                        LogUtils.i("本地升级开关 关闭,删除本地moudule");
                                    } else {
                                        moduleBaseDir = mModuleBaseDir;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Runs after the registry lock is released; the loading code takes that lock itself
            // for each registry update.
            if (moduleBaseDir != null) {
                loadExistingModules(moduleBaseDir);
                notifyInitialLoadingComplete(initialModuleListener, initialListenerHandler);
            }
        }
    
        /**
         * Treats every entry in the base directory as a module, reads its index and registers a
         * loader for the indexed version, then cleans up. When the index has no version the whole
         * entry, file or directory, is deleted; when it has one, only the other version
         * directories are deleted, whether or not the indexed version loaded.
         */
        private void loadExistingModules(String moduleBaseDir) {
            if (moduleBaseDir != null) {
                LogUtils.d("moduleBaseDir :"+moduleBaseDir); 
                File moduleBaseDirFile = new File(moduleBaseDir);

                File[] moduleDirs = moduleBaseDirFile.exists() && moduleBaseDirFile.isDirectory() ? moduleBaseDirFile.listFiles() : null;
                if (moduleDirs != null) {
                    // Scan existing modules
                    int length = moduleDirs.length;
                    for (int j = 0; j < length; j++) {
                        File moduleDir = moduleDirs[j];
                        if (moduleDir != null) {

                            String moduleName = moduleDir.getName();
                            if (moduleName != null) {
                                LogUtils.d("Try to load found module: " + moduleName); 

                                final ModuleIndex moduleIndex = getModuleIndex(moduleBaseDir, moduleName);
                                final String version = moduleIndex.currentVersion;
                                final String preloadInterface = moduleIndex.preloadInterface;

                                LogUtils.d("Try to load found module version: " + version+",preloadInterface:"+preloadInterface+",SDKInfo.VER_CODE :1"); 
                                
                                // The baseline is fixed at 1, so an index version "5" gives 1 < 5
                                // and loads B/m/5, while "1", or "abc" whose parse failure leaves
                                // curVercod at 1, registers nothing.
                                int apkVercod = 1;
                                int curVercod = 1;
                                if(version != null){
                                    try {
                                        curVercod =  Integer.parseInt(version);
                                    } catch (NumberFormatException e) {
                                        LogUtils.e("Invalid module version " + version);
                                    }
                                }
                                

                                if (version != null &&  apkVercod < curVercod) {
                                    // A loader already registered for this version is not
                                    // recreated; a repeated scan logs it as a duplicate.
                                    if (getVersionLoader(moduleName, version) == null) {
                                        final String modulePath = getModulePath(moduleBaseDir, moduleName, version);
                                        
                                        LogUtils.d("modulePath: " + modulePath);
                                        
                                        ClassLoader versionLoader = createModuleLoader(modulePath);
                                        if (versionLoader != null) {
                                            // Exclusions are applied before the loader is
                                            // registered, so no lookup through the registry sees
                                            // it without them.
                                            updateExcludedClasses(versionLoader, getExcludedClasses(moduleName));

                                            addModuleLoader(moduleName, version, versionLoader);

                                            // initialize the module
                                            if (!TextUtils.isEmpty(preloadInterface)) {
                                                // Instantiates the preload class through the
                                                // registry, which now returns this loader as
                                                // current.
                                                getModuleInterface(moduleName, preloadInterface, null, null, null);
                                            }
                                        } else {
                                            LogUtils.e("Failed to create module loader");
                                        }
                                    } else {
                                        LogUtils.e("Unexpected duplicate module " + moduleName + ", version " + version);
                                    }
                                } else {
                                    LogUtils.d("No valid version found for module " + moduleName+",curVercod:"+apkVercod+",Exit ver:"+version); 
                                }

                                // Runs for every entry, whether or not loading succeeded.
                                cleanupModuleDirectory(moduleBaseDir, moduleName, version);
                            }
                        }

                    }
                }
            }
        }
        
        /**
         * After initial loading, the initial listener is told of each registered module with a
         * null previous version, then the registered listeners of each module are told the same;
         * finally the initial listener gets a call with every argument null to mark the end of
         * loading. Modules are collected without contexts or loaders.
         */
        private void notifyInitialLoadingComplete(ModuleUpdateListener initialModuleListener,Handler initialListenerHandler){
            // Notify initial listener
            final List<ModuleInfo> modules = getAllModules(false, null, -1);

            // just loaded
            if (modules != null) {
                // Notify all
                for (ModuleInfo module : modules) {
                    if (module != null) {
                        notifyListener(module.moduleName, module.version, null, initialModuleListener, initialListenerHandler);
                    }
                }

                for (ModuleInfo module : modules) {
                    if (module != null) {
                        notifyListeners(module.moduleName, module.version, null);
                    }
                }
            }

            // User onModuleUpdate invoked after modules loading complete
            notifyListener(null, null, null, initialModuleListener, initialListenerHandler);
        }
        
        /**
         * Posts the callback to the handler's thread when a handler is given, otherwise calls it
         * on the current thread; a null listener is skipped and the boolean result is ignored.
         */
        private void notifyListener(final String moduleName, final String newVersion, final String oldVersion, final ModuleUpdateListener listener, Handler listenerHandler) {
            if (listener != null) {
                if(listenerHandler != null){
                    listenerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onModuleUpdated(moduleName, newVersion, oldVersion);
                        }
                    });
                }else{
                    listener.onModuleUpdated(moduleName, newVersion, oldVersion);
                }
            }
        }
        
        /**
         * Copies the module's listeners under the lock and invokes them after releasing it, so a
         * callback can add or remove listeners without a ConcurrentModificationException and
         * without holding mListeners. A null module name notifies nobody.
         */
        private void notifyListeners(final String moduleName, final String newVersion, final String oldVersion) {
            if (moduleName != null) {
                List<ModuleListener> tmp = new ArrayList<ModuleManager.ModuleListener>();
                synchronized (mListeners) {
                    List<ModuleListener> listeners = mListeners.get(moduleName);
                    if (listeners != null) {
                        for (ModuleListener moduleListener : listeners) {
                            if(moduleListener != null && moduleListener.listener != null){
                                ModuleListener newModuleListener = new ModuleListener();
                                newModuleListener.listener = moduleListener.listener;
                                newModuleListener.handler = moduleListener.handler;
                                tmp.add(newModuleListener);
                            }
                        }
                    }
                }
                
                for (ModuleListener moduleListener : tmp) {
                    if (moduleListener != null) {
                        notifyListener(moduleName, newVersion, oldVersion, moduleListener.listener, moduleListener.handler);
                    }
                }
            }
        }
        
        /**
         * Installs a package file as the module's current version. Its archive metadata supplies
         * the signatures to check and, when not given, the module name (package name), version
         * (versionCode) and preload class (metaData key dynamic.modules.preload_interface).
         * Returns true only when a new version directory was unpacked and its loader registered; a
         * duplicate version, a reused loader or any failure returns false. With delSrc the
         * original file is deleted, unless the call returned before the install step.
         */
        private boolean provideModulePackage(Context base, String moduleName, String version, String modulePackagePath, String preloadInterface, boolean delSrc) {
            boolean result = false;

            if (!TextUtils.isEmpty(modulePackagePath) && new File(modulePackagePath).exists()) {

                final String baseDir;
                final PackageProcessor processor;
                final Signature[] expectedSignatures;

                // Configuration is read once under the registry lock so the rest of the install
                // uses one consistent set even if setters run meanwhile.
                synchronized (mModuleLoaders) {
                    baseDir = mModuleBaseDir;
                    processor = mPackageProcessor;
                    expectedSignatures = mExpectedSignatures;
                }

                File packageFile = new File(modulePackagePath);

                // Processing (signing, encryption, etc) module package
                if (processor != null) {
                    // The processed file, not the original, is verified, unpacked and copied to
                    // base.apk; only the original path is deleted later.
                    packageFile = processor.process(moduleName, version, base, packageFile);
                    if (packageFile == null || !packageFile.exists()) {
                        LogUtils.e("The processor rejected the module package !");
                        return false;
                    }
                }

                // We really don't need whole package info here
                PackageInfo packageInfo;
                if (base != null) {
                    try {
                        packageInfo =
                            base.getPackageManager().getPackageArchiveInfo(packageFile.getPath(),
                                PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);
                    } catch (Exception e) {
                        packageInfo = null;
                    }
                } else {
                    packageInfo = null;
                }

                // When signatures are expected, an unreadable archive or a null base context is a
                // rejection, not a skipped check.
                if (packageInfo == null && expectedSignatures != null && expectedSignatures.length > 0) {
                    LogUtils.e("Module signature doesn't match expected !");
                    return false;
                }

                if (packageInfo != null) {
                    if (expectedSignatures != null && expectedSignatures.length > 0) {
                        if (!checkSignatures(packageInfo.signatures, expectedSignatures)) {
                            LogUtils.e("Module signature doesn't match expected !");
                            return false;
                        }
                    }

                    if (moduleName == null) {
                        moduleName = packageInfo.packageName;
                    }

                    if (version == null) {
                        // Version defaults to the archive's versionCode, e.g. versionCode 7 gives
                        // "7", which loadExistingModules later parses as an integer.
                        version = String.valueOf(packageInfo.versionCode);
                    }

                    // Try get interface to be initialized at very beginning of module
                    if (packageInfo.applicationInfo != null && packageInfo.applicationInfo.metaData != null &&
                        preloadInterface == null) {
                        preloadInterface =
                            packageInfo.applicationInfo.metaData.getString("dynamic.modules.preload_interface");
                    }
                }

                if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(version)) {
                    LogUtils.e("moduleName or version can't be empty !");
                    return false;
                }
                
                // Prevent duplicate/conflict version updates from multiple providers
                synchronized (mProvidersLock) {
                    boolean proceed = true;
                    ModuleInfo info = getModuleInfo(moduleName, false, false, null);
                    if (info == null || TextUtils.isEmpty(info.version)) {
                        LogUtils.i("Provide a new module");
                    } else {
                        if (version.equals(info.version)) {
                            LogUtils.e("Unnecessary duplicate module " + moduleName + ", version " + version);
                            proceed = false;
                        } else {
                            LogUtils.i("Provide a different version, previous " + info.version);
                        }
                    }

                    if (proceed) {
                        // A loader for this version created earlier in the process, e.g. when
                        // switching back from 8 to a still-registered 7, becomes current again
                        // with only the index rewritten on disk.
                        ClassLoader versionLoader = getVersionLoader(moduleName, version);
                        if (versionLoader != null) {
                            LogUtils.i("Reuse existing version loader");

                            updateExcludedClasses(versionLoader, getExcludedClasses(moduleName));
                            addModuleLoader(moduleName, version, versionLoader);

                            final ModuleIndex moduleIndex = new ModuleIndex();
                            moduleIndex.currentVersion = version;
                            moduleIndex.preloadInterface = preloadInterface;
                            updateModuleIndex(baseDir, moduleName, moduleIndex);

                            // Reuse ends the install with result still false.
                            notifyListeners(moduleName, version, info != null ? info.version : null);
                            proceed = false;
                        }
                    }

                    if (proceed) {
                        final String modulePath = getModulePath(baseDir, moduleName, version);

                        // Only dex files and native libraries are extracted; the full package is
                        // then copied beside them as base.apk, which ModuleContext uses for
                        // resources and which is the dex path when classes.dex is absent.
                        final String[] includes = new String[] {
                            MODULE_LIB_DIRS_PATTERN, MODULE_DEX_NAME_PATTERN
                        };

                        boolean unpacked =
                            inflatePackage(packageFile, new File(modulePath), includes, null) &&
                                copy(packageFile, new File(modulePath, MODULE_BASE_APK_NAME));

                        ClassLoader versionLoader = unpacked ? createModuleLoader(modulePath) : null;

                        if (versionLoader != null) {
                            updateExcludedClasses(versionLoader, getExcludedClasses(moduleName));

                            addModuleLoader(moduleName, version, versionLoader);

                            final ModuleIndex moduleIndex = new ModuleIndex();
                            moduleIndex.currentVersion = version;
                            moduleIndex.preloadInterface = preloadInterface;
                            // The index is written after the loader is registered so the next
                            // startup scan loads this version; the previous version's directory
                            // stays on disk until that scan deletes it.
                            updateModuleIndex(baseDir, moduleName, moduleIndex);

                            // Warm up module: initialize the module
                            if (!TextUtils.isEmpty(preloadInterface)) {
                                getModuleInterface(moduleName, preloadInterface, null, null, null);
                            }

                            notifyListeners(moduleName, version, info != null ? info.version : null);

                            result = true;

                        } else {
                            LogUtils.e("Failed to create module loader");
                        }
                    }
                }

                // Delete source file
                if (delSrc && !new File(modulePackagePath).delete()) {
                    LogUtils.e("Failed to delete source module package file");
                }
            } else {
                LogUtils.e("Valid module package expected !"); 
            }

            return result;
        }
        
        /**
         * True once init has replaced the placeholder; the identity test works because the field
         * holds the very constant object until then.
         */
        private boolean ready() {
            synchronized (mModuleLoaders) {
                return mModuleBaseDir != FAKE_MODULE_BASE_DIR;
            }
        }

        /**
         * Unregisters a module's current version by deleting its index file and clearing the
         * registry's current version, then notifies listeners with a null new version. Loaders
         * stay in memory and version files stay on disk; the next startup scan finds no index and
         * deletes the module directory. Returns false when the module has no current version or
         * its index file was missing or could not be deleted.
         */
        private boolean removeModule(String moduleName) {
            boolean result = false;

            if (moduleName != null) {
                String baseDir = null;
                String oldVersion = null;
                synchronized (mModuleLoaders) {
                    baseDir = mModuleBaseDir;

                    ModuleLoaders loaders = mModuleLoaders.get(moduleName);
                    if (loaders != null) {
                        oldVersion = loaders.version;
                    }
                }

                if (!TextUtils.isEmpty(oldVersion)) {
                    boolean deleted = false;
                    synchronized (mIndexFileLock) {
                        File indexFile = new File(getModuleIndexPath(baseDir, moduleName));
                        if (indexFile.exists()) {
                            if (indexFile.delete()) {
                                deleted = true;
                            } else {
                                LogUtils.e("Failed to delete index for module " + moduleName);
                            }
                        }
                    }

                    if (deleted) {
                        // Set to null, no need to remove from hashmap
                        synchronized (mModuleLoaders) {
                            ModuleLoaders loaders = mModuleLoaders.get(moduleName);
                            if (loaders != null) {
                                loaders.version = null;
                            }
                        }

                        result = true;

                        notifyListeners(moduleName, null, oldVersion);
                    }
                }
            }

            return result;
        }
        
        /**
         * Matching is by listener identity, so every registration of the same listener object
         * goes, including ones added with different handlers.
         */
        private void removeModuleUpdatedListener(String moduleName, ModuleUpdateListener listener) {
            synchronized (mListeners) {
               if(moduleName != null){
                   if(listener == null){
                       //删除该 module下的 listener
                       mListeners.remove(moduleName);
                   }else{
                       //删除该module下面的特定的listener
                       removeNonnullListenerLocked(moduleName, listener);
                   }
               }else{
                   if(listener == null){
                       //全部删除
                       mListeners.clear();
                   }else{
                       // The keys are copied first because removeNonnullListenerLocked can remove
                       // map entries during the loop.
                       Set<String> moduleNames = mListeners.keySet();
                       ArrayList<String> offlineArray = new ArrayList<String>();
                       offlineArray.addAll(moduleNames);
                       //遍历每一个取moudle对于的listeners 进行listener的删除
                       for(String module : offlineArray){
                           removeNonnullListenerLocked(module, listener);
                       }
                   }
               }
            }
        }
        
        /**
         * The caller must hold mListeners. The list is walked backwards so removing index i does
         * not shift the elements still to be visited.
         */
        private void removeNonnullListenerLocked(String module ,ModuleUpdateListener listener){
            if(null != module && listener != null){
                List<ModuleListener> listeners = mListeners.get(module);
                if(listeners != null){
                    //  卸载该module下面的所有的该特定的listener
                    int size = listeners.size();
                    for(int i = size - 1 ; i >= 0; i--){
                        ModuleListener moduleListener = listeners.get(i);
                        if(moduleListener != null){
                            if(moduleListener.listener == listener){
                                listeners.remove(i);
                            }
                        }
                    }
                    //删除该module的所有相关 移除一个内容为空集合
                    if(listeners.isEmpty()){
                        mListeners.remove(module);
                    }
                }
            }
        }
        
        /**
         * Stores a private copy of the names, so later changes to the caller's array have no
         * effect, and applies it at once to the module's current loader; loaders registered later
         * for the module get it when created or reused. A null or empty array stores null, which
         * clears exclusions. Other versions' loaders already registered keep their old set.
         */
        private void setExcludedClasses(String moduleName, String[] excludedClasses) {

            String[] excluded = null;
            if (excludedClasses != null && excludedClasses.length > 0) {
                excluded = new String[excludedClasses.length];
                System.arraycopy(excludedClasses, 0, excluded, 0, excludedClasses.length);
            }

            synchronized (mModuleLoaders) {
                mExcludedClasses.put(moduleName, excluded);
            }

            ModuleInfo moduleInfo = getModuleInfo(moduleName, true, false, null);
            if (moduleInfo != null) {
                updateExcludedClasses(moduleInfo.classLoader, excluded);
            }
        }
        
        private void setExpectedSignatures(Signature[] signatures) {
            synchronized (mModuleLoaders) {
                mExpectedSignatures = signatures;
            }
        }
        
        /**
         * Derives the ABI folder from the text after "/lib/" in the host's native library
         * directory: ".../lib/arm64" gives "arm64" and selects lib/arm64-v8a, while ".../lib/arm"
         * adds lib/armeabi-v7a then lib/armeabi. More specific names are tested first because
         * "arm64" contains "arm", "mips64" contains "mips" and "x86_64" contains "x86". The caller
         * must hold the registry lock; nothing is added when the path has no "/lib/" or no name
         * matches.
         */
        private void setModuleLibDirsLocked(Context context) {
            if (context != null) {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    String nativeLibDir = applicationInfo.nativeLibraryDir;
                    if (nativeLibDir != null) {
                        int index = nativeLibDir.indexOf("/lib/");
                        if (index >= 0) {
                            // Skips the five characters of "/lib/" to reach the ABI folder name.
                            String abiDir = nativeLibDir.substring(4 + 1 + index);
                            if (abiDir != null) {
                                if (abiDir.contains("arm64")) {
                                    mModuleLibDirs.add("lib/arm64-v8a");
                                } else if (abiDir.contains("arm")) {
                                    mModuleLibDirs.add("lib/armeabi-v7a");
                                    mModuleLibDirs.add("lib/armeabi");
                                } else if (abiDir.contains("mips64")) {
                                    mModuleLibDirs.add("lib/mips64");
                                } else if (abiDir.contains("mips")) {
                                    mModuleLibDirs.add("lib/mips");
                                } else if (abiDir.contains("x86_64") || abiDir.contains("x64")) {
                                    mModuleLibDirs.add("lib/x86_64");
                                } else if (abiDir.contains("x86")) {
                                    mModuleLibDirs.add("lib/x86");
                                }
                            }
                        }
                    }
                }
            }
        }
        
        /**
         * Stored under the registry lock and read once per install.
         */
        private void setPackageVerifier(PackageProcessor processor) {
            synchronized (mModuleLoaders) {
                mPackageProcessor = processor;
            }
        }
        
        private static void setUseDefaultDexOptDir(boolean useDefaultDexOptDir) {
            sUseDefaultDexOptDir.set(useDefaultDexOptDir);
        }
        
        /**
         * Interrupts the background loading thread; the catch also covers the case where no such
         * thread was started.
         */
        private void terminate() {
            synchronized (mModuleLoaders) {
                try {
                    mLoaderThread.interrupt();
                } catch (Exception e) {
                }
            }
        }

        /**
         * Holds the registry lock for the whole walk, handler calls included; HashMap iteration
         * order is unspecified.
         */
        private void traversalModuleLoaders(ModuleLoadersHandler handler) {

            if (handler != null) {
                synchronized (mModuleLoaders) {
                    Set<Map.Entry<String, ModuleLoaders>> entries = mModuleLoaders.entrySet();
                    for (Map.Entry<String, ModuleLoaders> entry : entries) {
                        if (entry != null) {
                            if (handler.handle(entry.getKey(), entry.getValue())) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        
        /**
         * Only module loaders carry exclusions; the host loader, which createModuleLoader can
         * return, is left untouched.
         */
        private void updateExcludedClasses(ClassLoader classLoader, String[] excludedClasses) {
            if (classLoader instanceof ModuleClassLoader) {
                ModuleClassLoader moduleLoader = (ModuleClassLoader) classLoader;
                moduleLoader.setExcludedClasses(excludedClasses);
            }
        }
        
        /**
         * Overwrites the index with two lines, the version and the preload class or an empty line,
         * so getModuleIndex reads back the same values with the empty line as null. Nothing is
         * written when the version is empty; the parent directory is created first.
         */
        private void updateModuleIndex(String moduleBaseDir, String moduleName, ModuleIndex moduleIndex) {
            if (moduleName != null && moduleIndex != null && !TextUtils.isEmpty(moduleIndex.currentVersion)) {
                synchronized (mIndexFileLock) {
                    File indexFile = new File(getModuleIndexPath(moduleBaseDir, moduleName));
                    ensureDir(indexFile, true);

                    PrintWriter writer = null;
                    try {
                        writer = new PrintWriter(indexFile);
                        writer.println(moduleIndex.currentVersion);
                        writer.println(moduleIndex.preloadInterface != null ? moduleIndex.preloadInterface : "");
                    } catch (Exception e) {
                        LogUtils.e("Failed to write to index file " + e.getMessage());
                    } finally {
                        closeSafely(writer);
                    }
                }
            }
        }
    
        /**
         * Streams in 4096-byte chunks into a new or truncated file and closes both streams, the
         * caller's input included, whatever the outcome. Returns true only when every write and
         * the flush succeeded; a partial file is left behind on failure.
         */
        private boolean copy(InputStream is, File to) {
            boolean result = false;
            FileOutputStream fos = null;

            if(is != null && to != null){
                try {
                    final byte[] buffer = new byte[4096];

                    fos = new FileOutputStream(to);

                    int length = 0;
                    while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                        fos.write(buffer, 0, length);
                    }

                    fos.flush();

                    result = true;
                } catch (Exception e) {
                    LogUtils.e("Failed to do copy " + e.getMessage());
                } finally {
                    closeSafely(fos);
                    closeSafely(is);
                }
            }

            return result;
        }
    }

    /**
     * Single process-wide implementation shared by all ModuleManager instances and by
     * ModuleContext.createPackageContext.
     */
    private static final ModuleManagerImpl sImpl = new ModuleManagerImpl();
    /**
     * Passed where a flag decides whether results carry a class loader, so the public getters
     * return ModuleInfo without one.
     */
    private static final boolean LOAD_CLASS_FROM_PACKAGE = false;

    private Context mContext;
    /**
     * Readiness captured at construction; an instance stays invalid even if another instance
     * initialises the shared state later.
     */
    private boolean mValid;
    
    /**
     * Listener paired with the handler it is delivered on; a null handler means the notifying
     * thread.
     */
    private static class ModuleListener{
        private ModuleUpdateListener listener;
        private Handler handler;
    }

    /**
     * Initialises the shared state on first use and, when the stored switch allows it, loads
     * stored modules on this thread before returning. The lock on sImpl makes concurrent
     * constructors wait, so only one performs init; a null context leaves the instance invalid.
     */
    public ModuleManager(Context context) {
        mContext = context;
        if (mContext != null) {
            synchronized (sImpl) {
                mValid = sImpl.ready();
                if (!mValid) {
                    // anyway should init FIRST
                    sImpl.init(mContext, false,null, null);
                    mValid = sImpl.ready();
                }
            }
        }
    }
    
    /**
     * Like the other constructor, but module loading runs on a background thread and listener is
     * notified there as loading completes. listener is used only if this call performs init;
     * otherwise it is neither registered nor notified. mValid can be true before any module has
     * been loaded.
     */
    public ModuleManager(Context context, ModuleUpdateListener listener, Handler listenerHandler) {
        mContext = context;
        if (mContext != null) {
            synchronized (sImpl) {
                mValid = sImpl.ready();
                if (!mValid) {
                    sImpl.init(mContext, true,listener, listenerHandler);
                    mValid = sImpl.ready();
                }
            }
        }
    }

    /**
     * Static and ungated: logs the shared state whether or not any instance is valid.
     */
    public static void dump() {
        sImpl.dump();
    }

    /**
     * Affects only loaders created afterwards, for every ModuleManager.
     */
    public static void setUseDefaultDexOptDir(boolean useDefaultDexOptDir) {
        ModuleManagerImpl.setUseDefaultDexOptDir(useDefaultDexOptDir);
    }

    public static void terminate() {
        sImpl.terminate();
    }

    /**
     * Not gated by mValid, so listeners can be registered before initialisation.
     */
    public void addModuleUpdatedListener(String moduleName, ModuleUpdateListener listener,Handler handler,boolean force){
        sImpl.addModuleUpdatedListener(moduleName, listener,handler, force);
    }
    
    /**
     * Null when this instance is invalid; otherwise every registered module, with contexts built
     * over base when base is non-null.
     */
    public List<ModuleInfo> getAllModules(Context base, final int limit) {
        if (mValid) {
            return sImpl.getAllModules(LOAD_CLASS_FROM_PACKAGE, base, limit);
        }

        return null;
    }

    /**
     * Null when invalid or the module is unknown; the result has a context over base but no class
     * loader.
     */
    public ModuleInfo getModule(String moduleName,Context base) {
        if (mValid) {
            return sImpl.getModuleInfo(moduleName, LOAD_CLASS_FROM_PACKAGE, false, base);            
        }
        return null;
    }

    /**
     * Loads a class named after interfaceClass with "Impl" appended, e.g. com.x.Foo gives
     * com.x.FooImpl, passing interfaceName as the module name whose loader should supply it.
     */
    public <T> T getModuleInterface(String interfaceName, Class<T> interfaceClass, String initMethod, Class<?>[] initParams,Object[] params) {
        T object = null;

        if (mValid && interfaceName != null && interfaceClass != null) {
            object =  getModuleInterface(interfaceName, interfaceClass.getName() + "Impl", initMethod, initParams,params);
        }

        return object;
    }

    public boolean isValid() {
        return mValid;
    }

    /**
     * Uses the context given at construction for package parsing and for the processor.
     */
    public boolean provideModulePackage(String moduleName, String version, String modulePackagePath, String preloadInterface, boolean deleteDeleteSource) {
        if (mValid) {
            return sImpl.provideModulePackage(mContext, moduleName, version, modulePackagePath, preloadInterface, deleteDeleteSource);
        }
        
        return false;
    }

    /**
     * Returns false without touching anything when this instance is invalid.
     */
    public boolean removeModule(String moduleName) {
        if (mValid) {
            return sImpl.removeModule(moduleName);
        }

        return false;
    }

    public void removeModuleUpdatedListener(String moduleName, ModuleUpdateListener listener) {
        sImpl.removeModuleUpdatedListener(moduleName, listener);
    }
    
    public void setExcludedClasses(String moduleName, String[] excludedClasses) {
        if (mValid) {
            sImpl.setExcludedClasses(moduleName, excludedClasses);
        }
    }

    /**
     * Applies to later provideModulePackage calls only; modules already installed or loaded from
     * disk are not re-checked.
     */
    public void setExpectedSignatures(Signature[] signatures) {
        sImpl.setExpectedSignatures(signatures);
    }

    /**
     * Every later install passes its package file through this processor before verification.
     */
    public void setPackageProcessor(PackageProcessor processor) {
        sImpl.setPackageVerifier(processor);
    }

    /**
     * Null when invalid; otherwise the object comes from the module's current loader, or from the
     * host loader when the module has none.
     */
    public <T> T getModuleInterface(String moduleName, String interfaceName, String method, Class<?>[] parameterTypes, Object[] parameters) {
        if (mValid) {
            return sImpl.getModuleInterface(moduleName, interfaceName, method, parameterTypes, parameters);
        }

        return null;
    }
}
