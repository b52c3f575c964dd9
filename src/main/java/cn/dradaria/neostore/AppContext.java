/*
 * Holds process-wide state as the Application subclass. A static instance, set in
 * attachBaseContext, backs the static helpers, while flags such as score, game mode and SDK
 * readiness are plain fields set by other code. onCreate proceeds only in the main process and
 * hands most of the setup to one background task. That task loads the package and download
 * managers, registers broadcast receivers, starts the database, installs a crash handler and
 * finally registers the activity lifecycle callbacks. Those callbacks track the resumed activity
 * and reset the resume counter, while initStatistics and initNuCmsSdk are not called from onCreate
 * itself.
 */
package cn.dradaria.neostore;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.dradaria.app.component.AppComponent;
import cn.dradaria.neostore.constants.BuildConfig;
import cn.dradaria.neostore.model.InstallationPackageMgr;
import cn.dradaria.neostore.model.KeyWord;
import cn.dradaria.neostore.network.AccountConfig;
import cn.dradaria.neostore.network.NetWorkType;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.receiver.GameModeGameAppReceiver;
import cn.dradaria.neostore.receiver.GameModeReceiver;
import cn.dradaria.neostore.receiver.PackageReceiver;
import cn.dradaria.neostore.thread.BackgroundExecutor;
import cn.dradaria.neostore.thread.BackgroundTask;
import cn.dradaria.neostore.db.DbManager;
import cn.dradaria.neostore.utils.AppInitializer;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.NeoLog;

