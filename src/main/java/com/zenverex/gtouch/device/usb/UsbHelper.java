/*
 * Declares a final class with no fields or methods, so it carries no behavior.
 */
package com.zenverex.gtouch.device.usb;

public final class UsbHelper {

}
