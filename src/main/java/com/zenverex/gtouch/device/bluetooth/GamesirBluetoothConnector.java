/*
 * Connects to a Bluetooth gamepad on a background task, choosing between two paths. If the UUID is
 * the standard Serial Port Profile UUID, it opens one RFCOMM socket, retrying up to four attempts
 * and broadcasting progress. If not, it opens L2CAP control and interrupt channels on PSMs 17 and
 * 19, secure first and then insecure. Sockets come from a hidden BluetoothSocket constructor and
 * hidden BluetoothDevice methods, looked up once at class load. Both paths register the sockets on
 * the BluetoothInstance singleton's found device and stop discovery, and the static connected flag
 * is shared by every instance.
 */
package com.zenverex.gtouch.device.bluetooth;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.ParcelUuid;

import com.zenverex.gtouch.device.bluetooth.entity.FoundDevice;
import com.zenverex.gtouch.device.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * The task takes no parameters, reports no progress and returns no result, so execute() runs the
 * blocking connect calls on a worker thread.
 */
public class GamesirBluetoothConnector extends AsyncTask<Void, Void, Void> {
    /**
     * Each of the three reflective handles is null when the lookup failed, and the helpers that
     * use it then throw NoSuchMethodException.
     */
    private static final Method rfcommMethod;
    private static final Method insecureRfcommMethod;
    private static final Constructor<?> socketConstructor;
    /**
     * Static, so one connector's success or disconnect is seen by every other instance, including
     * the retry check in connectSpp.
     */
    private static boolean connected;
    private final BluetoothDevice device;
    private final String logTag = "GamesirBTConnector";
    public final static int INTERRUPT_PSM = 19;
    public final static int CONTROL_PSM = 17;
    /**
     * Assigned only by the SPP path once its socket is connected and stays null on the L2CAP path.
     */
    public SppGamepadDriver sppDriver;
    /**
     * Assigned only when the interrupt channel connects in connectChannels.
     */
    public OutputStream outputStream;
    private BluetoothSocket controlSocket;
    private BluetoothSocket interruptSocket;
    /**
     * Checked only when doInBackground starts, so cancel() cannot interrupt a connect already
     * under way.
     */
    private boolean cancelled = false;
    private UUID uuid;
    private Service service;
    private boolean isSppUuid = false;
    /**
     * Counts SPP attempts; doInBackground sets it to 1 and each failed attempt adds one.
     */
    private int retryCount = 0;
    private int port;
    private FoundDevice foundDevice;
    private boolean pending = false;

