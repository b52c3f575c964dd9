/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package cn.dradaria.device.ui.screen;

public final class ScreenSettingsHolder {}
