/*
 * Polls a kernel sysfs node every 500 ms on its own HandlerThread and reports a dock connection
 * flag to one registered listener. The single instance is built when the class loads, and its
 * constructor starts the thread. startMonitoring stores the listener, starts one self-repeating
 * poll and replays the last state read. Each poll parses the node, stores the result in
 * lastConnected and calls the listener. stopMonitoring drops the listener and every queued post.
 * lastConnected is written on the handler thread and read by whichever thread calls
 * startMonitoring.
 */
package cn.dradaria.device.bluetooth.box;

import android.os.Handler;
import android.os.HandlerThread;

import cn.dradaria.baseres.utils.NeoLog;

import java.io.File;
import java.io.FileReader;

public class Red2ConnectStateManager {

    private static final String DETECTION_PATH = "/sys/kernel/usb_enhance/dock2_detection";
    private static final int POLL_INTERVAL_MS = 500;
    /**
     * Eager singleton, so the HandlerThread starts on first class use even if monitoring never
     * begins.
     */
    private static final Red2ConnectStateManager INSTANCE = new Red2ConnectStateManager();
    HandlerThread thread = null;
    Handler handler = null;
    Boolean lastConnected = null;
    private ConnectStateChangeListener listener;

    /**
     * Reposts itself after each check, so one post starts an endless 500 ms chain;
     * checkConnectState catches its own exceptions, so a failed read does not end the chain.
     */
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            checkConnectState();
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    private Red2ConnectStateManager() {
        thread = new HandlerThread("loopRed2Connect");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static Red2ConnectStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * 检查 dock2 连接检测节点文件是否存在。
     * <p>
     * 调用方可在启动 {@link Red2ConnectStateManager#startMonitoring}
     * 前调用本方法进行前置校验。
     *
     * @return true 表示检测节点文件存在；
     * false 表示文件不存在。
     */
    public static boolean isDetectionSupported() {
        return new File(DETECTION_PATH).exists();
    }

    /**
     * Returns false without touching lastConnected or the listener when the node is missing, the
     * read yields nothing or an exception occurs; otherwise the listener fires on every successful
     * read, not only when the value changes.
     */
    public boolean checkConnectState() {
        File file = new File(DETECTION_PATH);
        try {
            if (file.exists()) {
                String result;
                boolean connect = false;
                try (FileReader reader = new FileReader(file)) {
                    char[] buffer = new char[2];
                    int length = reader.read(buffer);
                    if (length > 0) {
                        result = new String(buffer);
                        // 节点内容包含 "1" 表示已连接
                        if (result.contains("1")) {
                            connect = true;
                        } else if (result.contains("0")) {
                            connect = false;
                        }
                        lastConnected = connect;
                        if (listener != null) {
                            listener.onConnectChange(connect);

                            NeoLog.debug("ExternDeviceManager", "lsm onConnectChange  Red2ConnectStateManager isConnected result = " + result + "  mLastConnectedState = " + lastConnected);
                        }
                        NeoLog.debug("ExternDeviceManager", "lsm Red2ConnectStateManager isConnected result = " + result + " connect == " + connect + " mLastConnectedState = " + lastConnected);
                        return connect;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 启动连接状态轮询监控。
     * <p>
     * 该方法将注册监听器，并启动定时轮询，定期读取检测节点以获取最新连接状态。
     * 若已有上次读取到的状态，则立即通过 {@link ConnectStateChangeListener} 回调通知外部。
     *
     * @param listener 连接状态变化监听器，不能为 null。
     */
    public void startMonitoring(ConnectStateChangeListener listener) {
        this.listener = listener;
        // Removing first keeps a single chain across repeated calls; the first poll runs after 500
        // ms, but the replay below runs at once on the caller's thread.
        handler.removeCallbacks(pollTask);
        handler.postDelayed(pollTask, POLL_INTERVAL_MS);
        if (lastConnected != null) {
            listener.onConnectChange(lastConnected);
        }
    }

    /**
     * 停止连接状态轮询监控。
     * <p>
     * 移除所有定时轮询任务和监听器引用。
     * 调用后将不再触发 {@link ConnectStateChangeListener#onConnectChange(boolean)} 回调。
     */
    public void stopMonitoring() {
        listener = null;
        // Clears every pending post on this handler; the HandlerThread keeps running, so a later
        // startMonitoring resumes polling.
        handler.removeCallbacksAndMessages(null);
    }

    public interface ConnectStateChangeListener {
        void onConnectChange(boolean isConnected);
    }
}
