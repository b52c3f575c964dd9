/*
 * Empty final class: it declares no fields or methods.
 */
package com.zenverex.wifi.utils;

public final class AppReservedI {
}
