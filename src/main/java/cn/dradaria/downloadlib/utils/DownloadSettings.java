package cn.dradaria.downloadlib.utils;

import android.app.Notification;

import cn.dradaria.downloadlib.model.InstallationPackage;

/**
 * Plain mutable holder with no synchronization. Defaults are enabled false, level 1, DefaultLogger
 * and 4 retries.
 */
public class DownloadSettings {

    private String name;
    private boolean enabled = false;
    private Callback callback;
    private int level = 1;
    private Logger logger = new DefaultLogger();
    private int retryCount = 4;
    private int maxRunningTasks = 3;
    private int threadCount = 3;

    /**
     * Requests configured callback information.
     *
     * @return Null if no callback is configured.
     */
    public Callback getCallback() {
        return callback;
    }

    /**
     * Logging level, 1 by default.
     *
     * @return logging level.
     */
    public int getLevel() {
        return level;
    }

    /**
     * Custom implementation of the logger.
     *
     * @return configured logger.
     * @see DefaultLogger
     */
    public Logger getLogger() {
        return logger;
    }

    /**
     * @return retry count, 4 by default.
     */
    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * @return configured name.
     */
    public String getName() {
        return name;
    }

    /**
     * @return whether the enabled flag is set.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @param name name to configure.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param enabled enabled flag.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @param callback configure callback information.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * @param level logging level.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * @param logger logger implementation. by default {@link DefaultLogger}
     *               used.
     */
    public void setLogger(Logger logger) {
        // Stored as given, so passing null makes getLogger return null instead of the default.
        this.logger = logger;
    }

    public void setRetryCount(int retryCount) {
        // No range check is done, so zero or negative values are kept as passed.
        this.retryCount = retryCount;
    }

    /**
     * @return how many downloads run at once (the queue's threads), 3 by default.
     */
    public int getMaxRunningTasks() {
        return maxRunningTasks;
    }

    public void setMaxRunningTasks(int maxRunningTasks) {
        this.maxRunningTasks = maxRunningTasks;
    }

    /**
     * @return how many threads fetch the parts of one download, 3 by default.
     */
    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    /**
     * What the download engine asks of the app: the foreground notification, the mobile-data
     * prompt, a fresh URL, and news of each package's progress, state and result.
     */
    public interface Callback {
        Notification getNotification();

        int getNotificationId();

        void notifyMobileNetwork();

        void onPackageReady(InstallationPackage installationPackage);

        void onDownloadSuccess(InstallationPackage installationPackage);

        void onDownloadFailed(InstallationPackage installationPackage);

        void refreshDownloadUrl(InstallationPackage installationPackage, InstallationPackage.UrlRefreshListener listener);

        void onProgressChanged();

        void onStateChanged();

        void notifyEvent(int state, InstallationPackage installationPackage, String errorType, String message);
    }

    /**
     * Where the download engine's log goes; see DefaultLogger.
     */
    public interface Logger {
        void logInfo(String message);

        void logInfoFormat(String message, Object... arguments);

        void logWarn(String message);

        void logError(String message);

        void logVerbose(String message);

        void logDebug(String message);

        void logDebugFormat(String message, Object... arguments);

        void logVerboseFormat(String message, Object... arguments);

        void logErrorFormat(String message, Object... arguments);

        void logWarnFormat(String message, Object... arguments);

        void logDebugWithTag(String tag, String message, Object... arguments);

        void logInfoWithTag(String tag, String message, Object... arguments);

        void logErrorWithTag(String tag, String message, Object... arguments);

        void logVerboseWithTag(String tag, String message, Object... arguments);

        void logWarnWithTag(String tag, String message, Object... arguments);
    }
}
