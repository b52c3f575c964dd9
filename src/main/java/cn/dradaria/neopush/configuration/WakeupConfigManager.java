/*
 * Single holder of the day and night configurations; it answers interval queries and applies
 * wakeup settings received as JSON. onNewConfiguration saves a fresh document to shared
 * preferences with its cache time, then parses the light section into the on strategies and the
 * screen section into the off strategies. initFromLocal replays the saved copy. Each interval
 * query first checks whether the cached document has outlived its expires_in seconds; if so, it
 * wipes the saved copy and falls back to the defaults.
 */
package cn.dradaria.neopush.configuration;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.commons.NeoPushUtils;
import cn.dradaria.neopush.protocol.model.PushConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class WakeupConfigManager {
    /**
     * Version of the last applied document. It starts as 0 and becomes empty when the document has
     * no version key.
     */
    private String version = "0";
    private Configuration2 dayConfiguration;
    private Configuration2 nightConfiguration;

    /**
     * expireTime is expires_in in seconds, and cacheTime is the wall-clock milliseconds at which
     * the document was saved; a value of zero or below in either disables expiry.
     */
    private long expireTime;
    private long cacheTime;

    private static volatile WakeupConfigManager instance;

    private WakeupConfigManager() {
        dayConfiguration = DayConfiguration.create();
        nightConfiguration = NightConfiguration.create();
    }

    /**
     * Any exception from resolving the component or starting the service is ignored, so a failed
     * stop does not interrupt applying the configuration.
     */
    private void stopBeatHeart(Context context) {

        try {
            Intent intent = new Intent("BEAT_HEART_STOP");
            ComponentName componentName = NeoPushUtils.getPushServiceComponent(context.getApplicationContext());
            intent.setComponent(componentName);
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    private void ensureConfigurations(Context context) {
        clearIfExpired(context);
        if (null == nightConfiguration || null == dayConfiguration) {
            nightConfiguration = NightConfiguration.create();
            dayConfiguration = DayConfiguration.create();
        }
    }

    private void clearIfExpired(Context context) {
        Logger.logInfoWithTag("zpy", "expireTime=" + expireTime);
        Logger.logInfoWithTag("zpy", "cacheTime=" + cacheTime);
        // Example: with expires_in 3600 and a document cached 3,700,000 ms ago, 3,700,000 >
        // 3,600,000, so the cache is cleared.
        boolean expired = expireTime > 0 && cacheTime > 0 && (System.currentTimeMillis() - cacheTime) > (expireTime * 1000);
        Logger.logInfoWithTag("zpy", "expired=" + expired);

        if (expired) {
            clearCache(context);
        }
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance even when called
     * from several threads.
     */
    public static WakeupConfigManager getInstance() {
        if (null == instance) {
            synchronized (WakeupConfigManager.class) {
                if (instance == null) {
                    instance = new WakeupConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * isLightSensor selects the slot: true fills the on strategies and false the off strategies. A
     * section whose switch_on is not 1 parses to null, which the configurations report as interval
     * 0.
     */
    private void applyWakeupConfig(Context context, JSONObject screenObject, boolean isLightSensor) throws JSONException {
        JSONObject wakupStrategy = screenObject.getJSONObject("wakeup");
        JSONObject dayObject = wakupStrategy.getJSONObject("day");
        JSONObject nightObject = wakupStrategy.getJSONObject("night");
        if (isLightSensor) {
            dayConfiguration.setOnStrategy(StrategyParser.parseStrategy(dayObject));
            nightConfiguration.setOnStrategy(StrategyParser.parseStrategy(nightObject));
            // The day object's switch_on alone sets PushConfig's enabled flag. getInt throws if
            // the key is missing, which skips the rest of the update, including the screen
            // section.
            if (null != dayObject) {
                int sw = dayObject.getInt("switch_on");

                if (sw == 1) {
                    Logger.logInfoWithTag("luzhi", "beatheart is on!");
                    PushConfig.getInstance().setEnabled(true);
                } else {
                    Logger.logInfoWithTag("luzhi", "beatheart is off!");
                    PushConfig.getInstance().setEnabled(false);
                    stopBeatHeart(context);
                }
            }
        } else {
            dayConfiguration.setOffStrategy(StrategyParser.parseStrategy(dayObject));
            nightConfiguration.setOffStrategy(StrategyParser.parseStrategy(nightObject));
        }
    }

    /**
     * Blanks the saved document so initFromLocal ignores it, and rebuilds both configurations from
     * defaults, dropping any parsed strategies.
     */
    private void clearCache(Context context) {
        expireTime = 0;
        cacheTime = 0;
        SharedPreferences settings = context.getSharedPreferences("nubiapush_extra", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("wakeup_configuration", "");
        editor.putLong("last_configuration_cache_time", cacheTime);
        editor.apply();
        nightConfiguration = NightConfiguration.create();
        dayConfiguration = DayConfiguration.create();
    }

    public long getCurrentInterval(Context context) {
        ensureConfigurations(context);
        if (NeoPushUtils.isNightTime()) {
            return nightConfiguration.getCurrentInterval(context);
        }
        return dayConfiguration.getCurrentInterval(context);
    }

    public long getNextInterval(Context context) {
        ensureConfigurations(context);
        if (NeoPushUtils.isNightTime()) {
            return nightConfiguration.getNextInterval(context);
        }
        return dayConfiguration.getNextInterval(context);
    }

    public String getVersion() {
        return version;
    }

    public void initFromLocal(Context context) {

        NeoPushUtils.allowDiskReads();
        SharedPreferences settings = context.getSharedPreferences("nubiapush_extra", Context.MODE_PRIVATE);
        String configuration = settings.getString("wakeup_configuration", null);

        if (!TextUtils.isEmpty(configuration)) {
            Logger.logInfoWithTag("zpy", "initLocalConfiguration " + configuration);
            // The saved cache time is restored before the replay with fromCache true, so expiry
            // counts from the original save. A missing time gives -1, which disables expiry.
            cacheTime = settings.getLong("last_configuration_cache_time", -1);
            onNewConfiguration(configuration, context, true);
        }

        NeoPushUtils.restoreStrictMode();
    }

    public void onNewConfiguration(String configuration, Context context, boolean fromCache) {
        if (!TextUtils.isEmpty(configuration)) {
            // Only fresh documents are written back and restamp cacheTime; replays keep the saved
            // time.
            if (!fromCache) {
                Logger.logInfoWithTag("zpy", "onNewConfiguration = " + configuration);
                SharedPreferences settings = context.getSharedPreferences("nubiapush_extra",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("wakeup_configuration", configuration);
                cacheTime = System.currentTimeMillis();
                editor.putLong("last_configuration_cache_time", cacheTime);
                editor.apply();
            }
            try {
                if (null == dayConfiguration) {
                    dayConfiguration = DayConfiguration.create();
                }
                if (null == nightConfiguration) {
                    nightConfiguration = NightConfiguration.create();
                }
                // A parse error is logged, and the version, expiry and any strategies already
                // applied stay in place.
                JSONObject jsonObject = new JSONObject(configuration);
                version = jsonObject.optString("version");
                expireTime = jsonObject.optLong("expires_in");

                // Light is applied before screen, so a missing screen section still leaves the new
                // on strategies in place.
                JSONObject light = jsonObject.getJSONObject("light");
                applyWakeupConfig(context, light, true);
                JSONObject screen = jsonObject.getJSONObject("screen");
                applyWakeupConfig(context, screen, false);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.logInfoWithTag("zpy", "onNewConfiguration exception=" + e.getMessage());
            }
        }

        Logger.logInfoWithTag("zpy", "onNewConfiguration dayConfiguration=" + dayConfiguration.toString());
        Logger.logInfoWithTag("zpy", "onNewConfiguration nightConfiguration=" + nightConfiguration.toString());
    }

    /**
     * Rewinds the increasing strategies in both configurations to their minimum, so the back-off
     * starts over.
     */
    public void resetPingInterval() {
        Logger.logInfoWithTag("zpy", "resetPingInterval");
        if (null != dayConfiguration) {
            dayConfiguration.resetIntervals();
        }
        if (null != nightConfiguration) {
            nightConfiguration.resetIntervals();
        }
    }
}
