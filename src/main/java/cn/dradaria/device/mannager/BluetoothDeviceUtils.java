/*
 * Static helpers that query the default BluetoothAdapter for bonded devices, connected devices, a
 * bonded address, and that remove a bond. Each helper first returns an empty or false result when
 * the device has no adapter. Each one that reads bond data also checks BLUETOOTH_CONNECT through
 * PermissionHelper with the app context from ContextHolder. Connection state and bond removal go
 * through hidden framework methods looked up by reflection, and reflection failures are printed
 * rather than thrown.
 */
package cn.dradaria.device.mannager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import cn.dradaria.externdevice.util.PermissionHelper;
import cn.dradaria.neostore.ContextHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothDeviceUtils {
    /**
     * Returns every bonded device when the permission check passes, and an empty list when there
     * is no adapter or the permission is denied. If an exception is thrown partway through the
     * loop, the devices already added are still returned.
     */
    public static List<BluetoothDevice> getBondedDevices() {
        BluetoothAdapter mBluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
        List<BluetoothDevice> mydevice = new ArrayList<BluetoothDevice>();
        if(mBluetoothAdapter == null)
            return mydevice;

        try {
            if(PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext())) {
                Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
                for (BluetoothDevice device : devices) {
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
                    isConnectedMethod.setAccessible(true);
                    mydevice.add(device);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return mydevice;
    }
    public static List<BluetoothDevice> getConnectedDevices()
    {
        BluetoothAdapter mBluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
        List<BluetoothDevice> mydevice = new ArrayList<>();
        if(mBluetoothAdapter == null)
            return mydevice;
        try {
            // The hidden adapter-level getConnectionState is invoked first, and bonded devices are
            // examined only when it reports STATE_CONNECTED.
            Method getConnectionState = BluetoothAdapter.class.getDeclaredMethod("getConnectionState");
            getConnectionState.setAccessible(true);
            int state = (int) getConnectionState.invoke(mBluetoothAdapter);
            if (state == BluetoothAdapter.STATE_CONNECTED
                    && PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext())) {
                    Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
                    for (BluetoothDevice device : devices) {
                        Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
                        isConnectedMethod.setAccessible(true);
                        // The hidden isConnected is invoked on each bonded device, and only
                        // devices for which it returns true are kept.
                        boolean isConnected = (boolean) isConnectedMethod.invoke(device);
                        if (isConnected)
                            mydevice.add(device);
                    }}
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return mydevice;

    }

    /**
     * Compares with exact, case-sensitive String equality, so "aa:bb" does not match a device
     * reporting "AA:BB". Returns false when there is no adapter, the permission is missing or the
     * bonded set is null.
     */
    public static boolean hasBondedAddress(String address) {
        BluetoothAdapter mBluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter == null)
            return false;
        if(PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext())){
            Set<BluetoothDevice> mydevice = mBluetoothAdapter.getBondedDevices();
            if(mydevice != null) {
                for (BluetoothDevice device : mydevice) {
                    if (device.getAddress().equals(address))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the boolean that the hidden removeBond gives back. Returns false when the permission
     * is missing or a reflection call fails.
     */
    public static boolean unpairDevice(BluetoothDevice mDevice) {
        try {
            if(PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext())){
                Method m = BluetoothDevice.class
                        .getDeclaredMethod("removeBond");
                m.setAccessible(true);
                return (boolean) m.invoke(mDevice);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

}
