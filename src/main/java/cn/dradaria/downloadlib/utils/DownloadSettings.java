package cn.dradaria.downloadlib.utils;

/**
 * Plain mutable holder with no synchronization. Defaults are enabled false, level 1, DefaultLogger
 * and 4 retries.
 */
public class DownloadSettings {

    private String name;
    private boolean enabled = false;
    private logging.Callback callback;
    private int level = 1;
    private logging.Logger logger = new DefaultLogger();
    private int retryCount = 4;

    /**
     * Requests configured callback information.
     *
     * @return Null if no callback is configured.
     */
    public logging.Callback getCallback() {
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
    public logging.Logger getLogger() {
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
    public void setCallback(logging.Callback callback) {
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
    public void setLogger(logging.Logger logger) {
        // Stored as given, so passing null makes getLogger return null instead of the default.
        this.logger = logger;
    }

    public void setRetryCount(int retryCount) {
        // No range check is done, so zero or negative values are kept as passed.
        this.retryCount = retryCount;
    }
}
