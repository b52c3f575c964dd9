// Stand-in for the Telink OTA library's GATT command (library not served): one read, write or
// notification request that BaseGattClient carries out on the BluetoothGatt.
package com.telink.ota.ble;

import java.util.UUID;

public class Command {
    public enum CommandType {
        READ, WRITE, WRITE_NO_RESPONSE, ENABLE_NOTIFY, DISABLE_NOTIFY, WRITE_DESCRIPTOR
    }

    public UUID serviceUUID;
    public UUID characteristicUUID;
    public UUID descriptorUUID;
    public CommandType type;
    public byte[] data;
    public Object tag;

    /** Told when the command has run on the BluetoothGatt (or could not run). */
    public interface Callback {
        void done(Command command, boolean success);
    }

    public static Command newInstance() {
        return new Command();
    }
}
