/*
 * Declares a final class with no members, so it carries no state or behaviour.
 */
package com.zenverex.gtouch.sdk.dev;

public final class DevUtils {
}
