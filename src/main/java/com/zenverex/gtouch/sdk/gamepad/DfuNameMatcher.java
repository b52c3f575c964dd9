package com.zenverex.gtouch.sdk.gamepad;

/** A pad in DFU (firmware update) mode, found by a BLE scan filtered on its name. */
public abstract class DfuNameMatcher extends NameMatcher {
}
