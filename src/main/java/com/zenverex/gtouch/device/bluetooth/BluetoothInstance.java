/*
 * Holds the process-wide Bluetooth adapter, the Service context and the connect task, and turns
 * system broadcasts into calls on BluetoothController. init creates the singleton once, stores the
 * service and re-registers four receivers on every call. Adapter STATE_ON starts discovery,
 * discovery start and finish set the controller's discovering flag, and ACL disconnects call
 * disconnect. A found device named exactly "Gamesir-G2" is selected, bonded and given an SPP
 * connection. The adapter field stays null until ensureAdapter runs, and accessors such as
 * isDiscovering assume it is loaded.
 */
package com.zenverex.gtouch.device.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenverex.gtouch.device.bluetooth.entity.FoundDevice;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

public class BluetoothInstance {
	BluetoothAdapter adapter;
	private Context context;
	/**
	 * Return codes of startDiscoveryInternal. The no-adapter case returns the literal 0, which
	 * equals RESULT_NO_ADAPTER.
	 */
	public static final int RESULT_NO_ADAPTER = 0;
	public static final int RESULT_ALREADY_DISCOVERING = 1;
	public static final int RESULT_DISCOVERY_STARTED = 2;
	public static final int RESULT_DISCOVERY_RESTARTED = 3;

	public class NBluetoothStateListener extends BroadcastReceiver {

		/**
		 * Last of the four adapter states seen; starts at 0. Other values, including a missing
		 * EXTRA_STATE read as -1, leave it unchanged.
		 */
		private int state = 0;

		@Override
		public void onReceive(Context context, Intent intent) {

			switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {

			case BluetoothAdapter.STATE_TURNING_OFF:
				state = BluetoothAdapter.STATE_TURNING_OFF;
				break;
			case BluetoothAdapter.STATE_TURNING_ON:
				state = BluetoothAdapter.STATE_TURNING_ON;
				break;
			case BluetoothAdapter.STATE_ON:
				// Completes the enable-then-discover path: BluetoothController only requests
				// enabling, and discovery waits for this broadcast.
				BluetoothInstance.getInstance().startDiscovery();
				state = BluetoothAdapter.STATE_ON;
				break;
			case BluetoothAdapter.STATE_OFF:
				state = BluetoothAdapter.STATE_OFF;
				break;
			}
		}

		public int getState() {
			return state;
		}
	}

