package com.zenverex.gtouch.sdk.gamepad;

/** A pad whose BLE side answers at the classic device's own address (the "_G" names). */
public abstract class GNameMatcher extends NameMatcher {
}