    static {
        Class[] intParamClass = new Class[]{Integer.TYPE};
        insecureRfcommMethod = findMethod(BluetoothDevice.class, "createInsecureRfcommSocket", intParamClass);
        rfcommMethod = findMethod(BluetoothDevice.class, "createRfcommSocket", intParamClass);

        // The two boolean arguments are the only difference between the secure and insecure socket
        // helpers; both pass L2CAP type 3, -1, the device, the port and a null ParcelUuid.
        socketConstructor = findConstructor(BluetoothSocket.class, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, BluetoothDevice.class, Integer.TYPE, ParcelUuid.class});
    }

    private InputStream inputStream;
    private OutputStream spareOutputStream;

    /**
     * The SPP test is an exact, case-sensitive string match made before parsing, so an uppercase
     * spelling of the same UUID leaves isSppUuid false and takes the L2CAP path. A malformed
     * string makes UUID.fromString throw.
     */
    public GamesirBluetoothConnector(FoundDevice foundDevice, String uuid, int port, Service service) {
        super();
        this.foundDevice = foundDevice;
        this.device = foundDevice.DEVICE;
        this.isSppUuid = uuid.equals("00001101-0000-1000-8000-00805f9b34fb");
        this.uuid = UUID.fromString(uuid);
        this.port = port;
        this.service = service;
        LogUtils.info(logTag, "new GamesirBTConnector");
    }

    /**
     * Masks the sign bits, e.g. (byte) 0xF0, which is -16, becomes 240.
     */
    public static int toUnsigned(byte value) {
        return value & 0xFF;
    }

    /**
     * Swallows every exception from the constructor helper and returns null instead, which the
     * insecure retry loop in connectChannels counts as a failed attempt.
     */
    private BluetoothSocket openInsecureSocket(int port) {
        BluetoothSocket temporary = null;
        logMessage(">>>>>>>>>>>>STARTING insecure LCAP socket on port: " + port);

        try {
            temporary = createInsecureSocketViaConstructor(port);
        } catch (Exception tryTwoException) {
            logMessage(">>>>>>>>>>>>ERROR establishing LCAP socket on port: " + port + " because: " + tryTwoException);
        }

        return temporary;
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * Unwraps InvocationTargetException so callers see the exception the platform method threw; a
     * cause that is an Error is not unwrapped and the wrapper is rethrown.
     */
    public BluetoothSocket createInsecureRfcommSocketViaReflection(int port) throws Exception {
        if (insecureRfcommMethod == null) {
            throw new NoSuchMethodException("createInsecureRfcommSocket");
        }

        try {
            return (BluetoothSocket) insecureRfcommMethod.invoke(this.device, port);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }

            throw e;
        }
    }

    public BluetoothSocket createSecureSocketViaConstructor(int port) throws Exception {
        if (socketConstructor == null) {
            throw new NoSuchMethodException("new BluetoothSocket");
        }

        try {
            // 3 is the L2CAP socket type
            return (BluetoothSocket) socketConstructor.newInstance(new Object[]{
                    3, -1, true, true, this.device, port, (ParcelUuid) null});
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }

            throw e;
        }
    }

    /**
     * Returns null until connectSpp has connected and built the driver.
     */
    public SppGamepadDriver getSppDriver() {
        if (sppDriver != null) {
            return sppDriver;
        }
        return null;
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * Reads up to 20 bytes from the control socket at offset 0 of a 128-byte buffer, then hands
     * them to probeController, which reads again from the same stream. Successful reads never
     * reset numTries, and the loop ends only on the eleventh exception. The first failure retries
     * at once, and failures two to ten sleep numTries times 100 ms, e.g. 300 ms after the third.
     */
    public void readLoop() {
        byte[] buffered = new byte[128];
        InputStream is;
        int numRead, numBuffered = 0, numTries = 0;
        boolean isReading = true;
        while (isReading) {
            try {
                is = controlSocket.getInputStream();
                numRead = is.read(buffered, 0, 20);

                numBuffered = probeController(buffered, numRead, is);
                // Clamps the count so a -1 end-of-stream result, or anything at or above 118,
                // which is the buffer length minus 10, is treated as nothing buffered.
                if (numBuffered < 0) numBuffered = 0;
                if (numBuffered >= (buffered.length - 10)) numBuffered = 0;

                if (numBuffered > 0 && numRead != numBuffered) {
                    System.arraycopy(buffered, numRead - numBuffered, buffered, 0, numBuffered);
                }
            } catch (Exception e) {
                numTries++;
                if (numTries > 10) {
                    logMessage("Error: " + e);
                    isReading = false;
                } else {
                    if (numTries > 1) {
                        try {
                            Thread.sleep(numTries * 100);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    public void stopDriver() {
        if (sppDriver != null) {
            sppDriver.pause();
        }
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Pauses and then resumes the same driver and does nothing when no driver exists.
     */
    public void restartParsing(Activity context) {
        this.stopDriver();
        if (sppDriver != null) {
            sppDriver.resume();
            LogUtils.error(logTag, "再次启动解析线程");
        }
    }

    public BluetoothSocket createRfcommSocketViaReflection(int port) throws Exception {
        if (rfcommMethod == null) {
            throw new NoSuchMethodException("createRfcommSocket");
        }

        try {
            return (BluetoothSocket) rfcommMethod.invoke(this.device, port);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }

            throw e;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (cancelled) {
            return null;
        }

        if (isSppUuid) {
            retryCount = 1;
            connectSpp();
        } else {
            connectChannels();
        }

        return null;
    }

    /**
     * Spins on the calling thread without sleeping until some other thread assigns controlSocket,
     * and does not return while it stays null.
     */
    public BluetoothSocket awaitControlSocket() {
        while (controlSocket == null) ;

        return controlSocket;
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws when it is unboxed.
     */
    public static void setConnected(Boolean c) {
        connected = c;
    }

    /**
     * getMethod sees only public methods, including inherited ones; any lookup failure yields
     * null.
     */
    private static Method findMethod(Class<?> linkClass, String methodName, Class<?>[] parameterTypes) {
        try {
            return linkClass.getMethod(methodName, parameterTypes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getDeclaredConstructor also finds non-public constructors, and setAccessible is needed so
     * newInstance may call one; any failure yields null.
     */
    private static Constructor<?> findConstructor(Class<?> linkClass, Class<?>[] parameterTypes) {
        try {
            Constructor<?> constructor = linkClass.getDeclaredConstructor(parameterTypes);
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }

            return constructor;
        } catch (Exception e) {
            return null;
        }
    }

    protected void connectSpp() {
        LogUtils.info(logTag, "L2cap_spp_connect_process");

        try {
            // connect() blocks until the RFCOMM link is up or throws, which sends control to the
            // retry handling below.
            controlSocket = device.createRfcommSocketToServiceRecord(uuid);
            controlSocket.connect();

            Boolean conn = true;
            connected = conn;


            {
                // An existing found device on the singleton is kept rather than replaced, but it
                // still receives this connector's sockets. On this path interruptSocket has not
                // been assigned, so null is stored.
                if (BluetoothInstance.getInstance().getFoundDevice() == null) {
                    BluetoothInstance.getInstance().setFoundDevice(foundDevice);
                }
                BluetoothInstance.getInstance().getFoundDevice().setControlSocket(controlSocket);
                BluetoothInstance.getInstance().getFoundDevice().setInterruptSocket(interruptSocket);

                BluetoothInstance.getInstance().cancelDiscovery();
                BluetoothInstance.getInstance().unregisterReceivers();
                // Receivers get the device address, its name and the BluetoothDevice itself under
                // the spp_success action.
                Intent intent = new Intent();
                intent.setAction("spp_success");
                intent.putExtra("connect_driver", device.getAddress());
                intent.putExtra("connect_name", device.getName());
                intent.putExtra("DEVICE", device);
                service.sendBroadcast(intent);
                SppGamepadDriver driver = null;
                driver = new SppGamepadDriver(device.getName(), controlSocket.getInputStream(), controlSocket.getOutputStream(), true
                        , service, device.getAddress());
                // The driver is stored before its thread starts, so getSppDriver and stopDriver
                // can reach it as soon as the thread is running.
                sppDriver = driver;
                Thread s = new Thread(driver);
                s.setName("spp thread");
                s.start();
            }
            LogUtils.info(logTag, "spp已经连接");
        } catch (Exception tryOneException) {
            tryOneException.printStackTrace();
            LogUtils.info(logTag, "Exception e" + retryCount + "次");

            // Trace: attempts with retryCount 1, 2 and 3 fail, broadcast counts 1 to 3 and retry
            // recursively. A failure at 4 sends the final broadcast, so there are at most four
            // attempts. If the static flag is already true, a failure is only logged.
            if (retryCount <= 3) {
                if (!connected) {
                    LogUtils.info(logTag, "Threadconnect尝试连接第" + retryCount + "次");
                    Intent intent = new Intent();
                    LogUtils.info(logTag, "connect尝试连接第" + retryCount + "次");
                    intent.setAction("blue_reconnect");
                    intent.putExtra("blue_reconnect_time", retryCount);
                    intent.putExtra("blue_connect_err", tryOneException.toString());
                    intent.putExtra("blue_mac", device.getAddress());
                    intent.putExtra("connect_name", device.getName());
                    service.sendBroadcast(intent);
                    // The failed socket is closed before the recursive call replaces it, and close
                    // errors are ignored.
                    if (controlSocket != null) {
                        try {
                            controlSocket.close();
                        } catch (IOException ignored) {
                        }
                    }
                    retryCount++;
                    connectSpp();
                }
            } else {
                // This final broadcast carries the count, 4 after the full sequence, but no
                // blue_connect_err text.
                Intent intent = new Intent();
                intent.setAction("blue_reconnect");
                intent.putExtra("blue_reconnect_time", retryCount);
                intent.putExtra("blue_mac", device.getAddress());
                intent.putExtra("connect_name", device.getName());
                service.sendBroadcast(intent);
            }
        }
    }

    /**
     * For names containing "Mojing", a 4-byte packet is sent before closing. If that write throws,
     * the error is logged and the socket is still closed.
     */
    public void disconnect() {
        try {
            if (controlSocket != null) {
                if (device.getName() != null && device.getName().contains("Mojing")) {
                    try {
                        controlSocket.getOutputStream().write(new byte[]{0x5a, 0x02, 0x0c, 0x02});
                    } catch (IOException e) {
                        LogUtils.error(logTag, "disconnect write failed: " + e);
                    }
                }
                // If close throws, the outer catch skips setConnected(false), and with no control
                // socket the flag is left unchanged.
                controlSocket.close();
                GamesirBluetoothConnector.setConnected(false);
            }
        } catch (IOException e) {
        }
    }

    /**
     * Besides storing the UUID, creates an insecure L2CAP socket on the interrupt PSM without
     * keeping or connecting it.
     */
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
        openInsecureSocket(INTERRUPT_PSM);
    }

    /**
     * Identical to the secure helper except both boolean constructor arguments are false.
     */
    public BluetoothSocket createInsecureSocketViaConstructor(int port) throws Exception {
        if (socketConstructor == null) {
            throw new NoSuchMethodException("new BluetoothSocket");
        }

        try {
            // 3 is the L2CAP socket type
            return (BluetoothSocket) socketConstructor.newInstance(new Object[]{
                    3, -1, false, false, this.device, port, (ParcelUuid) null});
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }

            throw e;
        }
    }

    /**
     * Secure control first. The insecure retries, up to 3, run whenever the secure control socket
     * did not connect. A secure socket that was created but failed to connect is closed first.
     */
    protected void connectChannels() {
        // Create the HID Control and Interrupt Sockets
        byte i = 0;
        logMessage("Trying to connect to HIDP_CONTROL_CHANNEL ");

        // Also decides the security of the interrupt channel below.
        boolean connectedSecurlyToControl = false;

        try {
            logMessage(" =========== TRYING TO CONNECT TO LCAP Socket 17 SECURELY ===========");
            controlSocket = createSecureSocketViaConstructor(GamesirBluetoothConnector.CONTROL_PSM);
            controlSocket.connect();
            connectedSecurlyToControl = true;
        } catch (Exception tryOneException) {
            logMessage("[ERROR] Establishing SECURE LCAP socket on port " + GamesirBluetoothConnector.CONTROL_PSM + " because: " + tryOneException);
        }

        if (!connectedSecurlyToControl) {
            // A socket may have been created before connect() threw, so it is closed before the
            // insecure attempts replace it.
            if (controlSocket != null) {
                try {
                    controlSocket.close();
                } catch (IOException ignored) {
                }
            }
            // Up to three attempts; a null socket from openInsecureSocket or an IOException from
            // connect each cost one, e.g. null, IOException, null ends the loop with controlSocket
            // null.
            while (i < 3) {
                try {
                    logMessage(" =========== TRYING TO CONNECT TO LCAP Socket 17 INSECURELY ===========");
                    controlSocket = openInsecureSocket(GamesirBluetoothConnector.CONTROL_PSM);
                    if (controlSocket == null) {
                        ++i;
                        continue;
                    }
                    controlSocket.connect();
                    break;
                } catch (IOException ioe) {
                    logMessage("[ERROR] Establishing INSECURE LCAP socket on port " + GamesirBluetoothConnector.CONTROL_PSM + " because: " + ioe);
                    ++i;
                }
            }
        }

        // Now try the interrupt channel
        try {
            // The interrupt channel tries once, using the same security that the control channel
            // ended with.
            logMessage("Trying to connect to HIDP_INTERRUPT_CHANNEL " + (connectedSecurlyToControl ? "SECURE" : "INSECURE"));
            if (connectedSecurlyToControl) {
                interruptSocket = createSecureSocketViaConstructor(GamesirBluetoothConnector.INTERRUPT_PSM);
            } else {
                interruptSocket = createInsecureSocketViaConstructor(GamesirBluetoothConnector.INTERRUPT_PSM);
            }

            interruptSocket.connect();
            outputStream = interruptSocket.getOutputStream();

            logMessage(
                    "_________________________________CONNECTION SUCCESFUL_____________________________________");

        } catch (Exception e) {
            logMessage("[ERROR] Establishing " + (connectedSecurlyToControl ? "SECURE" : "INSECURE") + " LCAP socket on port " + GamesirBluetoothConnector.INTERRUPT_PSM
                    + " because: " + e);

        }

        logMessage(" ++ Starting the Driver Translator *******");
        // Registration and the discovery and receiver teardown run whether or not either channel
        // connected, so null or unconnected sockets may be stored.
        if (BluetoothInstance.getInstance().getFoundDevice() == null) {
            BluetoothInstance.getInstance().setFoundDevice(foundDevice);
        }
        BluetoothInstance.getInstance().getFoundDevice().setControlSocket(controlSocket);
        BluetoothInstance.getInstance().getFoundDevice().setInterruptSocket(interruptSocket);

        BluetoothInstance.getInstance().cancelDiscovery();
        BluetoothInstance.getInstance().unregisterReceivers();
    }

    public void logMessage(final String message) {
        Thread t = new Thread() {
            @Override
            public void run() {
            }
        };

        t.run();
    }

    /**
     * Converts byte by byte with toUnsigned, e.g. {-1, 5} becomes {255, 5}; a null array throws.
     */
    public static int[] toUnsignedArray(byte[] bytes) {
        int[] out = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = toUnsigned(bytes[i]);
        }

        return out;
    }
    /**
     * Reads one more chunk of up to 26 bytes from the stream into its own buffer and returns
     * numRead unchanged, so readLoop's count equals its own read result. An IOException is printed
     * and numRead is still returned.
     */
    protected int probeController(byte[] data, int numRead, InputStream is) {
        int[] unsignedData = GamesirBluetoothConnector.toUnsignedArray(data);

        try {
            byte[] out = new byte[25 + 1];
            out[0] = 0x11;
            String outString = "0x11,";
            for (int i = 1; i <= 25; i++) {
                out[i] = (byte) (i);

                outString += out[i] + ",";
            }

            String digitString = "";

            logMessage("Writing command: " + "0x10");
            byte[] readBuffer = new byte[out.length];
            // Blocks until the stream delivers data, which delays readLoop's next read by one
            // extra stream read per pass.
            int numBytesRead = is.read(readBuffer);
            for (int i = 0; i <= 25; i++) {
                digitString += toUnsigned(readBuffer[i]) + ",";
            }
            logMessage("Reading input. Num read: " + numBytesRead + " " + "data: "
                    + digitString);

        } catch (IOException ioe) {
            logMessage("Testing write to full controller failed");
            ioe.printStackTrace();
        }
        return numRead;
    }
}
