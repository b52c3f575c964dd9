/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package cn.dradaria.device.ui2.mouse;

public final class MouseSettingsHolder {}
