/*
 * Holds constants for headset fast-pair code: a settings key for debug logging, timing and retry
 * limits, default codes, and intent actions and extra keys for fast-pair, battery and low-latency
 * information and for headset settings screens. The private constructor keeps the class from being
 * instantiated.
 */
package bluetooth;

public final class CaltaVoConstants {
    private CaltaVoConstants() {}

    public static final String ALLOW_DEBUG_LOG_KEY = "fast_pair_allow_debug_log";

    public static final int PROTOCOL_VERSION = 1;

    public static final int MIN_RSSI = -60;

    public static final long TIMEOUT_MS = 6000L;
    public static final long INTERVAL_MS = 1000L;
    /**
     * Computed in long arithmetic. 6000 ms times 1,000,000 is 6,000,000,000 ns, which is more than
     * an int can hold, so the L suffix matters.
     */
    public static final long TIMEOUT_NANOS = TIMEOUT_MS * 1_000_000L;

    /**
     * Evaluates to 60000 ms, one minute.
     */
    public static final int ONE_MINUTE_MS = 1 * 60000;

    public static final int MAX_RETRY_COUNT = 3;
    public static final int DELAY_2000_MS = 2000;
    public static final boolean FLAG_DISABLED = false;

    public static final String DEFAULT_PIN = "0000";
    public static final String DEFAULT_KEY = "0000000000000000";
    public static final String DEFAULT_PASSCODE = "0000";

    public static final String EXTRA_ADDRESS = "EXTRA_ADDRESS";

    public static final String LOW_LATENCY_REMINDER_KEY = "headset_low_latency_no_longer_remind";

    public static final String ACTION_FAST_PAIR_DEVICE =
            "nubia.intent.action.BLUETOOTH_FAST_PAIR_DEVICE";

    public static final String EXTRA_SIMPLE_DEVICE_INFOS = "EXTRA_SIMPLE_DEVICE_INFOS";

    public static final String ACTION_BATTERY_INFO = "nubia.intent.action.BLUETOOTH_BATTERY_INFO";
    public static final String EXTRA_BATTERY_INFOS = "EXTRA_BATTERY_INFOS";

    public static final String ACTION_HEADSET_LOW_LATENCY =
            "nubia.intent.action.HEADSET_LOW_LATENCY";
    public static final String EXTRA_LOW_LATENCY = "EXTRA_LOW_LATENCY";

    public static final String ACTION_SHOW_LOW_LATENCY_SETTINGS =
            "nubia.intent.action.SHOW_HEADSET_LOW_LATENCY_SETTINGS";
    public static final String ACTION_SHOW_FUNCTIONS_DISPLAY =
            "nubia.intent.action.SHOW_HEADSET_FUNCTIONS_DISPLAY";
    public static final String ACTION_SHOW_USAGE_GUIDE =
            "nubia.intent.action.SHOW_HEADSET_USAGE_GUIDE";

    public static final int DEVICE_TYPE_DUAL = 2;
    public static final int DELAY_500_MS = 500;
}
