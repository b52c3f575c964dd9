/*
 * Declares an empty final class with no fields or methods.
 */
package cn.dradaria.device.ui2.common;

public final class CommonUtils2 {
}
