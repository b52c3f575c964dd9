/*
 * Declares a final class that has no members.
 */
package com.zenverex.gtouch.sdk.ota.ui;

public final class OtaUiConstants {
}
