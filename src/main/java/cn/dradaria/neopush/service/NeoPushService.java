package cn.dradaria.neopush.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.dradaria.neopush.PackageChangeReceiver;
import cn.dradaria.neopush.AdPackages;
import cn.dradaria.neopush.commons.BuildConfig;
import cn.dradaria.neopush.commons.InstallUtil;
import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.commons.NeoPushSocketManager;
import cn.dradaria.neopush.commons.NeoPushUtils;
import cn.dradaria.neopush.commons.NetworkUtil;
import cn.dradaria.neopush.commons.PushNotifier;
import cn.dradaria.neopush.configuration.WakeupConfigManager;
import cn.dradaria.neopush.database.MessageDbHelper;
import cn.dradaria.neopush.protocol.model.Packet;
import cn.dradaria.neopush.protocol.model.PushConfig;
import cn.dradaria.neopush.protocol.model.message.ActiveMessage;
import cn.dradaria.neopush.protocol.model.message.ClickMessage;
import cn.dradaria.neopush.protocol.model.message.ClickReportMessage;
import cn.dradaria.neopush.protocol.model.message.DeleteMessage;
import cn.dradaria.neopush.protocol.model.message.DeviceMessages;
import cn.dradaria.neopush.protocol.model.message.MessageContent;
import cn.dradaria.neopush.protocol.model.message.MessageIdRequest;
import cn.dradaria.neopush.protocol.model.message.MsgDplContent;
import cn.dradaria.neopush.protocol.model.message.PushMessages2;
import cn.dradaria.neopush.protocol.model.message.ServerMessages;
import cn.dradaria.neopush.protocol.model.message.StateMessage;
import cn.dradaria.neopush.receiver.GameRuningReceiver;
import cn.dradaria.neopush.receiver.NetWorkStatusReceiver;
import cn.dradaria.neopush.receiver.PackageStatusReceiver;
import cn.dradaria.neopush.receiver.PhoneScreenStatusReceiver;
import cn.dradaria.neopush.sdk.PushMessage;
import cn.dradaria.neopush.sdk.PushPreferences;
import cn.dradaria.neopush.service.aidl.IMessageService;
import cn.dradaria.neopush.service.aidl.IPushService;
import cn.dradaria.neopush.service.aidl.IPushService.Stub;
import cn.dradaria.neopush.timers.PingTimer;
import pingcheck.PingCheckManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 推送服务：维护长连接心跳，处理系统广播与客户端命令
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NeoPushService extends Service {
    public static final HashMap<String, Object> REGISTER_INFO = new HashMap<String, Object>();
    public static final int MESSAGE_TYPE_1 = 1;
    public static final int MESSAGE_TYPE_2 = 2;
    public static final int MESSAGE_TYPE_3 = 3;
    public static final int MESSAGE_TYPE_4 = 4;
    public static final int MESSAGE_TYPE_5 = 5;
    public static final int MESSAGE_TYPE_6 = 6;
    public static final int MESSAGE_TYPE_7 = 7;
    public static final int MESSAGE_TYPE_8 = 8;
    public static final int MESSAGE_TYPE_9 = 9;
    public static final int MESSAGE_TYPE_10 = 10;
    public static final int MESSAGE_TYPE_11 = 11;
    public static final int MESSAGE_TYPE_12 = 12;
    public static final int MESSAGE_TYPE_13 = 13;
    public static final int MESSAGE_TYPE_14 = 14;
    public static final int MESSAGE_TYPE_15 = 15;
    public static final int MESSAGE_TYPE_16 = 16;
    public static final int MESSAGE_TYPE_17 = 17;
    public static final int MESSAGE_TYPE_18 = 18;
    public static final int MESSAGE_TYPE_19 = 19;
    static final int MSG_WHAT_RESUMED = 0x000007d1;
    static final int MSG_WHAT_PAUSED = 0x000007d2;
    static final int MSG_WHAT_START_APP = 0x00000834;
    static final int MSG_WHAT_STOP_APP = 0x00000835;
    static final String NUBIA_SYS_STATE_CLASS = "android.app.NubiaSysState";
    static final String REGISTER_RECEIVER_HANDLER_NAME = "registerReceiverHandler";
    static final String UNREGISTER_RECEIVER_NAME = "unregisterReceiver";
    static final String EXTRA_PACKAGE_NAME = "packageName";
    static final String EXTRA_ACTIVITY_NAME = "activityName";
    static final int MSG_WHAT_2003 = 0x000007d3;
    static final int MSG_WHAT_2000 = 0x000007d0;
    private static boolean reCreate = true;
    private static List<HashMap> notifyMessages = new ArrayList<HashMap>();
    static long startTime = 0;
    static long reconnectTime = 0;
    String lastPackageName;
    //开启一个线程处理监听网络、解注册的广播
    HandlerThread broadcastThread;
    PingTask pingTask;
    long lastRegisterTime = 0;
    long lastNetworkType = -1;
    long netChangeDelay = 1200;
    long packageChangeDelay = 1500;
    boolean ignoreNextConnectivity = false;
    //线程池
    ExecutorService executor;
    private Handler sysStateHandler;
    private Method registerMethod;
    private Method unregisterMethod;
    private Object sysStateObject;
    private List<Object> pendingPackages = new ArrayList<Object>();
    //下载的包对应关系
    private Map<Long, String> downloadPaths = new HashMap<Long, String>();
    Handler sdkPingTimeoutHandler;
    Handler userPresentHandler;
    Handler workHandler;
    //重连超时后按退避时间重新调度心跳
    Handler pingTimeoutHandler;
    //心跳回包超时处理
    Handler pingResponseHandler;
    //连接恢复后调整心跳间隔
    Handler reconnectHandler;
    Handler receiverHandler;
    //亮屏标志位
    boolean screenOn = true;
    //源消息查询数据库第一次
    boolean firstQuery = true;
    int queryRetryCount = 0;
    long queryRetrySkips = 0;
    private BroadcastReceiver downloadReceiver = new DownLoadBroadcastReceiver();
    long sdkBindStartTime = 0;
    HashMap<Long, Integer> notifyCounts = new HashMap<Long, Integer>();
    boolean reconnectPending = false;
    boolean pingAcked = false;
    long lastOvertime = 0;
    boolean networkRecovering = false;
    Timer pingTimer;
    //心跳超时重连次数
    int reconnectCount = 0;
    //心跳状态
    boolean pingInProgress = false;
    boolean sdkPingPending = false;
    //连接状态
    boolean connected = false;
    private int initRetries = 0;
    private boolean isRunActivity = false;
    private boolean sysStateRegistered = false;
    //定时任务
    TimeTickTask timeTickTask = null;
    //Timer定时任务
    Timer timeTickTimer;
    private IBinder binder;
    PhoneScreenStatusReceiver screenReceiver;
    NetWorkStatusReceiver netReceiver;
    PackageStatusReceiver packageReceiver;
    GameRuningReceiver gameReceiver;


    public NeoPushService() {
        //开启一个线程做广播处理
        broadcastThread = new HandlerThread("DealBroadCastThread");
        //初始化心跳Timer
        pingTimer = new Timer();
        //初始化定时任务Timer
        timeTickTimer = new Timer();
        //
        pingTimeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //将连接状态置为false
                connected = false;
                //任务不为空的话，释放任务资源
                if (null != pingTask) {
                    pingTask.cancel();
                }
                //对心跳Task重新实例化
                pingTask = new PingTask();
                //实例化心跳计时器
                if (pingTimer == null) {
                    pingTimer = new Timer();
                }
                try {
                    //在退避情况下建立新的心跳任务
                    pingTimer.schedule(pingTask, getBackoffDelay(reconnectCount));
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        };

        //
        pingResponseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (pingAcked || !connected) {
                    //验证包也超时，删除回调，准备重连
                    pingAcked = false;
                    pingTimeoutHandler.removeCallbacksAndMessages(null);
                    sdkPingTimeoutHandler.removeCallbacksAndMessages(null);
                    pingInProgress = false;
                    if (reconnectCount == 0) {
                        //重连标识取反
                        reconnectPending = false;
                        //检查是否在网络发生变化前是否为自动连接
                        if (PushConfig.getInstance().isAutoConnect()) {
                            PushConfig.getInstance().setDebugMode(true);
                            if (PushConfig.getInstance().getHeartbeatInterval() > PushConfig.getInstance().getReconnectDelay()) {
                                long currentTime = System.currentTimeMillis();
                                if (networkRecovering) {
                                    if (currentTime - lastOvertime < PushConfig.getInstance().getMaxInterval()) {
                                        reconnectPending = true;
                                        PushConfig.getInstance().setHeartbeatInterval(PushConfig.getInstance().getHeartbeatInterval() - PushConfig.getInstance().getRetryInterval());
                                        Logger.logInfoWithTag("PushTrace", "上次超时距离本次超时小于1小时，调整时间为" + PushConfig.getInstance().getHeartbeatInterval());
                                    } else {
                                        Logger.logInfoWithTag("PushTrace", "上次超时距离本次超时大于1小时，不调整时间");
                                    }
                                    lastOvertime = currentTime;
                                } else {
                                    lastOvertime = 0;
                                    PushConfig.getInstance().setHeartbeatInterval(PushConfig.getInstance().getHeartbeatInterval() - PushConfig.getInstance().getRetryInterval());
                                    reconnectPending = true;
                                }
                            } else {
                                PushConfig.getInstance().setHeartbeatInterval(PushConfig.getInstance().getReconnectDelay());
                                PushConfig.getInstance().setDebugMode(false);
                                lastOvertime = 0;
                                networkRecovering = false;
                                reconnectPending = true;
                            }
                            Logger.logInfoWithTag("PushTrace", "超时了,网络正常情况下超时！下次时间  " + PushConfig.getInstance().getHeartbeatInterval());
                        } else {
                            //先标识自动重连，然后各种归位
                            PushConfig.getInstance().setAutoConnect(true);
                            PushConfig.getInstance().setDebugMode(false);
                            PushConfig.getInstance().setHeartbeatInterval(PushConfig.getInstance().getReconnectDelay());
                            networkRecovering = false;
                            reconnectPending = true;
                            lastOvertime = 0;
                            Logger.logInfoWithTag("PushTrace", "上次网络断了，这次又超时回到初始时间  " + PushConfig.getInstance().getHeartbeatInterval());
                        }
                    } else if (reconnectCount == 2 && !reconnectPending) {
                        //重连两次后缩短心跳间隔
                        PushConfig.getInstance().setHeartbeatInterval(PushConfig.getInstance().getHeartbeatInterval() - PushConfig.getInstance().getRetryInterval());
                        Logger.logInfoWithTag("PushTrace", "重连超过两次，调整时间为" + PushConfig.getInstance().getHeartbeatInterval());
                    }
                    //开启一个线程去执行正式的重连
                    new Thread(new Runnable() {
                        public void run() {
                            Log.i("NotifyLog", "ping by push time out,reconnect");
                            NeoPushSocketManager.INSTANCE.reconnect(getApplicationContext());
                        }
                    }).start();
                    pingTimeoutHandler.sendMessageDelayed(pingTimeoutHandler.obtainMessage(), 8000);
                    Logger.logInfoWithTag("PushTrace", "重连次数" + reconnectCount);
                    reconnectCount++;
                } else {
                    //首次超时：稍后再发送一次验证包
                    Logger.logInfoWithTag("PushTrace", PushConfig.getInstance().getPushInterval() + "后发送验证包！");
                    if (null != pingTask) {
                        pingTask.cancel();
                    }
                    pingTask = new PingTask();
                    if (pingTimer == null) {
                        pingTimer = new Timer();
                    }
                    try {
                        pingTimer.schedule(pingTask, PushConfig.getInstance().getPushInterval());
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    pingAcked = true;
                }
            }
        };
        reconnectHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 连接恢复
                connected = true;
                pingAcked = false;
                reconnectCount = 0;
                pingInProgress = false;
                pingResponseHandler.removeCallbacksAndMessages(null);
                pingTimeoutHandler.removeCallbacksAndMessages(null);
                if (PushConfig.getInstance().isAutoConnect()) {
                    if (PushConfig.getInstance().isDebugMode()) {
                        //上次超时：保持心跳间隔不变
                        networkRecovering = true;
                        Logger.logInfoWithTag("PushTrace", "上次超时了，现在连接正常下次时间不变  " + PushConfig.getInstance().getHeartbeatInterval());
                        if (null != pingTask) {
                            pingTask.cancel();
                        }
                        if (pingTimer == null) {
                            pingTimer = new Timer();
                        }
                        pingTask = new PingTask();
                        try {
                            pingTimer.schedule(pingTask, PushConfig.getInstance().getHeartbeatInterval());
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //上次未超时：间隔未达上限时增加心跳间隔
                        PushConfig.getInstance().setAutoConnect(true);
                        PushConfig.getInstance().setDebugMode(false);
                        if (PushConfig.getInstance().getLongInterval() - PushConfig.getInstance().getHeartbeatInterval() >= PushConfig.getInstance().getShortInterval()) {
                            PushConfig.getInstance().setHeartbeatInterval(PushConfig.getInstance().getHeartbeatInterval() + PushConfig.getInstance().getShortInterval());
                            networkRecovering = false;
                            lastOvertime = 0;
                        } else {
                            networkRecovering = true;
                        }
                        Logger.logInfoWithTag("PushTrace", "上次没超时了，现在连接正常下次时间  " + PushConfig.getInstance().getHeartbeatInterval());
                        if (null != pingTask) {
                            pingTask.cancel();
                        }
                        pingTask = new PingTask();
                        if (pingTimer == null) {
                            pingTimer = new Timer();
                        }
                        try {
                            pingTimer.schedule(pingTask, PushConfig.getInstance().getHeartbeatInterval());
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    //上次网络断了，这次连接正常
                    //先标识可以使用自动连接
                    PushConfig.getInstance().setAutoConnect(true);
                    PushConfig.getInstance().setDebugMode(false);
                    //间隔未达上限时增加心跳间隔
                    if (PushConfig.getInstance().getLongInterval() - PushConfig.getInstance().getHeartbeatInterval() >= PushConfig.getInstance().getShortInterval()) {
                        PushConfig.getInstance().setHeartbeatInterval(PushConfig.getInstance().getHeartbeatInterval() + PushConfig.getInstance().getShortInterval());
                        networkRecovering = false;
                        lastOvertime = 0;
                    } else {
                        networkRecovering = true;
                    }
                    Logger.logInfoWithTag("PushTrace", "上次网络断了！，现在连接正常下次时间  " + PushConfig.getInstance().getHeartbeatInterval());
                    if (null != pingTask) {
                        pingTask.cancel();
                    }
                    pingTask = new PingTask();
                    if (pingTimer == null) {
                        pingTimer = new Timer();
                    }
                    try {
                        pingTimer.schedule(pingTask, PushConfig.getInstance().getHeartbeatInterval());
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // sdk 触发的 ping 超时后重连
        sdkPingTimeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sdkPingPending = false;
                Log.i("NotifyLog", "ping by sdk fail begin reconnect");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Context context = getApplicationContext();
                        boolean networkAvaliable = NetworkUtil.isNetworkAvailable(context);
                        int networkType = NetworkUtil.getNetworkType(context);
                        if (!networkAvaliable || networkType == 2){
                            return ;
                        }
                        try {
                            if (("cn.dradaria.neopush".equals(context.getPackageName())
                                ||
                                (!NeoPushUtils.shouldUseNubiaPush(context)
                                &&
                                !"cn.dradaria.neopush".equals(context.getPackageName())))
                                &&
                                NeoPushUtils.isScreenOn(context)) {
                                startReconnectService(context);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }).start();
            }
        };

        userPresentHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (null != sdkPingTimeoutHandler) {
                    sdkPingTimeoutHandler.removeCallbacksAndMessages(null);
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Context context = getApplicationContext();

                        boolean networkAvaliable = NetworkUtil.isNetworkAvailable(context);
                        int networkType = NetworkUtil.getNetworkType(context);

                        if (!networkAvaliable || networkType == 2) {
                            return;
                        }

                        try {
                            if (("cn.dradaria.neopush".equals(context.getPackageName())
                                    ||
                                    (!NeoPushUtils.shouldUseNubiaPush(context)
                                            &&
                                            !"cn.dradaria.neopush".equals(context.getPackageName())))
                                    &&
                                    NeoPushUtils.isScreenOn(context)) {
                                startReconnectService(context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        };

        workHandler = null;
        //定时心跳触发任务
        pingTask = null;
        // binder to app sdk
        binder = new ServiceBinder(this);
        //各种receiver初始化，包括亮屏 联网 应用 游戏
        screenReceiver = new PhoneScreenStatusReceiver();
        netReceiver = new NetWorkStatusReceiver();
        packageReceiver = new PackageStatusReceiver();
        gameReceiver = new GameRuningReceiver();
    }


    private void dispatchCommand(Context context, String packageName, String command, String action, String uri, String className, Bundle extra) {
        try {
            Intent intent = null;
            if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(action) && !"sendBroadcast".equals(command)) {
                Uri dateUri = Uri.parse(uri);
                intent = new Intent(action, dateUri);
            } else if (!TextUtils.isEmpty(action)) {
                intent = new Intent();
                if ("startService".equals(command)) {
                    intent = new Intent(action);
                } else {
                    intent.setAction(action);
                }
            }

            if (!TextUtils.isEmpty(className) && !"sendBroadcast".equals(command)) {
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClassName(packageName, className);
            }

            if (!TextUtils.isEmpty(packageName) && !"sendBroadcast".equals(command)) {
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setPackage(packageName);
            }

            if (intent != null && extra != null) {
                intent.putExtras(extra);
            }

            if ("startService".equals(command) && intent != null) {
                context.startService(intent);
            } else if ("startActivity".equals(command) && intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if ("sendBroadcast".equals(command) && intent != null) {
                if (!TextUtils.isEmpty(uri)) {
                    intent.setData(Uri.parse(uri));
                }
                Logger.logInfoWithTag("PushTrace", "send broadcast action " + action);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 处理系统广播：亮灭屏、解锁、网络变化、TIME_TICK 与游戏模式
    private void handleBroadcast(Context context, Intent intent) {
        String action = intent.getAction();

        // 亮屏：恢复定时心跳
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            screenOn = true;

            try {
                ignoreNextConnectivity = true;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

                registerReceiver(netReceiver, intentFilter, null, receiverHandler);
            } catch (Exception e) {
            }

            // 停止 Ping 闹钟并重启定时任务
            stopPingAlarm(context);
            NeoPushSocketManager mManager = NeoPushSocketManager.INSTANCE;
            mManager.setCurrentBeatHeartStyle("BEAT_HEART_BY_TIMER");
            boolean networkAvaliable = NetworkUtil.isNetworkAvailable(context);
            int networkType = NetworkUtil.getNetworkType(context);

            if (networkAvaliable && networkType != 2) {
                resetPingSchedule(false);
            }

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 灭屏 取消定时心跳，改用闹钟
            screenOn = false;
            Logger.logInfoWithTag("PushState", "ACTION_SCREEN_OFF");
            try {
                unregisterReceiver(netReceiver);
            } catch (Exception e) {
            }
            if (null != userPresentHandler) {
                userPresentHandler.removeCallbacksAndMessages(null);
            }

            stopPingSchedule();
            NeoPushSocketManager mManager = NeoPushSocketManager.INSTANCE;
            mManager.setCurrentBeatHeartStyle("BEAT_HEART_BY_ALARM");
            if (NetworkUtil.isWifiConnected(getApplicationContext()) ||
                    NetworkUtil.isMobileConnected(getApplicationContext())) {
                startPingAlarm();
            }
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            Logger.logInfoWithTag("PushState", "ACTION_USER_PRESENT");
            if (null != userPresentHandler) {
                userPresentHandler.removeCallbacksAndMessages(null);
                userPresentHandler.sendMessageDelayed(userPresentHandler.obtainMessage(), 5000);
            }
            if ("cn.dradaria.neopush".equals(context.getPackageName())) {
                // PushApplication.updateConfiguration(): the push host app's own configuration fetch; that
                // Application is not part of this app.
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = null;
            if (connectivityManager != null) {
                info = connectivityManager.getActiveNetworkInfo();
            }
            if (info == null || !info.isAvailable()) {
                Log.i("NotifyLog", "net disconnect");
                // set connect flag is false
                PushConfig.getInstance().setAutoConnect(false);
                lastNetworkType = -1;
                stopPingSchedule();
                try {
                    if (("cn.dradaria.neopush".equals(context.getPackageName())
                            ||
                            (!NeoPushUtils.shouldUseNubiaPush(context)
                                    &&
                                    !"cn.dradaria.neopush".equals(context.getPackageName())))
                            && NeoPushUtils.isScreenOn(context)) {
                        startReconnectService(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else {
                // 处理2G网络下不连接推送进程
                int subTye = info.getSubtype();
                if (subTye == TelephonyManager.NETWORK_TYPE_CDMA ||
                        subTye == TelephonyManager.NETWORK_TYPE_GPRS ||
                        subTye == TelephonyManager.NETWORK_TYPE_EDGE ||
                        subTye == TelephonyManager.NETWORK_TYPE_IDEN ||
                        subTye == TelephonyManager.NETWORK_TYPE_1xRTT) {
                    PushConfig.getInstance().setAutoConnect(false);
                    lastNetworkType = -1;
                    stopPingSchedule();
                    return;
                }

                //  设置自动连接的flag为false
                PushConfig.getInstance().setAutoConnect(false);
                // connect success
                Log.i("NotifyLog", "net connect");

                try {
                    NeoPushSocketManager mManager = NeoPushSocketManager.INSTANCE;
                    if ("BEAT_HEART_BY_TIMER".equals(mManager.getCurrentBeatHeartStyle())) {
                        resetPingSchedule(false);
                    }
                    if ("cn.dradaria.neopush".equals(context.getPackageName())
                            ||
                            (!NeoPushUtils.shouldUseNubiaPush(context)
                                    &&
                                    !"cn.dradaria.neopush".equals(context.getPackageName()))
                                    &&
                                    (!NeoPushUtils.shouldUseZteAliveUpdate(context)
                                            &&
                                            !(NeoPushUtils.shouldUseZtePush(context)))) {
                        if (NeoPushUtils.isScreenOn(context)) {
                            if (System.currentTimeMillis() - getStartTime() > 2000) {
                                if (lastNetworkType != info.getType()
                                        ||
                                        (info.getType() == ConnectivityManager.TYPE_WIFI)
                                        ||
                                        !NeoPushSocketManager.INSTANCE.isConnect()) {
                                    lastNetworkType = info.getType();
                                    startReconnectService(context);
                                    notifyNetChange(context);
                                }
                            }
                        }
                        ArrayList<String> packages = AdPackages.getUnregisteredPackages();
                        if (packages != null && packages.size() > 0) {
                            for (int i = 0; i < packages.size(); i++) {
                                AdPackages.registerUnrealPackage(packages.get(i), BuildConfig.isTestEnvironment());
                            }
                        }
                    }
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        Logger.logInfoWithTag("PushTrace", "kill by man" + e.getMessage().toString());
                    }
                }
            }
        } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            // 记录检查升级时间
            if (context.getPackageName() != null && context.getPackageName().equals("cn.dradaria.neopush")) {
                checkUpgrade(context);
            }

            try {
                if (NeoPushUtils.isCrashUploaded(context)) {
                    if (1 == NetworkUtil.getNetworkType(context)) {
                        NeoPushUtils.uploadCrashLogs(context, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean needQuery = false;
            if (null != notifyMessages && notifyMessages.size() > 0) {
                for (int i = 0; i < notifyMessages.size(); i++) {
                    HashMap hashtemp = notifyMessages.get(i);
                    long showTime = (Long) hashtemp.get("showtime");
                    long overTime = (Long) hashtemp.get("overtime");
                    if ((showTime - System.currentTimeMillis() / 1000 < 60
                            && overTime >= System.currentTimeMillis() / 1000)) {
                        needQuery = true;
                        break;
                    }
                }
            }
            SharedPreferences sp_extra = getApplicationContext().getSharedPreferences("nubiapush_extra", Context.MODE_PRIVATE);
            long tmpNormalQueryTime = sp_extra.getLong("QUERY_DATABASE_NORMAL_TIME", 0L);
            long tmpFlagQueryTime = sp_extra.getLong("QUERY_DATABASE_FLAG_TIME", 0L);
            if (!needQuery && !firstQuery) {
                if ((System.currentTimeMillis() - tmpNormalQueryTime) < (180 * 60 * 1000L)
                        && (System.currentTimeMillis() - tmpFlagQueryTime) < (480 * 60 * 1000L)) {
                    return;
                }
            }

            if (firstQuery) {
                if (queryRetryCount == 0 && queryRetrySkips < 4) {
                    queryRetryCount++;
                    queryRetrySkips++;
                    return;
                }
            }
            queryRetrySkips = 0;
            boolean needForce = false;
            if ((System.currentTimeMillis() - tmpFlagQueryTime) > (480 * 60 * 1000L)) {
                needForce = true;
            }

            if (notifyMessages != null) {
                notifyMessages.clear();
            }

            Logger.logInfoWithTag("PushTrace", "QueryDatabase");
            Bundle bundles;
            if (needForce) {
                bundles = MessageDbHelper.getUnnotifiedMessages(context, true);
                SharedPreferences sp = getApplicationContext().getSharedPreferences("nubiapush_extra", Context.MODE_PRIVATE);
                SharedPreferences.Editor spe = sp.edit();
                spe.putLong("QUERY_DATABASE_FLAG_TIME", System.currentTimeMillis());
                spe.apply();
            } else {
                bundles = MessageDbHelper.getUnnotifiedMessages(context, false);
                SharedPreferences sp = getApplicationContext().getSharedPreferences("nubiapush_extra", Context.MODE_PRIVATE);
                SharedPreferences.Editor spe = sp.edit();
                spe.putLong("QUERY_DATABASE_NORMAL_TIME", System.currentTimeMillis());
                spe.apply();
            }

            if (bundles != null) {
                Set<String> lists = bundles.keySet();
                if (lists != null) {
                    for (String lk : lists) {
                        Bundle bundle = (Bundle) bundles.get(lk);
                        if (null != notifyMessages && null != bundle) {
                            HashMap hashTemp = new HashMap<String, Long>();
                            hashTemp.put("showtime", bundle.getLong("notify_time"));
                            hashTemp.put("overtime", bundle.getLong("overdate_time"));
                            notifyMessages.add(hashTemp);
                        }
                        if (bundle == null || !(bundle.getLong("notify_time") - System.currentTimeMillis() / 1000 < 60)
                                || !(bundle.getLong("overdate_time") >= System.currentTimeMillis() / 1000)) {
                            continue;
                        }

                        MessageContent message = PushMessage.toProtocolMessage(bundle);
                        Logger.logInfoWithTag("PushTrace", "has message");

                        if (null != notifyCounts && !notifyCounts.containsKey(message.messageId) ||
                                (null != notifyCounts && notifyCounts.get(message.messageId) < 3) ||
                                needForce) {
                            if (notifyCounts.containsKey(message.messageId)) {
                                notifyCounts.put(message.messageId, notifyCounts.get(message.messageId) + 1);
                            } else {
                                notifyCounts.put(message.messageId, 1);
                            }
                            Logger.logInfoWithTag("PushTrace", "start notify message");
                            boolean useSoundAndVibration = shouldUseSoundOrVibrate(context, message);
                            PushNotifier.dispatchMessage(context, message, useSoundAndVibration);
                        } else {
                            MessageDbHelper.markSpecMsg(getApplicationContext(), message.messageId);
                            continue;
                        }

                    }
                }
            }

            firstQuery = false;
        } else if ("cn.dradaria.action.GAME_MODE".equals(intent.getAction())) {
            boolean extra = intent.getBooleanExtra("isRunning", false);
            Logger.logInfoWithTag("PushTrace", "gameRunnig is " + extra);
        }
    }


    // 后台任务的调度方法
    private void handleTask(int taskName, Object param) {

        switch (taskName) {
            case 1:
                try {
                    SharedPreferences.Editor spe = (SharedPreferences.Editor) param;
                    spe.commit();
                    Logger.logInfoWithTag("PushTrace", "SaveReginfo success");
                } catch (Exception e) {

                }
                break;
            case 2:
                try {
                    SharedPreferences.Editor spe = (SharedPreferences.Editor) param;
                    spe.commit();
                    Logger.logInfoWithTag("PushTrace", "SaveActiveinfo success");
                } catch (Exception e) {

                }
                break;
            case 3:
                try {
                    SharedPreferences.Editor spe = (SharedPreferences.Editor) param;
                    spe.commit();
                } catch (Exception e) {

                }
                break;

            case 4:
                try {


                    String action = (String) param;

                    // handle system broadcast
                    if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action) ||
                            ConnectivityManager.CONNECTIVITY_ACTION.equals(action) || Intent.ACTION_USER_PRESENT.equals(action) ||
                            Intent.ACTION_TIME_TICK.equals(action)) {
                        Intent intent = new Intent();
                        intent.setAction(action);
                        handleBroadcast(getApplicationContext(), intent);
                    }

                } catch (Exception e) {

                }
                break;

            case 6:
                try {
                    String packageName = (String) param;
                    // 安装了
                    if (packageName != null) {
                        Logger.logInfoWithTag("PushTrace", "安装了" + packageName);

                        SharedPreferences sp = getSharedPreferences("reg_apps", Context.MODE_PRIVATE);

                        packageName = packageName.substring(packageName.indexOf(":") + 1, packageName.length());
                        if (!isPushServiceInstalled(getApplicationContext(), packageName)) {
                            String regid = sp.getString(packageName, "");
                            if (regid != null && !regid.equals("")) {
                                Logger.logInfoWithTag("PushTrace", "REG_ID  " + regid + "  package   " + packageName);
                                sendUnregister(getApplicationContext(), packageName, regid);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    String packageName = (String) param;
                    // 替换了
                    if (packageName != null) {
                        Logger.logInfoWithTag("PushTrace", "替换了" + packageName);
                        SharedPreferences sp = getSharedPreferences("reg_apps", Context.MODE_PRIVATE);

                        packageName = packageName.substring(packageName.indexOf(":") + 1, packageName.length());
                        if (!isPushServiceInstalled(getApplicationContext(), packageName)) {
                            String regid = sp.getString(packageName, "");
                            if (regid != null && !regid.equals("")) {
                                Logger.logInfoWithTag("PushTrace", "REG_ID  " + regid + "  package   " + packageName);
                                sendUnregister(getApplicationContext(), packageName, regid);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    Context context = getApplicationContext();
                    boolean networkAvaliable = NetworkUtil.isNetworkAvailable(context);
                    int networkType = NetworkUtil.getNetworkType(context);
                    Logger.logInfoWithTag("PushState", "PingReceiver on receive networkAvaliable = "
                            + networkAvaliable + ";networkType=" + networkType);

                    try {
                        if (!NeoPushUtils.isScreenOn(context)) {
                            PingTimer.INSTACE.startPingAlarm(context, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (networkAvaliable && networkType != 2) {
                        // 网络可用时唤醒并重连
                        try {
                            NeoPushUtils.acquireWakeLock(context);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        ComponentName componentName = NeoPushUtils.getPushServiceComponent(context);
                        intent.setComponent(componentName);
                        intent.setAction("cn.dradaria.neopush.RECONNECT");
                        Logger.logInfoWithTag("PushState", "reconnect");
                        context.startService(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 9:
                try {
                    PingCheckManager.getInstance().checkPing(getApplicationContext());
                } catch (Exception e) {

                }
                break;

            case 10:
                // 下次 TIME_TICK 时重新查询数据库
                firstQuery = true;
                queryRetryCount = 0;
                break;

            case 15:
                Logger.logInfoWithTag("PushTrace", "check upgrade");
                break;
            case 16:
                Logger.logInfoWithTag("PushTrace", "send ping");
                NeoPushSocketManager.INSTANCE.sendPingMakePushActive(
                        getApplicationContext(),
                        new StateMessage(NetworkUtil.getNetworkType(getApplicationContext())));
                break;
            case 17: {
                Intent intent = (Intent) param;
                handleBroadcast(getApplicationContext(), intent);
                break;
            }
            case 18:
                try {
                    Intent intent = (Intent) param;
                    String extra = intent.getStringExtra("extra");
                    String down_lable_name = intent.getStringExtra("title");
                    long tempmessageid = intent.getLongExtra("message_id", -1);
                    intent.getStringExtra("package_name");
                    intent.getStringExtra("dwnl_package_name");
                    intent.getStringExtra("dwnl_lable_name");

                    startDownloadCommand(getApplicationContext(), tempmessageid);
                    Map<String, String> extraMap = NeoPushUtils.parseJsonToMap(extra);
                    String download_uri = extraMap.get("download_uri");
                    String download_package = extraMap.get("download_package");

                    String uriHashCode = NeoPushUtils.md5Hex(download_uri).substring(0, 15);

                    String destDirName = Environment.DIRECTORY_DOWNLOADS;
                    String destFileny = uriHashCode + ".apk";
                    DownloadManager manager0 = (DownloadManager) getSystemService(
                            DOWNLOAD_SERVICE);

                    DownloadManager.Request request0 = new DownloadManager.Request(
                            Uri.parse(download_uri));
                    request0.setVisibleInDownloadsUi(true);
                    request0.setDestinationInExternalPublicDir(destDirName,
                            destFileny);
                    if (TextUtils.isEmpty(down_lable_name)) {
                        request0.setTitle("应用下载更新");
                    } else {
                        request0.setTitle(down_lable_name);
                    }
                    request0.setNotificationVisibility(0);

                    long downloadid = manager0.enqueue(request0);

                    downloadPaths.put(Long.valueOf(downloadid),
                            Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + destDirName
                                    + "/" + destFileny);
                    Logger.logInfoWithTag("NotifyLog", "downloadId " + downloadid);
                } catch (Exception e) {

                }
                break;
        }
    }


    //构建一个消息体  command是协议中的一些命令
    private Packet buildCommandMessage(Bundle extra) {
        String command = extra.getString("command");
        Packet pkg = null;
        if ("register_app".equals(command)) {

            String packageName = extra.getString("package_name");
            Logger.logInfoWithTag("PushTrace", "注册id" + extra.getString("reg_id"));
            SharedPreferences sp = getSharedPreferences("reg_apps", Context.MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();
            spe.putString(packageName, extra.getString("reg_id"));
            spe.putString(packageName + "_alias", extra.getString("alias"));
            spe.putString(packageName + "_topics", extra.getString("topics"));
            spe.putString(packageName + "_appid", extra.getString("appId"));
            spe.putString(packageName + "_appkey", extra.getString("appKey"));
            spe.putInt(packageName + "_SDK_Version", extra.getInt(packageName));
            Logger.logInfoWithTag("PushTrace", "generateClientMessage sdkversion:" + extra.getInt(packageName));


            REGISTER_INFO.put(packageName, extra.getString("reg_id"));
            REGISTER_INFO.put(packageName + "_alias", extra.getString("alias"));
            REGISTER_INFO.put(packageName + "_topics", extra.getString("topics"));
            REGISTER_INFO.put(packageName + "_appid", extra.getString("appId"));
            REGISTER_INFO.put(packageName + "_appkey", extra.getString("appKey"));
            REGISTER_INFO.put(packageName + "_SDK_Version", extra.getInt(packageName));


            postTask(1, spe);

            if ("cn.dradaria.neopush".equals(getPackageName())) {
                Bundle track = new Bundle();
                track.putString("relate_id", NeoPushUtils.resolveDeviceId(getApplicationContext()));
                track.putString("app_package", extra.getString("package_name"));
                track.putString("app_version", NeoPushUtils.getPackageVersionName(getApplicationContext(), extra.getString("package_name")));
                track.putString("push_app_regid", extra.getString("reg_id"));
                track.putString("push_app_alias", extra.getString("alias"));
                track.putString("push_app_topic", extra.getString("topics"));
                trackRegister(getApplicationContext(), track);
            }
            pkg = new ServerMessages.PackageInfoRequest(extra.getString("package_name"),
                    extra.getString("alias"),
                    extra.getString("topics"),
                    extra.getString("reg_id"),
                    extra.getString("appId"),
                    extra.getString("appKey"));

        } else if ("unregister_app".equals(command)) {
            if ("cn.dradaria.neopush".equals(getPackageName())) {
                Bundle track = new Bundle();
                track.putString("relate_id", NeoPushUtils.resolveDeviceId(getApplicationContext()));
                track.putString("app_package", extra.getString("package_name"));
                track.putString("app_version", NeoPushUtils.getPackageVersionName(getApplicationContext(), extra.getString("package_name")));
                track.putString("push_app_regid", extra.getString("reg_id"));
                int unregFlag = extra.getInt("unreg_flag", 0);
                track.putInt("push_unregister_reason", unregFlag == 0 ? 1 : 2);
                trackUnregister(getApplicationContext(), track);
            }
            pkg = new ServerMessages.RegisterRequest(extra.getString("package_name"), extra.getString("reg_id"));

        } else if ("set_alias".equals(command)) {
            pkg = new DeviceMessages.DeviceTokenRequest(nextRequestId(), extra.getString("package_name"), extra.getString("reg_id"), extra.getString("alias"));
        } else if ("set_topic".equals(command)) {
            pkg = new PushMessages2.SubScribeMessage(nextRequestId(), extra.getString("package_name"), extra.getString("reg_id"), extra.getString("topics"));
        } else if ("unset_topic".equals(command)) {
            pkg = new PushMessages2.PackageSubScribeMessage(nextRequestId(), extra.getString("package_name"), extra.getString("reg_id"), extra.getString("topics"));
        } else if ("send_click".equals(command)) {
            if ("cn.dradaria.neopush".equals(getPackageName())) {
                trackClick(getApplicationContext(), extra.getString("package_name"), extra.getLong("message_id"), nextRequestId());
            }
            pkg = new ClickMessage(nextRequestId(), extra.getLong("message_id"));
        }

        else if ("getTopics".equals(command)) {
            pkg = new PushMessages2.RegisterMessage(extra.getString("package_name"), extra.getString("reg_id"));
        } else if ("active".equals(command)) {
            // update regid
            String packageName = extra.getString("package_name");
            SharedPreferences sp = getSharedPreferences("reg_apps", Context.MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();
            if (extra.getInt(packageName) >= 157) {
                spe.putString(packageName + "_alias", extra.getString("alias"));
                spe.putString(packageName + "_topics", extra.getString("topics"));
                REGISTER_INFO.put(packageName + "_alias", extra.getString("alias"));
                REGISTER_INFO.put(packageName + "_topics", extra.getString("topics"));
            }

            REGISTER_INFO.put(packageName, extra.getString("reg_id"));
            REGISTER_INFO.put(packageName + "_appid", extra.getString("appId"));
            REGISTER_INFO.put(packageName + "_appkey", extra.getString("appKey"));
            REGISTER_INFO.put(packageName + "_SDK_Version", extra.getInt(packageName));

            spe.putString(packageName, extra.getString("reg_id"));
            spe.putString(packageName + "_appid", extra.getString("appId"));
            spe.putString(packageName + "_appkey", extra.getString("appKey"));
            spe.putInt(packageName + "_SDK_Version", extra.getInt(packageName));
            Logger.logInfoWithTag("PushTrace", "put sdk Version :" + extra.getInt(packageName));


            postTask(2, spe);

            if (System.currentTimeMillis() - lastRegisterTime > 400 && "cn.dradaria.neopush".equals(getPackageName())) {
                lastRegisterTime = System.currentTimeMillis();
                Bundle track = new Bundle();
                track.putString("relate_id", NeoPushUtils.resolveDeviceId(getApplicationContext()));
                track.putString("app_package", extra.getString("package_name"));
                track.putString("push_app_regid", extra.getString("reg_id"));
                trackPushActive(getApplicationContext(), track);
            }
            //客户端主动发送active消息
            pkg = new ActiveMessage(extra.getString("package_name"),
                    extra.getString("reg_id"),
                    extra.getString("appId"),
                    extra.getString("appKey"));
        } else if ("show".equals(command)) {
            String push_show = extra.getString("push_show");
            if (TextUtils.isEmpty(push_show) || !"show".equals(push_show)) {
                if ("cn.dradaria.neopush".equals(getPackageName())) {
                    trackShow(getApplicationContext(), extra.getString("package_name"), extra.getLong("message_id"), nextRequestId());
                }
                return new MessageIdRequest(nextRequestId(), extra.getLong("message_id"));
            } else if ("cn.dradaria.neopush".equals(getPackageName())) {
                trackBeginShow(getApplicationContext(), extra.getString("package_name"), extra.getLong("message_id"), nextRequestId());
            }

        } else if ("down".equals(command)) {
            return new ClickReportMessage(nextRequestId(), extra.getLong("message_id"));
        } else if ("delete".equals(command)) {
            return new DeleteMessage(nextRequestId(), extra.getLong("message_id"));
        }
        return pkg;
    }

    private int nextRequestId() {
        NeoPushUtils.allowDiskReads();
        SharedPreferences sp = getSharedPreferences("nubiapush_extra", Context.MODE_PRIVATE);
        int requestId = sp.getInt("requestId", 0);
        SharedPreferences.Editor sharedPreferences = sp.edit();
        sharedPreferences.putInt("requestId", requestId + 1);
        sharedPreferences.apply();
        Logger.logInfo("generateRequestId = " + requestId);
        NeoPushUtils.restoreStrictMode();
        return requestId;
    }

    private Bundle queryClickedMessage(String packageName, long id) {
        Logger.logInfo("getClickedMessage packageName=" + packageName);
        return MessageDbHelper.getClickedMessage(getApplicationContext(), packageName, id);
    }

    public static boolean isReCreate() {
        return reCreate;
    }

    private String getLaunchActivityName(Context context, String packageName) {
        String className = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(packageName);
            List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
            ResolveInfo info = apps.iterator().next();
            if (info == null) {
                return className;
            }
            className = info.activityInfo.name;
            Logger.logInfoWithTag("NeoPushService", "getLaunchActName className:" + className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return className;
    }

    public static long getStartTime() {
        return startTime;
    }

    private Bundle getPassthroughMessages(String packageName) {
        Logger.logInfo("getPassthroughMessageList packageName=" + packageName);
        return MessageDbHelper.getPassThroughMessages(getApplicationContext(), packageName);
    }

    public static HashMap<String, Object> getRegisterInfo() {
        return REGISTER_INFO;
    }

    public static long getReconnectTime() {
        return reconnectTime;
    }

    public static boolean isPushServiceInstalled(Context context, String packageName) {

        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent();
        Logger.logInfoWithTag("PushTrace", "获取service");
        intent.setClassName(packageName, "cn.dradaria.neopush.sdk.PushMessageHandler");
        ResolveInfo resolveInfo = packageManager.resolveService(intent, 32);
        if (resolveInfo != null) {
            Logger.logInfoWithTag("PushTrace", "service名" + resolveInfo.serviceInfo.name + "包名" + resolveInfo.serviceInfo.name);
            return true;
        }
        return false;

    }

    private void startSyncTimer() {
        if (timeTickTask != null) {
            try {
                timeTickTask.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        timeTickTask = new TimeTickTask();
        if (timeTickTimer == null) {
            timeTickTimer = new Timer();
        }
        try {
            timeTickTimer.schedule(timeTickTask, 60000, 60000);
        } catch (IllegalStateException e) {
            if (timeTickTimer != null) {
                try {
                    timeTickTimer.cancel();
                    timeTickTimer = null;
                } catch (Exception ex) {
                }
            }
        } catch (Exception e) {
        }
    }

    private void notifyNetChange(Context context) {
        Logger.logInfoWithTag("PushTrace", "notifyNetChange");
    }

    private void onMessageClick(Bundle extra) {
        int messageType;
        String packageName;
        try {
            Map<String, String> extraMap = NeoPushUtils.parseJsonToMap(extra.getString("extra"));
            messageType = extra.getInt("message_type");
            Logger.logInfo("onMessageClick messageType=" + messageType);
            switch (messageType) {
                case MESSAGE_TYPE_4:
                    if (extraMap == null || TextUtils.isEmpty(extraMap.get("download_uri"))) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(extraMap.get("download_uri")));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                case MESSAGE_TYPE_3:
                    if (extraMap == null || TextUtils.isEmpty(extraMap.get("web_uri"))) {
                        return;
                    }
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse(extraMap.get("web_uri")));
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                    break;
                case MESSAGE_TYPE_5:
                    packageName = extra.getString("package_name");
                    Logger.logInfo("NOTIFICATION_LAUNCH_APP package=" + packageName);
                    if ("cn.dradaria.neopush".equals(packageName)) {
                        return;
                    }

                    // 常规控制增加启动本地应用
                    String ext = extra.getString("extra");
                    JSONObject json = null;

                    int currentVersionCode = NeoPushUtils.getPackageVersionCode(getApplicationContext(), packageName);
                    boolean canUseCommonControl = false;


                    try {
                        json = new JSONObject(ext);
                        String targetVersion = json.getString("targetVersion");
                        boolean isOpen = "true".equals(json.getString("isOpen"));
                        if (currentVersionCode >= Integer.valueOf(targetVersion) && isOpen) {
                            canUseCommonControl = true;
                        }
                    } catch (Exception e) {
                        canUseCommonControl = false;
                    }


                    if (canUseCommonControl) {
                        try {
                            String action = json.getString("action");
                            String uri = json.getString("uri");
                            String className = json.getString("className");
                            String type = json.getString("type");


                            String[] exts = null;
                            try {
                                exts = json.getString("extra").split("\\$\\$");
                            } catch (Exception e) {
                                Logger.logInfoWithTag("PushTrace", "json错误" + e.getMessage());
                            }

                            Bundle bundle = null;
                            if (exts != null && exts.length > 0) {
                                bundle = new Bundle();
                                for (int i = 0; i < exts.length; i++) {
                                    String sub = exts[i];
                                    String[] keyvalue = null;
                                    if (sub != null) {
                                        keyvalue = sub.split("\\$=");
                                    }
                                    if (keyvalue != null && keyvalue.length == 2) {
                                        bundle.putString(keyvalue[0], keyvalue[1]);
                                    }
                                }
                            }
                            dispatchCommand(getApplicationContext(), packageName, type, action, uri, className, bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {// 使用普通点击打开应用
                        PackageManager pm = getApplicationContext().getPackageManager();
                        Intent launchIntent = pm.getLaunchIntentForPackage(extra.getString("package_name"));
                        launchIntent.putExtras(extra);
                        startActivity(launchIntent);
                    }
                    break;
                case MESSAGE_TYPE_6:
                    packageName = extra.getString("package_name");
                    Logger.logInfo("NOTIFICATION_LAUNCH_ACTIVITY package=" + packageName);
                    if ("cn.dradaria.neopush".equals(packageName)) {
                        return;
                    }
                    Logger.logInfo("NOTIFICATION_LAUNCH_ACTIVITY EXTRA=" + extra.getString("extra"));
                    if (extraMap != null && !TextUtils.isEmpty(extraMap.get("intent_uri"))) {
                        Intent intent3 = new Intent();
                        intent3.setPackage(extra.getString("package_name"));
                        intent3.setAction(extraMap.get("intent_uri"));
                        intent3.putExtras(extra);
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent3);
                        return;
                    }
                    // Android Q 及以上改用应用的启动 Intent
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Logger.logInfo("NOTIFICATION_LAUNCH_ACTIVITY Launch Intent For Package=");
                        PackageManager pm = getApplicationContext().getPackageManager();
                        String launchPackage = extra.getString("package_name");
                        Intent launchIntent = pm.getLaunchIntentForPackage(launchPackage);
                        launchIntent.setPackage(launchPackage);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.putExtras(extra);
                        startActivity(launchIntent);
                        return;
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    private void startReconnectService(Context context) {
        Logger.logInfoWithTag("PushTrace", "reconnect start service");
        Intent intent = new Intent("cn.dradaria.neopush.RECONNECT");
        intent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
        context.startService(intent);

        Logger.logInfoWithTag("PushTrace", "reconnect start service end");
    }

    private boolean registerSysState() {
        try {
            Class sysStateClass = Class.forName(NUBIA_SYS_STATE_CLASS);
            registerMethod = sysStateClass.getDeclaredMethod(REGISTER_RECEIVER_HANDLER_NAME, Handler.class);
            unregisterMethod = sysStateClass.getDeclaredMethod(UNREGISTER_RECEIVER_NAME);
            Constructor sysStateClassConstructor = sysStateClass.getDeclaredConstructor();
            sysStateObject = sysStateClassConstructor.newInstance();
            registerMethod.invoke(sysStateObject, sysStateHandler);
            sysStateRegistered = true;
            Logger.logInfoWithTag("NeoPushService", "register success!");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            scheduleSysStateRegister();
        }
        return false;
    }

    /**
     * 切换前后台的处理
     */
    private void scheduleSysStateRegister() {
        if (initRetries >= 3) {
            return;
        }

        if (sysStateHandler == null) {
            sysStateHandler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    try {
                        Bundle bundle = msg.getData();
                        switch (msg.what) {
                            case MSG_WHAT_RESUMED: { // Resume APP
                                final String resumedPackage = (String) bundle.get(NeoPushService.EXTRA_PACKAGE_NAME);
                                final String resumedActivity = (String) bundle.get(NeoPushService.EXTRA_ACTIVITY_NAME);
                                Logger.logInfoWithTag("NeoPushService",
                                        "Resumed Package:" + resumedPackage + " Activity:" + resumedActivity + ",mIsRunActivity:" + isRunActivity);
                                if (!isRunActivity) {
                                    isRunActivity = true;
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            MsgDplContent msgDplContent = MessageDbHelper.getMsgDpl(getApplicationContext(), resumedPackage);
                                            if (msgDplContent != null) {
                                                long currentTime = System.currentTimeMillis();
                                                Logger.logInfoWithTag("NeoPushService", "Resumed Package msgDplContent:" + msgDplContent.toString());
                                                Context context = getApplicationContext();
                                                if (currentTime > msgDplContent.endTime || currentTime < msgDplContent.startTime) {
                                                    //删除源消息
                                                    MessageDbHelper.deleteMsgDplByPkg(context, resumedPackage);
                                                } else {
                                                    Logger.logInfoWithTag("NeoPushService", "Resumed Package msgDplContent.deeplink:" + msgDplContent.description);
                                                    String launchActName = getLaunchActivityName(context, resumedPackage);
                                                    Logger.logInfoWithTag("NeoPushService", "Resumed Package launchActName:" + launchActName + ",resumed_activity:" + resumedActivity);
                                                    Logger.logInfoWithTag("NeoPushService", "Resumed Package msgDplContent.skiptype:" + msgDplContent.version);
                                                    if (!TextUtils.isEmpty(launchActName) &&
                                                            msgDplContent.version == 1 &&
                                                            resumedActivity.contains(launchActName)) {
                                                        isRunActivity = false;
                                                        return;
                                                    }
                                                    //跳转
                                                    if (!TextUtils.isEmpty(msgDplContent.description)) {
                                                        openDeeplink(getApplicationContext(), resumedPackage, msgDplContent);
                                                    } else {
                                                        MessageDbHelper.deleteMsgDplByPkg(context, resumedPackage);
                                                    }
                                                }
                                            }
                                            isRunActivity = false;
                                        }
                                    }).start();
                                }
                                break;
                            }
                            case MSG_WHAT_PAUSED: {
                                String pausedPackage = (String) bundle.get(NeoPushService.EXTRA_PACKAGE_NAME);
                                String pausedActivity = (String) bundle.get(NeoPushService.EXTRA_ACTIVITY_NAME);
                                Logger.logInfoWithTag("NeoPushService", "Paused Package:" + pausedPackage + " Activity:" + pausedActivity);
                                break;
                            }
                            case MSG_WHAT_START_APP:
                                Logger.logInfoWithTag("NeoPushService", "Start App:" + (String) bundle.get(NeoPushService.EXTRA_PACKAGE_NAME));
                                break;
                            case MSG_WHAT_STOP_APP:
                                Logger.logInfoWithTag("NeoPushService", "Stop App:" + (String) bundle.get(NeoPushService.EXTRA_PACKAGE_NAME));
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        // Register delay 5s
        sysStateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (initRetries >= 3) {
                    return;
                }
                initRetries++;
                if (!sysStateRegistered) {
                    if (!registerSysState()) {
                        // Register again
                        sysStateHandler.postDelayed(this, 5000);
                    }
                }
            }
        }, 5000);
    }

    // 处理客户端发送的命令
    private void sendCommand(Bundle extra) throws RemoteException {
        if (extra == null || TextUtils.isEmpty(extra.getString("command"))) {
            return;
        }
        Logger.logInfo("NeoPushService sendCommand");
        String command = extra.getString("command");
        boolean isclick = extra.getBoolean("isclick", false);
        if ("send_click".equals(command) && isclick) {
            onMessageClick(extra);
        }
        Packet pkg = buildCommandMessage(extra);
        NeoPushSocketManager.INSTANCE.sendMessage(getApplicationContext(), pkg);
    }

    private void postTask(final int argsBundle, final Object object) {
        if (executor != null) {
            try {
                executor.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            handleTask(argsBundle, object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                Logger.logInfoWithTag("PushTrace", "reject");
            }
        }
    }

    private void startDownloadCommand(Context context, long messageId) {
        try {
            Bundle target = new Bundle();
            target.putLong("message_id", messageId);
            Logger.logInfo("MessageHandleService sendStartDown" + " messageid=" + target.getLong("message_id"));
            Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
            intent.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
            Bundle arg = new Bundle();
            arg.putString("command", "down");
            arg.putAll(target);
            intent.putExtras(arg);
            context.startService(intent);
        } catch (Exception e2) {
        }
    }

    private void setComponentState(Context context, ComponentName componentName) {
        if (context == null) {
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
        }
    }

    public static void setReCreate(boolean isReCreate) {
        NeoPushService.reCreate = isReCreate;
        Logger.logInfoWithTag("PushTrace", "setIsReCreate " + reCreate);
    }

    private void setUncaughtHandler() {
        //判断是否正式环境，正式环境才用，测试环境无需使用。
        if (!BuildConfig.isTestEnvironment()) {
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                public void uncaughtException(Thread thread, Throwable exception) {
                    Logger.logInfo("setUncaughtExceptionHandler ");
                    try {
                        Intent intent = new Intent(getApplicationContext(), NeoPushService.class);
                        NeoPushService.this.stopService(intent);
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        Logger.logInfo("setUncaughtExceptionHandler =" + e.getMessage());
                        e.printStackTrace();
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(10);
                }
            });
        }
    }

    private static boolean shouldUseSoundOrVibrate(Context context, MessageContent msg) {
        long lastNotify = MessageDbHelper.getInsertTime(context, NeoPushUtils.combineHash(msg.packageName, msg.notifyId, msg.type));
        Logger.logInfo("shouldUseSoundOrVibrate" + " lastNotifyTime=" + lastNotify);
        return (System.currentTimeMillis() - lastNotify) > 60 * 1000;
    }


    // 重新启动心跳 逻辑
    private void resetPingSchedule(boolean whenOpenApp) {
        // 重置 sdk 的 ping
        if (sdkPingPending) {
            if (sdkPingTimeoutHandler != null) {
                sdkPingTimeoutHandler.removeCallbacksAndMessages(null);
            }
            sdkPingPending = false;
        }

        // 重置 服务端 ping
        reconnectCount = 0;
        if (pingTimeoutHandler != null) {
            pingTimeoutHandler.removeCallbacksAndMessages(null);
        }
        if (reconnectHandler != null && pingInProgress && !whenOpenApp) {
            reconnectHandler.sendMessage(reconnectHandler.obtainMessage());
            return;
        }
        if (pingTask != null) {
            pingTask.cancel();
        }

        pingTask = new PingTask();
        if (pingTimer == null) {
            pingTimer = new Timer();
        }
        try {
            pingTimer.schedule(pingTask, PushConfig.getInstance().getHeartbeatInterval());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    private void startPingAlarm() {
        Logger.logInfoWithTag("PushTrace", "start_ping_alarm");
        PingTimer.INSTACE.startPingAlarm(getApplicationContext(), false);
    }


    private void stopPingSchedule() {
        //停掉心跳超时处理
        connected = false;
        pingTimeoutHandler.removeCallbacksAndMessages(null);
        pingResponseHandler.removeCallbacksAndMessages(null);
        //取消定时计时器
        if (pingTimer != null) {
            pingTimer.cancel();
        }
        pingTimer = null;
        //重置重连次数
        reconnectCount = 0;
        //重置心跳状态
        pingInProgress = false;
    }


    private void stopPingAlarm(Context context) {
        new Thread() {
            public void run() {
                super.run();
                Logger.logInfoWithTag("PushTrace", "stop_ping_alarm");
                PingTimer.INSTACE.stopPingAlarm(getApplicationContext());
            }
        }.start();
        startSyncTimer();
    }

    private void openDeeplink(Context context, String packageName, MsgDplContent msgDplContent) {
        try {
            Intent intent = Intent.parseUri(msgDplContent.description, Intent.URI_INTENT_SCHEME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            final PackageManager packageManager = getApplicationContext().getPackageManager();
            // 检查是否有应用能处理该 Intent
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            Logger.logInfoWithTag("NeoPushService", "Resumed Package resolveInfo:" + resolveInfo);
            if (resolveInfo != null) {
                //清除源消息
                MessageDbHelper.deleteMsgDplByPkg(context, packageName);

                //跳转
                context.startActivity(intent);

                //发送 show 命令
                Intent intent0 = new Intent("cn.dradaria.neopush.SEND_COMMAND");
                intent0.setComponent(NeoPushUtils.getPushServiceComponent(context.getApplicationContext()));
                Bundle arg0 = new Bundle();
                arg0.putLong("message_id", msgDplContent.id);
                arg0.putString("command", "show");
                intent0.putExtras(arg0);
                context.startService(intent0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackPushActive(Context context, Bundle bundle) {
        if (context != null) {
            NeoPushUtils.reportEvent(context, "push_app_active", "count", "1", bundle);
        }
    }

    private void trackRegister(Context context, Bundle bundle) {
        if (context != null) {
            NeoPushUtils.reportEvent(context, "push_app_register", "count", "1", bundle);
        }
    }

    private void trackBeginShow(Context context, String packageNama, long messageId, int requestId) {
        Logger.logInfoWithTag("NotifyLog", "trackNotificationShow messageid:" + messageId);
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("push_message_id", messageId + "");
            bundle.putInt("push_message_retcode", requestId);
            bundle.putString("relate_id", NeoPushUtils.resolveDeviceId(context));
            bundle.putString("app_package", packageNama);
            NeoPushUtils.reportEvent(context, "push_message_begin_show", "count", "1", bundle);
        }
    }

    private void trackClick(Context context, String packageNama, long messageId, int requestId) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("push_message_id", messageId + "");
            bundle.putInt("push_message_retcode", requestId);
            bundle.putString("relate_id", NeoPushUtils.resolveDeviceId(context));
            bundle.putString("app_package", packageNama);
            NeoPushUtils.reportEvent(context, "push_message_click", "count", "1", bundle);
        }

    }

    private void trackShow(Context context, String packageNama, long messageId, int requestId) {
        Logger.logInfoWithTag("NotifyLog", "trackNotificationShow messageid:" + messageId);
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("push_message_id", messageId + "");
            bundle.putInt("push_message_retcode", requestId);
            bundle.putString("relate_id", NeoPushUtils.resolveDeviceId(context));
            bundle.putString("app_package", packageNama);
            NeoPushUtils.reportEvent(context, "push_message_show", "count", "1", bundle);
        }

    }

    private void trackUnregister(Context context, Bundle bundle) {
        NeoPushUtils.reportEvent(context, "push_app_unregister", "count", "1", bundle);
    }

    private void sendUnregister(Context context, String packageName, String regid) {
        // Send unregister to server
        context = context.getApplicationContext();
        Intent intent0 = new Intent("cn.dradaria.neopush.SEND_COMMAND");
        ComponentName componentName0 = new ComponentName(context.getPackageName(), "cn.dradaria.neopush.service.NeoPushService");
        intent0.setComponent(componentName0);
        Bundle arg0 = new Bundle();
        arg0.putString("command", "unregister_app");
        arg0.putString("package_name", packageName);
        arg0.putString("reg_id", regid);
        arg0.putInt("unreg_flag", -1);
        intent0.putExtras(arg0);
        context.startService(intent0);
    }

    // check binder to app sdk
    private boolean isCallerAllowed(String packageName) {
        if ("cn.dradaria.neopush".endsWith(getPackageName()) &&
                AdPackages.isAdPackage(packageName)) {
            return true;
        }
        int uid = Binder.getCallingUid();
        Logger.logInfoWithTag("PushState", "NeoPushService getClickedMessage uid=" + uid);
        int pid = Binder.getCallingPid();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, 16384);
            if (info == null || info.uid != uid) {
                return false;
            } else {
                Logger.logInfoWithTag("PushState", "NeoPushService getClickedMessage info.uid=" + info.uid);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // 每天记录一次检查升级时间
    private void checkUpgrade(Context context) {
        try {
            long lastCheckTime = 0;
            SharedPreferences sp = context.getSharedPreferences("nubiapush_extra", Context.MODE_PRIVATE);

            if (sp != null) {
                lastCheckTime = sp.getLong("check_upgrade_time", 0L);
            }
            long timeDis = System.currentTimeMillis() - lastCheckTime;
            if (Math.abs(timeDis) > 1000 * 60 * 60 * 24L) {
                new Thread() {
                    public void run() {
                        super.run();
                        SharedPreferences sp = context.getSharedPreferences("nubiapush_extra", Context.MODE_PRIVATE);
                        SharedPreferences.Editor spe = sp.edit();
                        spe.putLong("check_upgrade_time", System.currentTimeMillis());
                        spe.commit();
                        Logger.logInfoWithTag("PushTrace", "CHECK_UPGRADE_TIME SAVE SUCCESS");
                    }
                }.start();
            }

        } catch (Exception e) {
            // ignore error
        }
    }

    private void handleNetworkEvent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
            String packageName = intent.getStringExtra("packinfo");
            Object object = null;
            if (pendingPackages != null && pendingPackages.size() > 0) {
                for (int i = 0; i < pendingPackages.size(); i++) {
                    if (packageName != null && packageName.equals(pendingPackages.get(i) + "")) {
                        object = pendingPackages.get(i);
                        break;
                    }
                }
            }

            if (workHandler != null) {
                if (object != null) {
                    workHandler.removeMessages(MESSAGE_TYPE_13, object);
                }
                android.os.Message msg = workHandler.obtainMessage();
                msg.what = MESSAGE_TYPE_13;
                if (object != null) {
                    msg.obj = object;
                } else {
                    msg.obj = packageName;
                }
                if (pendingPackages != null && !pendingPackages.contains(msg.obj)) {
                    pendingPackages.add(msg.obj);
                }

                workHandler.sendMessageDelayed(msg, packageChangeDelay);

            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (ignoreNextConnectivity) {
                ignoreNextConnectivity = false;
                return;
            }

            if (workHandler != null) {
                workHandler.removeMessages(MESSAGE_TYPE_12);
                android.os.Message msg = workHandler.obtainMessage();
                msg.what = MESSAGE_TYPE_12;
                workHandler.sendMessageDelayed(msg, netChangeDelay);

            }
        } else if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {

            String packageName = intent.getStringExtra("packinfo");
            Object object = null;
            if (pendingPackages != null && pendingPackages.size() > 0) {
                for (int i = 0; i < pendingPackages.size(); i++) {
                    if (packageName != null && packageName.equals(pendingPackages.get(i) + "")) {
                        object = pendingPackages.get(i);
                        break;
                    }
                }
            }
            if (workHandler != null) {
                if (object != null) {
                    workHandler.removeMessages(MESSAGE_TYPE_14, object);
                    workHandler.removeMessages(MESSAGE_TYPE_13, object);
                }
                android.os.Message msg = workHandler.obtainMessage();
                msg.what = MESSAGE_TYPE_14;
                if (object != null) {
                    msg.obj = object;
                } else {
                    msg.obj = packageName;
                }
                if (pendingPackages != null && !pendingPackages.contains(msg.obj)) {
                    pendingPackages.add(msg.obj);
                }

                workHandler.sendMessageDelayed(msg, packageChangeDelay);

            }
        } else if ("cn.dradaria.action.GAME_MODE".equals(intent.getAction())) {
            postTask(MESSAGE_TYPE_17, intent);
        }
    }

    public long getBackoffDelay(long times) {
        if (times == 1) {
            return 180000L;
        } else if (times == 2) {
            return 240000L;
        } else if (times == 3) {
            return 300000L;
        } else if (times == 4) {
            return 360000L;
        } else if (times == 5) {
            return 900000L;
        } else if (times == 6) {
            return 1800000L;
        } else if (times >= 7) {
            return 3600000L;
        }
        return 0;
    }

    public boolean hasForeignProcess() {
        boolean hasForeignProcess = false;
        try {
            List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            String packageName = getPackageName();
            int currentPid = android.os.Process.myPid();
            if (processes != null && processes.size() > 0) {
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo process = iterator.next();
                    if (process.pid == currentPid && !packageName.equals(process.processName)) {
                        hasForeignProcess = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        return hasForeignProcess;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logInfoWithTag("PushState", "NeoPushService onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (getPackageName() != null && !getPackageName().equals("cn.dradaria.neopush")) {
            if (hasForeignProcess()) {
                if (!BuildConfig.isTestEnvironment()) {
                    Logger.logInfoWithTag("PushTrace", "ShouldSetUncatchHandler");
                    setUncaughtHandler();
                }
            }
        }
        executor = Executors.newSingleThreadExecutor();
        if (BuildConfig.isTestEnvironment()) {
            Logger.logInfoWithTag("neopush_version", "NeoPushService onCreate packageName ="
                    + getPackageName()
                    + " test 218 "
            );
        } else {
            Log.i("neopush_version", "NeoPushService onCreate packageName ="
                    + getPackageName()
                    + " release 218 "
            );
        }

        // register nubia sysstate broadcast
        if ("cn.dradaria.neopush".equals(getPackageName())) {
            scheduleSysStateRegister();
            postTask(MESSAGE_TYPE_15, null);
            WakeupConfigManager.getInstance().initFromLocal(getApplicationContext());
        }

        startTime = System.currentTimeMillis();
        Logger.logInfoWithTag("PushTrace", "registerReceiver phoneScreenStatusReceiver");
        // register system state broadcast
        new Thread(new Runnable() {

            @Override
            public void run() {

                if ("cn.dradaria.neopush".equals(getPackageName()) ||
                        !NeoPushUtils.shouldUseNubiaPush(getApplicationContext())) {
                    try {

                        IntentFilter downFilter = new IntentFilter();
                        downFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                        registerReceiver(downloadReceiver, downFilter);
                        Logger.logInfoWithTag("NeoPushService", "registerReceiver mDownReceiver");

                        IntentFilter screenFilter = new IntentFilter();
                        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
                        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
                        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
                        registerReceiver(screenReceiver, screenFilter);
                    } catch (Exception e) {
                        return;
                    }
                    try {
                        if (broadcastThread != null && broadcastThread.isAlive()) {
                            broadcastThread.quit();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        broadcastThread.start();
                        workHandler = new Handler(broadcastThread.getLooper()) {
                            @Override
                            public void handleMessage(android.os.Message msg) {
                                super.handleMessage(msg);
                                try {
                                    String packageName;
                                    switch (msg.what) {
                                        //网络连接
                                        case MESSAGE_TYPE_12:
                                            postTask(MESSAGE_TYPE_4, ConnectivityManager.CONNECTIVITY_ACTION);
                                            break;
                                        //这里的新安装的包
                                        case MESSAGE_TYPE_13:
                                            packageName = msg.obj + "";
                                            postTask(MESSAGE_TYPE_6, packageName);
                                            // remove after send
                                            pendingPackages.remove(msg.obj);

                                            break;
                                        case MESSAGE_TYPE_14:
                                            packageName = msg.obj + "";
                                            postTask(MESSAGE_TYPE_7, packageName);
                                            // remove after send
                                            pendingPackages.remove(msg.obj);
                                            break;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        };

                        receiverHandler = new Handler(broadcastThread.getLooper());
                        netReceiver.setListener(new NetWorkStatusReceiver.Listener() {
                            @Override
                            public void onEvent(Intent intent) {
                                try {
                                    handleNetworkEvent(getApplicationContext(), intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        ignoreNextConnectivity = true;
                        IntentFilter net = new IntentFilter();
                        net.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                        registerReceiver(netReceiver, net, null, receiverHandler);

                        packageReceiver.setListener(new PackageStatusReceiver.Listener() {
                            @Override
                            public void onEvent(Intent intent) {
                                try {
                                    handleNetworkEvent(getApplicationContext(), intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        IntentFilter packageFilter = new IntentFilter();
                        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
                        packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");

                        // add data scheme
                        packageFilter.addDataScheme("package");
                        registerReceiver(packageReceiver, packageFilter, null, receiverHandler);


                        gameReceiver.setListener(new GameRuningReceiver.Listener() {
                            @Override
                            public void onEvent(Intent extra) {
                                handleNetworkEvent(getApplicationContext(), extra);
                            }
                        });
                        IntentFilter game = new IntentFilter();
                        game.addAction("cn.dradaria.action.GAME_MODE");
                        registerReceiver(gameReceiver, game, null, receiverHandler);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        try {
                            unregisterReceiver(screenReceiver);
                        } catch (Exception e) {
                        }

                        try {
                            unregisterReceiver(netReceiver);
                        } catch (Exception e) {
                        }

                        try {
                            unregisterReceiver(packageReceiver);
                        } catch (Exception e) {
                        }

                        try {
                            unregisterReceiver(gameReceiver);
                        } catch (Exception e) {
                        }

                        unregisterReceiver(downloadReceiver);
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
        if ("cn.dradaria.neopush".equals(getPackageName())) {
            setComponentState(getApplicationContext(), new ComponentName("cn.dradaria.neopush", PackageChangeReceiver.class.getName()));
        }
        startSyncTimer();
        postTask(MESSAGE_TYPE_4, Intent.ACTION_TIME_TICK);
    }

    @Override
    public void onDestroy() {
        Logger.logInfoWithTag("PushState", "NeoPushService onDestroy");


        Logger.logInfoWithTag("PushTrace", "unregisterReceiver phoneScreenStatusReceiver");
        if (unregisterMethod != null) {
            try {
                unregisterMethod.invoke(sysStateObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {

        }
        try {
            unregisterReceiver(netReceiver);
        } catch (Exception e) {

        }
        try {
            unregisterReceiver(packageReceiver);
        } catch (Exception e) {

        }
        try {
            unregisterReceiver(gameReceiver);
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(downloadReceiver);
            Logger.logInfoWithTag("NeoPushService", "unregisterReceiver mDownReceiver");
        } catch (Exception e) {

        }

        try {
            if (null != timeTickTask) {
                timeTickTask.cancel();
            }
            if (timeTickTimer != null) {
                timeTickTimer.cancel();
            }
            if (pingTimer != null) {
                pingTimer.cancel();
            }
            if (pingTask != null) {
                pingTask.cancel();
            }
        } catch (Exception e) {

        }

        timeTickTimer = null;
        pingTimer = null;
        pingTask = null;
        timeTickTask = null;

        try {
            if (reconnectHandler != null) {
                reconnectHandler.removeCallbacksAndMessages(null);
            }
            if (pingResponseHandler != null) {
                pingResponseHandler.removeCallbacksAndMessages(null);
            }
            if (pingTimeoutHandler != null) {
                pingTimeoutHandler.removeCallbacksAndMessages(null);
            }
            if (userPresentHandler != null) {
                userPresentHandler.removeCallbacksAndMessages(null);
            }
            if (workHandler != null) {
                workHandler.removeCallbacksAndMessages(null);
            }
            if (sdkPingTimeoutHandler != null) {
                sdkPingTimeoutHandler.removeCallbacksAndMessages(null);
            }

            try {
                broadcastThread.quit();

            } catch (Exception e) {
                // ignore
            }

            if (executor != null) {
                executor.shutdown();
            }

            // 进程中还有其他进程名时直接结束进程
            if (!"cn.dradaria.neopush".equals(getPackageName())) {
                if (NeoPushUtils.shouldUseNubiaPush(getApplicationContext())) {
                    if (hasForeignProcess()) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(10);
                    }
                }

            }

        } catch (Exception e) { //ignore

        }
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.logInfoWithTag("PushState", "NeoPushService onRebind");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logInfoWithTag("PushState", "NeoPushService onStartCommand package=" + getPackageName());
        if (intent != null) {

            String action = intent.getAction();
            Logger.logInfoWithTag("PushState", "NeoPushService onStartCommand action=" + action);
            if ("cn.dradaria.neopush.TIMER".equals(action)) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Context context = getApplicationContext();
                        PingCheckManager.getInstance().handleTimer(context);
                    }
                }).start();
            } else if ("cn.dradaria.neopush.RECONNECT".equals(action)) {
                reconnectTime = System.currentTimeMillis();
                if (null != sdkPingTimeoutHandler) {
                    sdkPingTimeoutHandler.removeCallbacksAndMessages(null);
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NeoPushSocketManager.INSTANCE.reconnect(getApplicationContext());
                    }
                }).start();
            } else if ("cn.dradaria.neopush.SEND_COMMAND".equals(action)) {
                try {
                    sendCommand(intent.getExtras());
                } catch (RemoteException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else if ("cn.dradaria.neopush.RESTART_PUSH_SERVICE".equals(action)) {
                new Thread(new Runnable() {
                    public void run() {
                        NeoPushSocketManager.INSTANCE.connectControlToServer(getApplicationContext());
                    }
                }).start();
            } else if ("BEAT_HEART_NORMAL".equals(action)) {
                boolean isOpen = intent.getBooleanExtra("is_on_open", false);
                resetPingSchedule(isOpen);
            } else if ("BEAT_HEART_STOP".equals(action)) {
                stopPingSchedule();
            } else if ("COMMAND_STOP".equals(action)) {
                pingTimeoutHandler.removeCallbacksAndMessages(null);
                pingResponseHandler.removeCallbacksAndMessages(null);
                if (pingTimer != null) {
                    pingTimer.cancel();
                }
                if (timeTickTimer != null) {
                    timeTickTimer.cancel();
                }
                if (timeTickTask != null) {
                    timeTickTask.cancel();
                }
                reconnectCount = 0;
                pingTimer = null;
                timeTickTimer = null;
                pingInProgress = false;

                NeoPushSocketManager.INSTANCE.disConnect();
                stopSelf();
            } else if ("BEAT_HEART_RECONNECT".equals(action)) {
                if (null != pingTimeoutHandler) {
                    pingTimeoutHandler.removeCallbacksAndMessages(null);
                }
                if (null != reconnectHandler && pingInProgress) {
                    reconnectHandler.sendMessage(reconnectHandler.obtainMessage());
                }
                if (null != pingTask) {
                    pingTask.cancel();
                }
                pingTask = new PingTask();
                if (pingTimer == null) {
                    pingTimer = new Timer();
                }
                try {
                    pingTimer.schedule(pingTask, 1000);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else if ("PING_ALARM_STOP".equals(action)) {
                // 不做处理
            } else if ("PING_ALARM_START".equals(action)) {
                startPingAlarm();
            } else if ("CLICK_NORMAL_APP_BROADCAST".equals(action)) {

                Bundle extra = intent.getExtras();
                try {
                    // 增加常规控制跳转
                    if (extra.getBoolean("use_common_control", false)) {
                        dispatchCommand(getApplicationContext(),
                                extra.getString("package_name"),
                                extra.getString("common_type"),
                                extra.getString("common_action"),
                                extra.getString("common_uri"),
                                extra.getString("common_classname"),
                                extra.getBundle("common_extra")
                        );
                    } else {// 直接启动应用

                        Intent launch = getApplicationContext().getPackageManager()
                                .getLaunchIntentForPackage(extra.getString("package_name"));
                        startActivity(launch);
                    }

                } catch (Exception e) {

                }

                Logger.logInfoWithTag("PushTrace", "拉起app" + extra.getString("package_name") + "    " + extra.getLong("message_id"));
                try {
                    sendCommand(extra);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if ("CLICK_SDK_APP_BROADCAST".equals(action)) {
                final Handler replyHandler = new Handler();
                long messageId = intent.getLongExtra("message_id", 0);
                String packageName = intent.getStringExtra("package_name");
                int messageSubType = intent.getIntExtra("message_sub_type", 0);
                int messageType = intent.getIntExtra("message_type", 0);
                int resultCode = intent.getIntExtra("result_code", 0);
                String reason = intent.getStringExtra("reason");
                String topics = intent.getStringExtra("topics");
                NeoPushUtils.allowDiskReads();
                SharedPreferences sp = getSharedPreferences("reg_apps", MODE_PRIVATE);
                int sdkVersion = sp.getInt(packageName + "_SDK_Version", 0);
                NeoPushUtils.restoreStrictMode();
                Logger.logInfoWithTag("PushTrace", "sdkVersion " + sdkVersion);
                String origPackageName = null;
                if (AdPackages.isAdPackage(packageName)) {
                    origPackageName = packageName;
                    packageName = "cn.dradaria.neopush";
                    sdkVersion = 0;
                }
                if (sdkVersion == 0) {
                    try {

                        Intent intent2 = new Intent("cn.dradaria.neopush.RECEIVE_MESSAGE");
                        ComponentName componentName = new ComponentName(packageName, "cn.dradaria.neopush.sdk.PushMessageHandler");
                        intent2.setComponent(componentName);
                        Bundle extra = new Bundle();
                        extra.putLong("message_id", messageId);
                        extra.putInt("message_type", messageType);
                        extra.putInt("message_sub_type", messageSubType);
                        extra.putInt("message_type", messageType);
                        extra.putInt("result_code", resultCode);
                        extra.putString("reason", reason);
                        extra.putString("topics", topics);
                        extra.putString("dest_package", origPackageName == null ? "" : origPackageName);
                        intent2.putExtras(extra);
                        startService(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        final long bindStart = System.currentTimeMillis();
                        final String pkg = packageName;
                        final String topicsArg = topics;
                        Intent intent2 = new Intent();
                        ComponentName componentName = new ComponentName(packageName, "cn.dradaria.neopush.sdk.PushMessageHandler");
                        intent2.setComponent(componentName);
                        ServiceConnection serviceConnection = new ServiceConnection() {

                            @Override
                            public void onServiceConnected(ComponentName arg0, IBinder arg1) {
                                Logger.logInfoWithTag("PushTrace", "bind time dis = " + (System.currentTimeMillis() - bindStart));
                                replyHandler.removeCallbacksAndMessages(null);
                                IPushService mPushMessageHandler = Stub.asInterface(arg1);
                                try {
                                    if (mPushMessageHandler != null) {
                                        mPushMessageHandler.getMessage(messageId, messageType, messageSubType, pkg, resultCode, topicsArg, reason);
                                    }
                                    Logger.logInfoWithTag("PushTrace", "do success");
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    unbindService(this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onServiceDisconnected(ComponentName arg0) {
                                Logger.logInfoWithTag("PushTrace", "bind fail");
                            }
                        };
                        try {
                            bindService(intent2, serviceConnection, Context.BIND_AUTO_CREATE);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                    }
                } else if (sdkVersion == -1) {
                    String packageName2 = packageName;
                    Intent intent2 = new Intent();
                    ComponentName componentName = new ComponentName(packageName2, "cn.dradaria.neopush.sdk.PushMessageHandler");
                    intent2.setComponent(componentName);
                    final String packageName1 = packageName2;
                    final String reason2 = reason;
                    final String topics2 = topics;
                    final int resultCode2 = resultCode;
                    final ServiceConnection serviceConnection = new ServiceConnection() {

                        @Override
                        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
                            Logger.logInfoWithTag("PushTrace", "bind time dis = " + (System.currentTimeMillis() - sdkBindStartTime));
                            replyHandler.removeCallbacksAndMessages(null);
                            IPushService mPushMessageHandler = Stub.asInterface(arg1);
                            try {
                                if (mPushMessageHandler != null) {
                                    mPushMessageHandler.getMessage(messageId, messageType, messageSubType, packageName1, resultCode2, reason2, topics2);
                                }
                                Logger.logInfoWithTag("PushTrace", "do success");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            try {
                                unbindService(this);
                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void onServiceDisconnected(ComponentName arg0) {
                            Logger.logInfoWithTag("PushTrace", "bind fail");
                        }
                    };
                    try {
                        bindService(intent2, serviceConnection, Context.BIND_AUTO_CREATE);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    sdkBindStartTime = System.currentTimeMillis();
                    replyHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                unbindService(serviceConnection);
                            } catch (Exception e) {
                            }
                            try {
                                Logger.logInfoWithTag("PushTrace", "use old style");

                                Intent intent2 = new Intent("cn.dradaria.neopush.RECEIVE_MESSAGE");
                                ComponentName componentName = new ComponentName(packageName1, "cn.dradaria.neopush.sdk.PushMessageHandler");
                                intent2.setComponent(componentName);
                                Bundle extra = new Bundle();
                                extra.putLong("message_id", messageId);
                                extra.putInt("message_type", messageType);
                                extra.putInt("message_sub_type", messageSubType);
                                extra.putInt("message_type", messageType);
                                extra.putInt("result_code", resultCode2);
                                extra.putString("reason", reason2);
                                extra.putString("topics", topics2);
                                intent2.putExtras(extra);
                                startService(intent2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, 400);
                } else {
                    final long bindStart = System.currentTimeMillis();
                    final String pkg = packageName;
                    final String topicsArg = topics;
                    Intent intent2 = new Intent();
                    ComponentName componentName = new ComponentName(packageName, "cn.dradaria.neopush.sdk.PushMessageHandler");
                    intent2.setComponent(componentName);
                    ServiceConnection serviceConnection = new ServiceConnection() {

                        @Override
                        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
                            Logger.logInfoWithTag("PushTrace", "bind time dis = " + (System.currentTimeMillis() - bindStart));
                            replyHandler.removeCallbacksAndMessages(null);
                            IPushService mPushMessageHandler = Stub.asInterface(arg1);
                            try {
                                if (mPushMessageHandler != null) {
                                    mPushMessageHandler.getMessage(messageId, messageType, messageSubType, pkg, resultCode, topicsArg, reason);
                                }
                                Logger.logInfoWithTag("PushTrace", "do success");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            try {
                                unbindService(this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName arg0) {
                            Logger.logInfoWithTag("PushTrace", "bind fail");
                        }
                    };
                    try {
                        bindService(intent2, serviceConnection, Context.BIND_AUTO_CREATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if ("SET_ISDEBUG".equals(action)) {
                boolean isDebug = intent.getBooleanExtra("IS_DEBUG", false);
                String last_info = PushPreferences.getDebugFlag(getApplicationContext());
                if (last_info == null || last_info.equals("")) {
                    NeoPushSocketManager.INSTANCE.clearTicket(getApplicationContext());
                    MessageDbHelper.clearMessages(getApplicationContext());
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("SetDeviceTime", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("HasSetDevice", false);
                    editor.commit();
                    Logger.logInfoWithTag("PushTrace", "last_info_is_null clear config");
                } else {
                    if (!last_info.equals(isDebug ? "yes" : "no")) {
                        NeoPushSocketManager.INSTANCE.clearTicket(getApplicationContext());
                        MessageDbHelper.clearMessages(getApplicationContext());
                        SharedPreferences sp = getApplicationContext().getSharedPreferences("SetDeviceTime", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("HasSetDevice", false);
                        editor.commit();
                        Logger.logInfoWithTag("PushTrace", "info is change clear config");
                    }
                }
                BuildConfig.setTestEnvironment(isDebug);
                PushPreferences.saveDebugFlag(getApplicationContext());
                if (NeoPushUtils.shouldUseNubiaPush(getApplicationContext())) {
                    stopSelf();
                }
            } else if ("PACKAGE_REPLACED".equals(action)) {
                postTask(MESSAGE_TYPE_7, intent.getStringExtra("packinfo"));
            } else if ("cn.dradaria.neopush.PING_TIMER".equals(action)) {
                postTask(MESSAGE_TYPE_8, null);
            } else if ("cn.dradaria.neopush.REPING_CHECK_TIMER".equals(action)) {
                postTask(MESSAGE_TYPE_9, null);
            } else if ("RECEVE_BROAD_CAST".equals(action)) {
                postTask(MESSAGE_TYPE_4, intent.getStringExtra("BROADCAST_ACTION"));
            } else if ("SHOULD_QUERY_DATABASE".equals(action)) {
                postTask(MESSAGE_TYPE_10, null);
            } else if ("SEARCH_APP_IN_NEOSTORE".equals(action)) {
                long messageId = intent.getLongExtra("message_id", 0);
                Logger.logInfoWithTag("PushTrace", "SEARCH_APP messageId:" + messageId);
                dispatchCommand(getApplicationContext(),
                        intent.getStringExtra("package_name"),
                        intent.getStringExtra("common_type"),
                        intent.getStringExtra("common_action"),
                        intent.getStringExtra("common_uri"),
                        intent.getStringExtra("common_classname"),
                        intent.getBundleExtra("common_extra")
                );

                try {
                    Bundle extra = new Bundle();
                    extra.putLong("message_id", messageId);
                    extra.putString("package_name", intent.getStringExtra("package_name"));
                    extra.putString("common_uri", intent.getStringExtra("common_uri"));
                    extra.putString("common_classname", intent.getStringExtra("common_classname"));
                    extra.putString("common_type", intent.getStringExtra("common_type"));
                    extra.putBundle("common_extra", intent.getBundleExtra("common_extra"));
                    extra.putString("common_action", intent.getStringExtra("common_action"));
                    extra.putString("command", "send_click");
                    sendCommand(extra);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if ("send_ping".equals(action)) {
                Log.i("NotifyLog", "send ping by sdk");
                if (null != sdkPingTimeoutHandler) {
                    sdkPingTimeoutHandler.removeCallbacksAndMessages(null);
                }
                sdkPingPending = true;
                postTask(MESSAGE_TYPE_16, null);
                if (null != sdkPingTimeoutHandler) {
                    if (NeoPushSocketManager.INSTANCE.isConnect()) {
                        sdkPingTimeoutHandler.sendMessageDelayed(sdkPingTimeoutHandler.obtainMessage(), 5000);
                    }
                }
            } else if ("cancel_download".equals(action)) {

            } else if ("update_view".equals(action)) {
            } else if ("start_download".equals(action)) {
                workHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                            try {
                                Context context = null;
                                boolean isNubiaPushShow = intent.getBooleanExtra("isnubiapush_show", false);
                                // 拉起的包名
                                String packageName = intent.getStringExtra("package_name");
                                if (isNubiaPushShow) {
                                    context = getApplicationContext();

                                } else if (packageName != null) {
                                    try {
                                        context = getApplicationContext().createPackageContext(packageName, 0);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (context != null) {
                                    final Context finalContext = context;
                                    workHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            NotificationManager notificationManager = (NotificationManager) finalContext.getSystemService(Context.NOTIFICATION_SERVICE);
                                            notificationManager.cancel(intent.getIntExtra("notification_id", 0));
                                        }
                                    }, 500);

                                    postTask(MESSAGE_TYPE_18, intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            collapseStatusBar(getApplicationContext());
                            sdkPingTimeoutHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "当前无网络连接，请检查网络设置！", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                }, 0);

            }
        }

        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logInfoWithTag("PushState", "NeoPushService onUnbind");
        return super.onUnbind(intent);
    }

    public void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Method collapse = statusBarService.getClass().getMethod("collapsePanels");
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private class ServiceBinder extends IMessageService.Stub {

        WeakReference<NeoPushService> serviceRef = null;

        ServiceBinder(NeoPushService service) {
            super();
            serviceRef = new WeakReference<NeoPushService>(service);
        }

        @Override
        public Bundle getClickedMessage(long messageId, String packageName)
                throws RemoteException {
            Bundle bundle = null;
            NeoPushService service = serviceRef.get();
            if (service != null) {
                if (isCallerAllowed(packageName)) {
                    bundle = service.queryClickedMessage(packageName,
                            messageId);
                }
            }
            return bundle;
        }

        @Override
        public Bundle getPassthroughMessageList(String packageName)
                throws RemoteException {
            Bundle bundle = null;
            NeoPushService service = serviceRef.get();
            if (service != null) {
                if (isCallerAllowed(packageName)) {
                    bundle = service.getPassthroughMessages(packageName);
                }
            }
            return bundle;
        }

    }

    /*
     * 定时发送心跳
     */
    class PingTask extends TimerTask {

        @Override
        public void run() {
            if (PushConfig.getInstance().isEnabled()) {
                Log.i("NotifyLog", "start ping by push time dis " + PushConfig.getInstance().getHeartbeatInterval());
                pingResponseHandler.sendMessageDelayed(pingResponseHandler.obtainMessage(), 8000);
                pingInProgress = true;
                NeoPushSocketManager.INSTANCE.sendPing(new StateMessage(NetworkUtil.getNetworkType(getApplicationContext())));
            }
        }
    }

    public class DownLoadBroadcastReceiver extends BroadcastReceiver {

        public void installApk(String filePath) {
            try {
                // 28为安卓Build.VERSION_CODES.P
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    InstallUtil.installWithSession(getApplicationContext(), filePath);
                } else {
                    String[] installApkCmdName = {"pm", "install", "-r", "-i", "cn.dradaria.neopush", filePath};
                    Logger.logInfoWithTag("NeoPushService", "installApk fielPath: " + filePath);
                    ProcessBuilder processBuilder1 = new ProcessBuilder(installApkCmdName);
                    processBuilder1.start();
                }
            } catch (IOException e) {
                Logger.logInfoWithTag("NeoPushService", "installApk error");
                if (BuildConfig.isTestEnvironment()) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1 == null){
                return ;
            }
            final long downloadId = arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.logInfoWithTag("NeoPushService", "myDownId: " + downloadId);

                        String fielPath = downloadPaths.get(downloadId);
                        if (TextUtils.isEmpty(fielPath)) {
                            return;
                        } else {
                            downloadPaths.remove(downloadId);
                        }

                        Logger.logInfoWithTag("NeoPushService", "fielPath: " + fielPath);
                        if (!TextUtils.isEmpty(fielPath)) {
                            installApk(fielPath);
                        }
                    } catch (Exception e) {
                        Logger.logInfoWithTag("NeoPushService", "installApk error");
                        if (BuildConfig.isTestEnvironment()) {
                            e.printStackTrace();
                        }
                    }
                }
            });


        }

    }

    class TimeTickTask extends TimerTask {
        @Override
        public void run() {
            postTask(MESSAGE_TYPE_4, Intent.ACTION_TIME_TICK);
        }

    }

}