	public class NDiscoveryStateListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
				BluetoothController.setDiscovering(true);
			} else if  (intent.getAction().equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
				BluetoothController.setDiscovering(false);
			}
		}
	}

	public class NDisconnectStateListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A requested and a completed ACL disconnect, for any device, both close the selected
			// device's sockets and clear the controller flags.
			if (intent.getAction().equals("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED")) {
				BluetoothController.disconnect();
			} else if (intent.getAction().equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
				BluetoothController.disconnect();
			}
		}
	}

	public class NDeviceFoundListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			// Devices found without a reported name are skipped, so a controller whose name has
			// not been resolved yet is not matched.
			if (name == null || device == null) {
				return;
			}

			FoundDevice foundDevice = new FoundDevice(name, device);

			// Exact, case-sensitive match, whereas the bonded lookup in BluetoothController only
			// needs the name to contain "Gamesir".
			if (name.equals("Gamesir-G2")) {
				BluetoothController.setSelectedDevice(foundDevice);
				// Marks the interrupt side ready before any socket exists and before bonding is
				// attempted.
				BluetoothController.setInterruptReady(true);

				// Stop discovery
				BluetoothInstance.getInstance().cancelDiscovery();

				// Pair device
				try {
					// createBond is called reflectively. An InvocationTargetException means the
					// method ran and threw, and the code still goes on to connect; any other
					// reflection failure returns without connecting.
					BluetoothDevice.class.getMethod("createBond", (Class[])null).invoke(device, (Object[])null);
				} catch (Exception e) {
					if (!(e instanceof InvocationTargetException)) {
						return;
					}
				}

				// Establish SPP Connection
				BluetoothController.startSppConnection(foundDevice, service);
			}
		}
	}

	private static BluetoothInstance instance;
	private GamesirBluetoothConnector connectTask;
	private FoundDevice foundDevice;
	private boolean connected = false;
	/**
	 * Set by enableAdapter when the adapter is already on; applyPower(true) re-enables the adapter
	 * only when this is set.
	 */
	private boolean enableOnStart = false;

	/**
	 * Replaced on every init and read by the device-found receiver when it starts an SPP
	 * connection.
	 */
	public static Service service;

	public BluetoothInstance(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call builds the instance, so its Context is the first service passed, while
	 * the static service field follows the latest call.
	 */
	public static void init(Service context) {
		if (instance == null) {
			instance = new BluetoothInstance(context);
		}
		service = context;
		refresh();
	}

	public static BluetoothInstance getInstance() {
		return instance;
	}

	public static void refresh() {
		if (instance != null) {
			instance.initReceivers();
		}
	}

	private void initReceivers() {
		if (stateReceiver == null) {
			stateReceiver = new NBluetoothStateListener();
		}
		if (discoveryReceiver == null) {
			discoveryReceiver = new NDiscoveryStateListener();
		}
		if (deviceFoundReceiver == null) {
			deviceFoundReceiver = new NDeviceFoundListener();
		}
		if (disconnectReceiver == null) {
			disconnectReceiver = new NDisconnectStateListener();
		}

		// Unregistering first keeps repeated init or refresh calls from registering the same
		// receivers twice. On the first call, failures from unregistering never-registered
		// receivers are swallowed.
		unregisterReceivers();
		registerReceivers();
	}

	public void setName(String name) {
		adapter.setName(name);
	}

	public Set<BluetoothDevice> getBondedDevices() {
		return adapter.getBondedDevices();
	}

	public String getAddress() {
		return adapter.getAddress();
	}

	public String getName() {
		return adapter.getName();
	}

	public FoundDevice getFoundDevice() {
		return foundDevice;
	}

	public boolean enableAdapter() {
		// Returns false only when the device has no adapter. enable only requests the change;
		// STATE_ON arrives later through the state receiver.
		if (!ensureAdapter()) {
			return false;
		}

		if (!adapter.isEnabled()) {
			adapter.enable();
		} else {
			enableOnStart = true;
		}

		return true;
	}

	public boolean isDiscovering() {
		return adapter.isDiscovering();
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isAdapterEnabled() {
		return adapter != null && adapter.isEnabled();
	}

	private BroadcastReceiver stateReceiver;
	private BroadcastReceiver deviceFoundReceiver;
	private BroadcastReceiver discoveryReceiver;
	private BroadcastReceiver disconnectReceiver;

	public void registerReceivers() {
		// One receiver object serves two filters each for discovery and for disconnects. If any
		// registration throws, all four are unregistered.
		try {
			context.registerReceiver(this.stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
			context.registerReceiver(this.discoveryReceiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
			context.registerReceiver(this.discoveryReceiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
			context.registerReceiver(this.deviceFoundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
			context.registerReceiver(this.disconnectReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED));
			context.registerReceiver(this.disconnectReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
		} catch (Exception e) {
			unregisterReceivers();
		}
	}

	public int startDiscovery() {
		// Passing true means a running scan is cancelled and started again, rather than reported
		// as RESULT_ALREADY_DISCOVERING.
		return startDiscoveryInternal(true);
	}

	public boolean cancelDiscovery() {
		ensureAdapter();
		return adapter.cancelDiscovery();
	}

	public boolean turnOff() {
		return this.applyPower(false);
	}

	public boolean turnOn() {
		return this.applyPower(true);
	}

	public void unregisterReceivers() {
		try {
			context.unregisterReceiver(this.stateReceiver);
			context.unregisterReceiver(this.discoveryReceiver);
			context.unregisterReceiver(this.deviceFoundReceiver);
			context.unregisterReceiver(this.disconnectReceiver);
		} catch (Exception e) {
		}
	}

	public void setDiscoveryReceiver(BroadcastReceiver discoveryReceiver) {
		this.discoveryReceiver = discoveryReceiver;
	}

	public void setDeviceFoundReceiver(BroadcastReceiver deviceFoundReceiver) {
		this.deviceFoundReceiver = deviceFoundReceiver;
	}

	public void setDisconnectReceiver(BroadcastReceiver disconnectReceiver) {
		this.disconnectReceiver = disconnectReceiver;
	}

	public GamesirBluetoothConnector getConnectTask() {
		return connectTask;
	}

	public int restartDiscovery() {
		return this.startDiscoveryInternal(true);
	}

	private boolean applyPower(boolean enable) {
		// With no adapter loaded it reports true without acting. Enabling never reaches disable:
		// it calls enable only when enableOnStart is set and the adapter is off, returning false
		// while the change is pending, and otherwise returns the current enabled state. Disabling
		// cancels any scan, drops the receivers and returns the result of disable.
		if (adapter == null) {
			return true;
		}

		if (enable) {
			if (this.enableOnStart && !adapter.isEnabled()) {
				adapter.enable();
				return false;
			}
			return adapter.isEnabled();
		} else {
			if (adapter.isDiscovering()) {
				adapter.cancelDiscovery();
			}
		}

		unregisterReceivers();
		return adapter.disable();
	}

	public void setStateReceiver(BroadcastReceiver stateReceiver) {
		this.stateReceiver = stateReceiver;
	}

	public boolean ensureAdapter() {
		// Loaded lazily; it stays null on hardware without Bluetooth, so this returns false.
		if (adapter == null) {
			adapter = BluetoothAdapter.getDefaultAdapter();
		}

		return adapter != null;
	}

	public BluetoothDevice getRemoteDevice(String mac) {
		return adapter.getRemoteDevice(mac);
	}

	private int startDiscoveryInternal(boolean actionRestart) {
		// Example: with a scan running and actionRestart true, it cancels, starts again and
		// returns RESULT_DISCOVERY_RESTARTED (3). With no scan it returns RESULT_DISCOVERY_STARTED
		// (2). The result of adapter.startDiscovery itself is ignored.
		if (adapter == null) {
			return 0;
		}

		int result = RESULT_DISCOVERY_STARTED;
		if (adapter.isDiscovering()) {
			if (actionRestart) {
				adapter.cancelDiscovery();
				result = RESULT_DISCOVERY_RESTARTED;
			} else {
				return RESULT_ALREADY_DISCOVERING;
			}
		}

		adapter.startDiscovery();
		return result;
	}

	public void setFoundDevice(FoundDevice foundDevice) {
		// BluetoothController.sendHandshake reads this device's sockets, not those of the selected
		// device.
		this.foundDevice = foundDevice;
	}

	public void setConnectTask(GamesirBluetoothConnector connectTask) {
		this.connectTask = connectTask;
	}
}
