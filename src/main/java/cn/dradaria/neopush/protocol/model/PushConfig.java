/*
 * Process-wide push connection settings, reached through one lazily created instance so every
 * caller shares the same values. All intervals are milliseconds. Setters store values unchecked,
 * so zero or negative intervals pass through. pushInterval and maxInterval have no setter and keep
 * their defaults.
 */
package cn.dradaria.neopush.protocol.model;

public class PushConfig {

    private boolean enabled = true;
    /**
     * 180,000 ms, three minutes; reconnectDelay starts at the same value.
     */
    private long heartbeatInterval = 3 * 60 * 1000;
    private long reconnectDelay = 3 * 60 * 1000;
    /**
     * 60,000 ms for the short interval and 600,000 ms for the long one.
     */
    private long shortInterval = 1 * 60 * 1000;
    private long longInterval = 10 * 60 * 1000;
    /**
     * 30,000 ms between retries.
     */
    private long retryInterval = 30 * 1000;
    /**
     * 3,600,000 ms, one hour.
     */
    private long maxInterval = 60 * 60 * 1000;
    private long pushInterval = 3 * 60 * 1000;//3分钟

    private boolean autoConnect = true;
    private boolean debugMode = false;

    // Singleton
    private static PushConfig instance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static PushConfig getInstance() {
        if (null != instance) {
            return instance;
        }
        instance = new PushConfig();
        return instance;
    }

    public long getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public long getPushInterval() {
        return pushInterval;
    }

    public long getShortInterval() {
        return shortInterval;
    }

    public long getReconnectDelay() {
        return reconnectDelay;
    }

    public long getMaxInterval() {
        return maxInterval;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public long getLongInterval() {
        return longInterval;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setHeartbeatInterval(long heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setLongInterval(long longInterval) {
        this.longInterval = longInterval;
    }

    public void setShortInterval(long shortInterval) {
        this.shortInterval = shortInterval;
    }

    public void setReconnectDelay(long reconnectDelay) {
        this.reconnectDelay = reconnectDelay;
    }

    public void setRetryInterval(long retryInterval) {
        this.retryInterval = retryInterval;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