import com.dradaria.nucms.api.NuCmsSdk;
import com.dradaria.nucms.bean.NuCmsParamSdkInit;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppContext extends Application {
    private boolean loaded = false;

    /**
     * isScoreReached compares the score against this value: 89 gives false and 90 gives true.
     */
    private static final int MIN_SCORE = 90;

    /**
     * Written by the background task in initBackgroundTasks and by refreshNetworkType; it is null
     * until one of them has run.
     */
    private NetWorkType networkType;

    private int score;

    private boolean background;

    private boolean updateFlag;

    private ArrayList<KeyWord> keyWords;

    /**
     * Stays -1 until setPageIndex is called.
     */
    private int pageIndex = -1;

    private boolean resumed;

    /**
     * Reset to 0 on every activity resume by the lifecycle callbacks; only incrementResumeCount
     * raises it.
     */
    private int resumeCount;

    private boolean gameMode = false;

    /**
     * Set in attachBaseContext, before onCreate, so getColorCompat and getAppResources work as
     * soon as the application is attached. Both would throw if called before that, because they
     * dereference it.
     */
    private static AppContext instance;

    protected AppComponent component;

    private boolean sdkReady;

    /**
     * Held weakly so that remembering the last resumed activity does not keep it from being
     * collected. getCurrentActivity returns null before the first resume or once the activity has
     * been collected.
     */
    private WeakReference<Activity> currentActivityRef;

    /**
     * A value of 0 means not yet read; getChannelId caches the first nonzero value.
     */
    private int channelId;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }
    public static int getColorCompat(int colorRes) {
        return ContextCompat.getColor(instance, colorRes);
    }

    public void resetResumeCount() {
        resumeCount = 0;
    }

    public int getResumeCount() {
        return resumeCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public Activity getCurrentActivity(){
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }

    /**
     * Matches this process's pid against the running processes. It returns null when the list is
     * null or when no entry matches.
     */
    public String getProcessName(Context context){
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
        if (list == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (pid == info.pid) {
                return info.processName;
            }
        }
        return null;
    }

    public ArrayList<KeyWord> getKeyWords() {
        return keyWords;
    }

    public boolean isResumed() {
        return resumed;
    }

    public static Resources getAppResources(){
        return instance.getResources();
    }

    public NetWorkType getNetworkType() {
        return networkType;
    }

    public boolean isGameMode() {
        return gameMode;
    }

    public boolean isSdkReady() {
        return sdkReady;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the process named after the package initializes. Other processes, or a null name
        // from getProcessName, return here without setting anything up.
        if(!TextUtils.equals(getProcessName(this),getPackageName())){
            return;
        }
        initBackgroundTasks();
        AppInitializer.init(this);
    }

    @Override
    public void onTerminate() {
        if(component != null){
            component.destroy();
        }
        super.onTerminate();
    }

    public int getChannelId(){
        // If readChannelId itself returns 0, nothing is cached and the next call reads the value
        // again.
        if(channelId == 0){
            channelId = CollectionUtils.readChannelId();
        }
        return  channelId;
    }
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setKeyWords(ArrayList<KeyWord> keyWords) {
        this.keyWords = keyWords;
    }

    /**
     * Registered only at the end of the background task, so activities resumed before that point
     * are not recorded.
     */
    private ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed = true;
            // Each resume creates a new weak reference that replaces the previous one.
            currentActivityRef = new WeakReference<Activity>(activity);
            resetResumeCount();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            resumed = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public void incrementResumeCount() {
        resumeCount++;
    }

    public NetWorkType refreshNetworkType() {
        networkType = NetworkUtils.getNetworkType(instance);
        return networkType;
    }

    public void attachApplication(Application application) {
        // Sets instance and runs onCreate's process check and setup against another application's
        // context. ContextWrapper allows a base context to be attached only once, so this only
        // works on an instance that is not yet attached.
        attachBaseContext(application);
        onCreate();
    }
    public void initStatistics(){
        Analytics.INSTANCE.init(this);
    }
    public void initNuCmsSdk() {
        // Logging is enabled and the release environment disabled for every build environment
        // other than FORMAL; for FORMAL it is the reverse.
        NuCmsParamSdkInit sdkInit = NuCmsParamSdkInit.Builder.build()
                .setContext(this)
                .setApkVersion(CollectionUtils.getApkVersion(this))
                .setAppid(AccountConfig.getAppId())
                .setSecretKey(AccountConfig.getSecretKey())
                .setEnableLog(BuildConfig.BUILD_ENV != BuildConfig.Builder.FORMAL)
                .setJsonParser(null)
                .setReleaseEnvir(BuildConfig.BUILD_ENV == BuildConfig.Builder.FORMAL)
                .setReyunid(AccountConfig.getReyunId())
                .create();
        NuCmsSdk.getInstance().init(sdkInit);
    }
    protected void initBackgroundTasks() {
        // Runs once on the background executor, so callers of getNetworkType and of the managers
        // must cope with this work not having finished yet.
        BackgroundExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                InstallationPackageMgr.getInstance().init();
                networkType = NetworkUtils.getNetworkType(instance);
                DownloadQueue.getInstance().init(instance);
                IntentFilter packageFilter = new IntentFilter();
                packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                // Package broadcasts carry a package: URI, so the filter needs this scheme to
                // match them.
                packageFilter.addDataScheme("package");
                registerReceiver(new PackageReceiver(), packageFilter);

                IntentFilter gameFilter = new IntentFilter();
                gameFilter.addAction("cn.dradaria.action.GAME_MODE");
                registerReceiver(new GameModeReceiver(), gameFilter);
                // The game-app receiver is registered only on API 28 (P) and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    IntentFilter gameAppFilter = new IntentFilter();
                    gameAppFilter.addAction("cn.dradaria.action.GAME_MODE_GAME_APP");
                    registerReceiver(new GameModeGameAppReceiver(), gameAppFilter);
                }
                DbManager.getInstance().init();
                // CrashHandler captures the current default handler when it is constructed here
                // and then replaces it, so the previous handler still runs after the crash is
                // logged.
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
                registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setScore(final int score) {
        this.score = score;
    }

    public boolean isScoreReached() {
        return score >= MIN_SCORE;
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }
    public void setGameMode(boolean gameMode) {
        this.gameMode = gameMode;
    }

    public void setSdkReady(boolean sdkReady) {
        this.sdkReady = sdkReady;
    }

    private class CrashHandler implements Thread.UncaughtExceptionHandler {

        private final Thread.UncaughtExceptionHandler defaultHandler = Thread
                .getDefaultUncaughtExceptionHandler();

        @Override
        public void uncaughtException(final Thread thread, final Throwable throwable) {
            // The trace is built and logged on a new BackgroundTask, which then passes the crash
            // to the handler captured at construction.
            new BackgroundTask(new Runnable() {
                @Override
                public void run() {
                    StringWriter stackTrace = new StringWriter();
                    PrintWriter writer = new PrintWriter(stackTrace);
                    throwable.printStackTrace(writer);
                    // After the top-level trace, each cause in the chain is printed in turn until
                    // getCause returns null.
                    Throwable cause = throwable.getCause();
                    while (cause != null) {
                        cause.printStackTrace(writer);
                        cause = cause.getCause();
                    }
                    writer.close();
                    String result = stackTrace.toString();
                    NeoLog.error(result);
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }).start();
        }
    }

}
