/*
 * Static helpers around the default BluetoothAdapter: copying or searching its bonded devices, and
 * calling BluetoothDevice and BluetoothGatt methods looked up by name through reflection. When
 * there is no adapter, the result is empty or false. getBondedDevices, getSystemConnectedDevices,
 * isBondedAddress and removeBond also skip their work when PermissionHelper reports the connect
 * permission missing. Reflection failures are caught, their stack traces printed, and false or the
 * partial list returned, so false covers both a failed call and a negative answer.
 */
package cn.dradaria.device.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import cn.dradaria.baseres.utils.NeoLog;
import cn.dradaria.externdevice.util.PermissionHelper;
import cn.dradaria.neostore.ContextHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BluetoothUtils2 {
    private static final String TAG = "BluetoothUtils";

    /*
    获取系统配对设备
     */
    public static Set<BluetoothDevice> getBondedDevices(){
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null){
            // Returns a new empty set rather than null when the device has no Bluetooth adapter.
            return new HashSet<BluetoothDevice>();
        }
        // Copies into a fresh HashSet, so callers may modify the result without touching the
        // adapter's set.
        Set<BluetoothDevice> tSet = new HashSet<>();
        if (PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext())){
            tSet.addAll(bluetoothAdapter.getBondedDevices());
        }else{
            NeoLog.info(TAG,"no permission to get BondedDevices ");
        }
        return tSet;
    }
    /**
     *  通过 hidden方法获取系统已经连接的设备
     * */
    public static List<BluetoothDevice> getSystemConnectedDevices(){
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        List<BluetoothDevice> connectedList = new ArrayList<>();
        if (mBluetoothAdapter == null){
            return connectedList;
        }else{
            // Any reflection exception jumps to the catches below and ends the loop early; devices
            // already found are still returned, but the summary log is skipped.
            try {
                // Without the permission the list stays empty, yet the summary below still logs an
                // empty result.
                if (PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext())){
                    Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
                    NeoLog.info(TAG,"^^^^^^^^^^^^^^^^^^^^^^^^^^^");
                    for(BluetoothDevice device: devices){
                        // The method is looked up again for every bonded device, and only devices
                        // whose call returns true are kept.
                        Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
                        isConnectedMethod.setAccessible(true);
                        boolean isConnected = (boolean) isConnectedMethod.invoke(device);
                        String deviceName = device.getName();
                        if(isConnected){
                            connectedList.add(device);
                            NeoLog.info(TAG,String.format("getSystemConnectedDevices %s %s isConnected=%b",deviceName,device.getAddress(),isConnected));
                        }else{
                            NeoLog.info(TAG,String.format("getSystemConnectedDevices %s %s isConnected=%b",deviceName,device.getAddress(),isConnected));
                        }
                    }
                    NeoLog.info(TAG,"^^^^^^^^^^^^^^^^^^^^^^^^^^^");
                }

                NeoLog.info(TAG,"============================");
                NeoLog.info(TAG,String.format("getSystemConnectedDevices 本地扫描结果 start %s",new Date().toLocaleString()));
                // Logs each kept device with a 1-based index, its name and its address, between
                // start and end timestamps.
                for (int i = 0,size = connectedList.size(); i < size; i++) {
                    BluetoothDevice tempDevice = connectedList.get(i);
                    String deviceName = tempDevice.getName();
                    NeoLog.info(TAG, String.format("getSystemConnectedDevices 第%d个: %s %s", i + 1, deviceName, tempDevice.getAddress()));
                }
                NeoLog.info(TAG,String.format("getSystemConnectedDevices 本地扫描结果 end %s",new Date().toLocaleString()));
                NeoLog.info(TAG,"============================");

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return connectedList;
    }
    //根据mac地址查询是否已经配对
    public static boolean isBondedAddress(String address){
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null){
            return false;
        }
        // A missing permission yields false, the same as an address that is not bonded.
        if (PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext())){
            Set<BluetoothDevice> tSet =  bluetoothAdapter.getBondedDevices();
            if (tSet != null){
                Iterator<BluetoothDevice> tIterator = tSet.iterator();
                while(tIterator.hasNext()){
                    BluetoothDevice tmpdeice = tIterator.next();
                    // String.equals is case-sensitive, so the given address must match the format
                    // getAddress returns exactly; a null address matches nothing.
                    if (tmpdeice.getAddress().equals(address)){
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /*
    *  解除配对
    * */
    public static boolean removeBond(BluetoothDevice device){
        try {
            // Without the permission nothing is attempted and false is returned.
            if (PermissionHelper.isBluetoothConnectGranted(ContextHolder.getAppContext())){
                Method removeBondMethod = BluetoothDevice.class.getDeclaredMethod("removeBond");
                removeBondMethod.setAccessible(true);
                // The reflected method's boolean result is passed straight back to the caller.
                return (boolean) removeBondMethod.invoke(device);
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
    /**
     * 申请修改BLE连接参数
     */

    public static boolean requestLeConnectionUpdate(BluetoothGatt mBluetoothGatt, int minInterval,
        int maxInterval, int latency, int timeout,int minCeLength,int maxCeLength){
        try {
            // Looks up a signature of six ints, so the arguments must keep this order: min and max
            // interval, latency, timeout, then min and max CE length. A platform without that
            // exact signature makes the call return false, and no permission check is made here.
            Method connectedLeUpdateMethod = BluetoothGatt.class.getDeclaredMethod("requestLeConnectionUpdate",
                new Class[]{int.class, int.class, int.class, int.class,int.class,int.class});
            connectedLeUpdateMethod.setAccessible(true);
            return (boolean) connectedLeUpdateMethod.invoke(mBluetoothGatt,new Object[]{minInterval,maxInterval,latency,timeout,minCeLength,maxCeLength});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
    /*
    *  设置配对的标志
    * */
    public static boolean setPairingConfirmation(BluetoothDevice device, boolean confirm) {
        try {
            Method setPairingConfirmation = null;
            // Unlike removeBond, this method and setPin invoke without any permission check.
            setPairingConfirmation = BluetoothDevice.class.getDeclaredMethod(
                    "setPairingConfirmation",
                    new Class[]{boolean.class});
            setPairingConfirmation.setAccessible(true);
            return (boolean) setPairingConfirmation.invoke(device, confirm);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
    /*
        *  设置配对的暗码
        * */
    public static boolean setPin(BluetoothDevice device, String pin) {
        try {
            Method setPin = null;
            setPin = BluetoothDevice.class.getDeclaredMethod(
                    "setPin",
                    new Class[]{byte[].class});
            setPin.setAccessible(true);
            // getBytes uses the platform default charset; a null pin throws NullPointerException,
            // which the catches below do not handle.
            return (boolean) setPin.invoke(device, pin.getBytes());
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
