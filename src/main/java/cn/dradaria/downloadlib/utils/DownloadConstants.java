/*
 * Holds public string constants for brand, ad source and store name, plus an always-true flag
 * method.
 */
package cn.dradaria.downloadlib.utils;

public class DownloadConstants {
    public static final String BRAND = "NUBIA";

    public static final String AD_SOURCE = "ad_source";
    public static final String STORE_NAME = "nubiaStore";
    public static boolean isEnabled() {
        return true;
    }
}
