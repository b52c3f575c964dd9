package com.zenverex.gtouch.ui.machine.params.config;

/** A part of the button-parameter block written to the gamepad: gives its wire bytes. */
public interface ByteSerializable {
    byte[] toBytes();
}
