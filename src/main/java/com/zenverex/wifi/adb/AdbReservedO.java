/*
 * Empty final class: it declares no fields or methods.
 */
package com.zenverex.wifi.adb;

public final class AdbReservedO {
}
