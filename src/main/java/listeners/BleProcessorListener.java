package listeners;

import cn.dradaria.device.bluetooth.Device;

/**
 * The jacket commands a BLE processor queues: a read (hall, fan, firmware, ...) or a write (the W
 * forms) each, a raw characteristic read or write, and an OTA push for a device type.
 */
public interface BleProcessorListener {
    void hall();

    void hallWPower();

    void hallWDirt();

    void hallWLevel();

    void fan();

    void fanWPower();

    void fanWLevel();

    void fanWMode();

    void firmware();

    void software();

    void light();

    void lightW();

    void temperature();

    void sendCommand(String sUUID, String cUUID, byte[] value, boolean isRead);

    void ota(Device deviceType);
}
