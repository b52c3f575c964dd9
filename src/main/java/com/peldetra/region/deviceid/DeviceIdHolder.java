/*
 * Declares a final public class with no members.
 */
package com.peldetra.region.deviceid;

public final class DeviceIdHolder {
}
