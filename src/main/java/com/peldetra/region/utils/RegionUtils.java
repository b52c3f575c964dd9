/*
 * Works out region information from three sources: the system setting
 * abroad_select_region_first_time, two system properties read through reflection on
 * android.os.SystemProperties, and the country of the default Locale. appendRegionParams and
 * getRegionCountry both try the setting first and fall back to the Locale. Only appendRegionParams
 * consults getVariant in between, and it stores its answer under a different Bundle key depending
 * on which source won. getVariant in turn tries the custom variant property before the OEM key
 * property. Each step logs what it tried, and null or empty values count as missing.
 */
package com.peldetra.region.utils;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.Locale;

public final class RegionUtils {
    private static final String TAG = "Utils";

    private RegionUtils() {}

    /**
     * 向 Bundle 追加地区参数，按优先级尝试三个来源：
     * 1. abroad_select_region_first_time（从Settings.System获取），作为 countryCode
     * 2. getVariant()，作为 model
     * 3. Locale.getDefault().country，作为 countryCode
     */
    public static void appendRegionParams(Bundle query, Context context) {
        // 1. 尝试从 Settings.System 获取 abroadSelectRegionFirstTime
        String abroadSelectRegionFirstTime = getAbroadSelectRegion(context);
        // Exactly one key is written: the first source that yields a non-empty value puts its
        // entry and returns, so a single call never gives the Bundle both countryCode and model.
        // If all three sources are empty, the Bundle is left untouched.
        RegionLogger.info(TAG, "appendCountryOrModel step1: try abroadSelectRegionFirstTime=" + abroadSelectRegionFirstTime);
        if (abroadSelectRegionFirstTime != null && !abroadSelectRegionFirstTime.isEmpty()) {
            RegionLogger.info(TAG, "appendCountryOrModel success: step1 got abroadSelectRegionFirstTime=" + abroadSelectRegionFirstTime);
            query.putString("countryCode", abroadSelectRegionFirstTime);
            return;
        }
        String variant = getVariant();
        RegionLogger.info(TAG, "appendCountryOrModel step2: try variant=" + variant);
        if (variant != null && !variant.isEmpty()) {
            RegionLogger.info(TAG, "appendCountryOrModel success: step2 got variant=" + variant);
            query.putString("model", variant);
            return;
        }
        // getCountry gives an empty string when the default locale has no country, for example a
        // locale built from the language en alone, which leads to the warning branch.
        String countryCode = Locale.getDefault().getCountry();
        RegionLogger.info(TAG, "appendCountryOrModel step3: try Locale.getDefault().country=" + countryCode);
        if (countryCode != null && !countryCode.isEmpty()) {
            RegionLogger.info(TAG, "appendCountryOrModel success: step3 got country=" + countryCode);
            query.putString("countryCode", countryCode);
        } else {
            RegionLogger.warn(TAG, "appendCountryOrModel: All sources exhausted, nothing appended");
        }
    }

    /**
     * 获取 abroad_select_region_first_time（从Settings.System获取）
     */
    public static String getAbroadSelectRegion(Context context) {
        // Returns null when the setting has never been written, and the callers treat that the
        // same as an empty value.
        return Settings.System.getString(context.getContentResolver(), "abroad_select_region_first_time");
    }
    /**
     * 获取 custom variant id（通过反射获取系统属性）
     */
    public static String getCustomVariantId() {
        // SystemProperties is not public SDK API, so it is looked up by name and its static
        // get(key, default) is invoked with an empty default. Any reflection failure is logged and
        // also yields the empty string, so to getVariant a missing property and an unreachable API
        // look the same.
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            return (String) getMethod.invoke(null, "persist.vendor.custom.variant.id", "");
        } catch (Exception e) {
            RegionLogger.error(TAG, "getCustomVariantId failed", e);
            return "";
        }
    }

    /**
     * 获取 oem key1（通过反射获取系统属性）
     */
    public static String getOemKey1() {
        // Uses the same reflective lookup as getCustomVariantId but reads a different property.
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            return (String) getMethod.invoke(null, "ro.oem.key1", "");
        } catch (Exception e) {
            RegionLogger.error(TAG, "getOemKey1 failed", e);
            return "";
        }
    }

    /**
     * 获取地区代码，按优先级尝试两个来源：
     * 1. abroad_select_region_first_time（从Settings.System获取）
     * 2. Locale.getDefault().country
     * 都为空时返回空字符串
     */
    public static String getRegionCountry(Context context) {
        // 1. 尝试从 Settings.System 获取 abroad_select_region_first_time
        String abroadSelectRegionFirstTime = getAbroadSelectRegion(context);
        // Unlike appendRegionParams, this skips the variant step, so on a device where only the
        // variant properties are set it still returns the Locale country.
        RegionLogger.info(TAG, "getRegionCountry step1: try abroadSelectRegionFirstTime=" + abroadSelectRegionFirstTime);
        if (abroadSelectRegionFirstTime != null && !abroadSelectRegionFirstTime.isEmpty()) {
            RegionLogger.info(TAG, "getRegionCountry success: got from abroadSelectRegionFirstTime=" + abroadSelectRegionFirstTime);
            return abroadSelectRegionFirstTime;
        }
        String countryCode = Locale.getDefault().getCountry();
        RegionLogger.info(TAG, "getRegionCountry step2: try Locale.getDefault().country=" + countryCode);
        if (countryCode != null && !countryCode.isEmpty()) {
            RegionLogger.info(TAG, "getRegionCountry success: got from Locale=" + countryCode);
            return countryCode;
        }
        RegionLogger.warn(TAG, "getRegionCountry: All sources exhausted, returning empty string");
        return "";
    }
    /**
     * 获取 variant（device variant），按优先级尝试两个来源
     * 1. custom variant id（系统属性）
     * 2. oem key1（系统属性）
     * 如果都为空，返回空字符串
     */
    public static String getVariant() {
        // 1. 尝试 custom variant id
        String variant = getCustomVariantId();
        // The custom variant property wins whenever it is non-empty, and the OEM key is read only
        // when it is empty; for example, custom id "" with OEM key "X1" gives "X1".
        RegionLogger.info(TAG, "getVariant step1: try customVariantId=" + variant);
        if (variant != null && !variant.isEmpty()) {
            RegionLogger.info(TAG, "getVariant success: got from customVariantId=" + variant);
            return variant;
        }
        
        // 2. 尝试 oem key1
        variant = getOemKey1();
        RegionLogger.info(TAG, "getVariant step2: try oemKey1=" + variant);
        if (variant != null && !variant.isEmpty()) {
            RegionLogger.info(TAG, "getVariant success: got from oemKey1=" + variant);
            return variant;
        }
        
        // 3. 都为空，返回空字符串
        RegionLogger.warn(TAG, "getVariant: All sources exhausted, returning empty");
        return "";
    }
}
