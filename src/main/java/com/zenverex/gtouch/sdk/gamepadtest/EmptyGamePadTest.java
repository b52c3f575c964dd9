/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.zenverex.gtouch.sdk.gamepadtest;

public final class EmptyGamePadTest {
}
