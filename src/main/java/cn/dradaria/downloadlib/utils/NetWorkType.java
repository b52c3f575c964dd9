/*
 * Names three network states; the service acts only on the Wi-Fi and mobile values.
 */
package cn.dradaria.downloadlib.utils;

public enum NetWorkType {
    TYPE_NONE,
    TYPE_WIFI,
    TYPE_MOBILE
}
