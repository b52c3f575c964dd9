/*
 * Final class with no members, so it has no constants to read.
 */
package cn.dradaria.device.newble.session;

public final class SessionConstants {
}
