/*
 * Holds GATT service and characteristic UUID strings as constants, and maps four of them to
 * display names.
 */
package com.zenverex.gtouch.device.bluetooth.ble;

import java.util.HashMap;

public class GattUuids {
	/**
	 * Keys are lowercase and HashMap lookup is case-sensitive, so an uppercase form of a listed
	 * UUID falls back to dflt.
	 */
	static private HashMap<String, String> NAMES = new HashMap<String, String>();
	static {
		NAMES.put("00001800-0000-1000-8000-00805f9b34fb", "Generic Access Profile");
		NAMES.put("00001801-0000-1000-8000-00805f9b34fb", "Generic Attribute Profile");
		NAMES.put("00008650-0000-1000-8000-00805f9b34fb", "Padmark_BLE Services");
		NAMES.put("00008655-0000-1000-8000-00805f9b34fb", "Padmark_BLE Handle Data");
	}

	/**
	 * Returns dflt unchanged for any UUID not in the table.
	 */
	public static String lookupName(String uuid, String dflt) {
		String name = NAMES.get(uuid);
		if (name == null){
			return dflt;
		}
		return name;
	}

	/**
	 * Each is a 16-bit UUID in the Bluetooth base UUID form. They are lowercase to match
	 * UUID.toString, which the runnables compare against.
	 */
	public static String SERVICE_GAMEPAD = "00008650-0000-1000-8000-00805f9b34fb";
	public static String CHAR_HANDLE_DATA = "00008655-0000-1000-8000-00805f9b34fb";
	public static String CHAR_8651 = "00008651-0000-1000-8000-00805f9b34fb";
	public static String CHAR_8656 = "00008656-0000-1000-8000-00805f9b34fb";
	public static String CHAR_865F = "0000865f-0000-1000-8000-00805f9b34fb";
	public static String UUID_NULL = "00000000-0000-1000-8000-00805f9b34fb";

	public static String CHAR_FFE1 = "0000ffe1-0000-1000-8000-00805f9b34fb";
	public static String CHAR_FFE2 = "0000ffe2-0000-1000-8000-00805f9b34fb";
	public static String SERVICE_DEVICE_INFO = "0000180a-0000-1000-8000-00805f9b34fb";
	public static String CHAR_FIRMWARE_REV = "00002a26-0000-1000-8000-00805f9b34fb";
}
