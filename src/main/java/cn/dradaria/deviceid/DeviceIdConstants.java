/*
 * A final class with no members, so it carries no constants or behavior.
 */
package cn.dradaria.deviceid;

public final class DeviceIdConstants {
}
