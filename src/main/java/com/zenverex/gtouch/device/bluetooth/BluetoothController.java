/*
 * Drives the connection to a Gamesir controller through static state shared across the app.
 * connect initialises the BluetoothInstance singleton, then either opens an SPP link to a bonded
 * device or falls back to discovery. During discovery, BluetoothInstance's receivers pick the
 * device and call the setters here. The flags controlReady, interruptReady and discovering gate
 * connect and are cleared by disconnect. Each getInstance call assumes BluetoothInstance.init has
 * already run.
 */
package com.zenverex.gtouch.device.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.zenverex.gtouch.device.bluetooth.entity.FoundDevice;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

public class BluetoothController {
	private static boolean controlReady;
	private static boolean discovering;
	private static boolean interruptReady;
	private static FoundDevice selectedDevice;
	private static FoundDevice matchedDevice;

	// Check if bonded device matches the address.
	private static boolean findBondedGamesir(String requestedAddress) {
		boolean found = false;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> bondDevices = adapter.getBondedDevices();

		if (bondDevices.size() > 0) {
			for (BluetoothDevice device : bondDevices) {
				// Null names are read as empty, and only names containing "Gamesir" are compared
				// with the address. A match is stored in matchedDevice; if several bonded devices
				// match, the last one seen wins.
				String name = device.getName() == null ? "" : device.getName().trim();
				if (!name.contains("Gamesir")) {
					name.contains("Mojing");
					continue;
				}

				if (device.getAddress().equals(requestedAddress) ) {
					FoundDevice newDevice =  new FoundDevice(name, device);
					matchedDevice = newDevice;
					found = true;
				}
			}
		}

		return found;
	}

	public static void startSppConnection(FoundDevice device, Service service) {
		// Uses the standard Serial Port Profile UUID. The connector is stored on the singleton
		// before execute so that GamesirService.onDestroy can reach it later to disconnect.
		GamesirBluetoothConnector connector = new GamesirBluetoothConnector(device,
				"00001101-0000-1000-8000-00805f9b34fb", 1, service);

		BluetoothInstance.getInstance().setConnectTask(connector);
		connector.execute();
	}

	public static boolean ensureBluetoothEnabled() {
		if (!BluetoothInstance.getInstance().isAdapterEnabled()) {
			return BluetoothInstance.getInstance().enableAdapter();
		}

		return true;
	}

	public static FoundDevice getSelectedDevice() {
		return selectedDevice;
	}

	public static boolean isInterruptReady() {
		return interruptReady;
	}

	public static boolean isControlReady() {
		return controlReady;
	}

	public static boolean probeSelectedDevice() {
		if (selectedDevice == null) {
			return false;
		}

		// A fresh random UUID is used on each call rather than a fixed service UUID.
		return probeDevice(selectedDevice, UUID.randomUUID());
	}

	public static boolean isDiscovering() {
		return discovering;
	}

	public static void sendHandshake() {
		try {
			BluetoothInstance.getInstance().getFoundDevice().getControlSocket();
			OutputStream os = null;
			try {
				// Reads the device from BluetoothInstance.getFoundDevice, not from selectedDevice,
				// so setFoundDevice must have run. Any IO or null failure is only printed.
				os = BluetoothInstance.getInstance().getFoundDevice().getInterruptSocket().getOutputStream();
				byte[] bytes = new byte[]{-94, 106, 81, 82, 79, 80, 0, 13, 15, 14, 12, 0, 88, 74, 6 ,34, 36, 35, 37, 33, 30, 32, 31, 35, 37, 39, 36};
				os.write(bytes);
				os.flush();
			} catch (IOException | NullPointerException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startDiscoveryOrEnable() {
		// With the adapter off, this only enables it. Discovery then starts from the STATE_ON
		// broadcast handled in BluetoothInstance.
		if (BluetoothInstance.getInstance().isAdapterEnabled()) {
			if (!BluetoothInstance.getInstance().isDiscovering()) BluetoothInstance.getInstance().startDiscovery();
		} else {
			BluetoothInstance.getInstance().enableAdapter();
		}
	}

	public static void setDiscovering(boolean discovering) {
		BluetoothController.discovering = discovering;
	}

	public static boolean disconnect() {
		// Returns false when nothing is selected or a close throws; in both cases the three flags
		// keep their values.
		boolean success = false;
		try {
			if (BluetoothController.getSelectedDevice() == null) return success;
			if (BluetoothController.getSelectedDevice().getControlSocket() != null) {
				BluetoothController.getSelectedDevice().getControlSocket().close();
			}
			if (BluetoothController.getSelectedDevice().getInterruptSocket() != null) {
				BluetoothController.getSelectedDevice().getInterruptSocket().close();
			}

			controlReady = false;
			interruptReady = false;
			discovering = false;
			success = true;

		} catch (IOException e) {}
		return success;
	}

	public static void connect(Service service, String requestedAddress) {
		//Save service
		BluetoothInstance.init(service);
		// Returns early while a connection is ready or discovery is under way, so repeated start
		// commands do not begin a second attempt.
		if (!hasAdapter() || controlReady || discovering) {
			return;
		}

		interruptReady = false;
		// On the first call the singleton's adapter field is still null, so isAdapterEnabled
		// reports false even when the radio is on. enableAdapter then loads the adapter; if the
		// radio is already on, it only sets enableOnStart.
		ensureBluetoothEnabled();
		if (findBondedGamesir(requestedAddress)) startSppConnection(matchedDevice, service);
		else startDiscoveryOrEnable();
	}

	public static void setInterruptReady(boolean interruptReady) {
		BluetoothController.interruptReady = interruptReady;
	}

	public static void startHidConnection(FoundDevice device, Service service) {
		// Same as startSppConnection, but with the standard HID service UUID and 0 instead of 1 as
		// the connector's third argument.
		GamesirBluetoothConnector connector = new GamesirBluetoothConnector(device,
				"00001124-0000-1000-8000-00805f9b34fb", 0, service);

		BluetoothInstance.getInstance().setConnectTask(connector);
		connector.execute();
	}

	public static void setControlReady(boolean controlReady) {
		BluetoothController.controlReady = controlReady;
	}

	public static void setSelectedDevice(FoundDevice selectedDevice) {
		BluetoothController.selectedDevice = selectedDevice;
	}

	/**
	 * Returns true when the RFCOMM connect succeeds, or when it fails with a message containing
	 * "busy". Any other failure closes the socket and returns false.
	 */
	public static boolean probeDevice(FoundDevice device, UUID uuid) {
		if (device == null) return false;

		BluetoothSocket socket = null;
		try {
			socket = device.DEVICE.createRfcommSocketToServiceRecord(uuid);
			socket.connect();
			socket.close();

		} catch (Exception e) {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException ignored) {}
			}
			if (e.toString().contains("busy")) return true;
			return false;
		}

		return true;
	}

	public static boolean hasAdapter() {
		// Looper.prepare throws if this thread already has a looper
		try {
			Looper.prepare();
		} catch (Exception e) {}

		// Any exception from the adapter lookup counts as no adapter.
		try {
			return BluetoothAdapter.getDefaultAdapter() != null;
		} catch (Exception e) {
			return false;
		}
	}
}
