package cn.dradaria.logwriter;

/**
 * Severity levels, least to most severe. printToLogcat maps each constant to the matching
 * android.util.Log call.
 */
public enum LogLevel {
    LOG_V,
    /**
     * debug level logs supports.
     */
    LOG_D,
    /**
     * information level logs supports.
     */
    LOG_I,
    /**
     * warning level logs supports.
     */
    LOG_W,
    /**
     * error level logs supports.
     */
    LOG_E
}
