/*
 * Keeps one push-server socket per process and decides when to open it, how to get the ticket that
 * authorizes it, and what to do with outgoing packets and incoming server messages. Outgoing
 * packets enter through sendMessage(Context, Packet) or sendPingMakePushActive. When no connection
 * is up, a connect is started, and most packets wait in mUnsendMessageList until onOpen flushes
 * them. The real connect runs on a single-thread executor: it tears down the old socket, then
 * either reuses a ticket whose stored time plus expiresIn seconds has not passed, or signs and
 * posts a ticket request whose reply, in requestListener, parses the host list and calls
 * connectToPushSocketServer. The ConnectionListener callback tracks bConnected, counts failures so
 * bad tickets are discarded, and routes each received message by type to PushMessageDispatcher,
 * PushNotifier or service intents.
 */
package cn.dradaria.neopush.commons;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.dradaria.neopush.protocol.ConnectionConfig;
import cn.dradaria.neopush.protocol.ConnectionListener;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.NeoPushSocketConnection;
import cn.dradaria.neopush.protocol.PushConnection;
import cn.dradaria.neopush.protocol.http.HttpCallback;
import cn.dradaria.neopush.protocol.http.HttpClient;
import cn.dradaria.neopush.protocol.model.BaseMessage;
import cn.dradaria.neopush.protocol.model.HostListResponse;
import cn.dradaria.neopush.protocol.model.Packet;
import cn.dradaria.neopush.protocol.model.message.ActiveAck;
import cn.dradaria.neopush.protocol.model.message.ActiveMessage;
import cn.dradaria.neopush.protocol.model.message.DeviceMessages;
import cn.dradaria.neopush.protocol.model.message.MessageIdRequest;
import cn.dradaria.neopush.protocol.model.message.PushMessages;
import cn.dradaria.neopush.protocol.model.message.PushMessages2;
import cn.dradaria.neopush.protocol.model.message.RegisterMessage;
import cn.dradaria.neopush.protocol.model.message.ServerMessages;
import cn.dradaria.neopush.protocol.model.message.StateMessage;
import cn.dradaria.neopush.sdk.PushPreferences;
import cn.dradaria.neopush.service.NeoPushService;
import cn.dradaria.neopush.timers.PingTimer;

import app.util4.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton holding one push socket and its ticket. Only sendMessage(Context, Packet)
 * and the queue flush in onOpen are synchronized; the other entry points share this state
 * unsynchronized.
 */
public enum NeoPushSocketManager {
    INSTANCE;

    /**
     * True only between onOpen and the next onClose or disConnect; both send paths read it to
     * choose between sending now and connecting first.
     */
    public boolean bConnected;
    /**
     * Replaced with the caller's context by most public entry points; every listener and helper
     * reads it, so it must be set before the first socket callback arrives.
     */
    private Context mContext;

    private PushConnection mNeoPushSocket;
    private String mAppId;
    private String mAppkey;
    private String mPackageName;
    /**
     * Parsed ticket and host list; null until loaded from preferences or fetched, and reset to
     * null by an invalid-ticket close or by clearTicket.
     */
    private HostListResponse mTicket;
    /**
     * Milliseconds since epoch when the ticket was requested; the ticket counts as valid while
     * mTicketTime + expiresIn * 1000 is not before now.
     */
    private long mTicketTime;
    /**
     * Index into the ticket's host list; connect resets it to 0 and nothing here advances it, so
     * the first host is the one dialed.
     */
    private int mUriIndex;
    private ConnectionConfig mOptions;
    /**
     * A Vector, so adds from callers and the flush in onOpen do not corrupt the list; packets wait
     * here until the next onOpen sends them and clears it.
     */
    private List<Packet> mUnsendMessageList;
    private Packet mUnsendMessage;
    /**
     * Title of the last PackageInfoRequest; sendActive pairs it with the package name from a later
     * registration ack to build the ActiveMessage.
     */
    private String mCurrentRegId;
    private static final String TAG = "NeoPushSocketManager";
    /**
     * Starts as the timer style; getCurrentBeatHeartStyle and setCurrentBeatHeartStyle overwrite
     * it, and notifyReceivePongMsg and SendReconnect read the field directly.
     */
    private String CurrentBeatHeartStyle = "BEAT_HEART_BY_TIMER";

    private int closeNum = 0;
    private int openNum = 0;

    NeoPushSocketManager() {
        mNeoPushSocket = new NeoPushSocketConnection();
        mUnsendMessageList = new Vector<Packet>();
        bConnected = false;
    }

    boolean firstonopen = false;

    /**
     * Counts closes with code 9 or 10; only the first two trigger an automatic reconnect, and
     * nothing in this class lowers it again.
     */
    int ticketInvaliadCount = 0;
    int CannotConnectCount = 0;
    /**
     * Caps re-register attempts after a failed active ack at three, since the check is
     * activeFailCount < 3 before the increment.
     */
    int activeFailCount = 0;

    /**
     * One thread runs both connect requests and ticket replies, so a connect and the connect that
     * follows a ticket response never run at the same time.
     */
    ExecutorService singleExecutorService = Executors.newSingleThreadExecutor();

    /**
     * Socket events land here; onOpen sends the queued packets, and onClose decides whether the
     * ticket is discarded and whether to reconnect.
     */
    private ConnectionListener callback = new ConnectionListener() {
        @Override
        public void onOpen() {
            // A successful open resets the persistent failure count that onClose uses to decide
            // when to drop the stored ticket.
            NeoPushUtils.resetConnectFailCount(mContext);
            firstonopen = true;
            openNum = openNum + 1;
            long consumeTime = System.currentTimeMillis() - NeoPushService.getReconnectTime();
            Log.i("NubiaPush", "connect onOpen ");
            bConnected = true;
            long time_now = System.currentTimeMillis();
            SharedPreferences pre = mContext.getSharedPreferences("SetDeviceTime", Context.MODE_PRIVATE);
            long time_last = pre.getLong("LastDeviceTime", 0);
            boolean hasSetDevice = pre.getBoolean("HasSetDevice", false);
            String last_oaid = pre.getString("lastOaid", "");

            // Device info is sent again when, among the listed conditions, more than 24 * 60 * 60
            // * 1000 ms (one day) have passed since the last recorded device time, or HasSetDevice
            // is false (createConnect writes false when no device id was saved), or the service
            // was recreated.
            if ((!TextUtils.isEmpty("") && !"".equals(last_oaid))
                    || (time_now - time_last) > 24*60*60*1000
                    || !hasSetDevice
                    || NeoPushService.isReCreate()){
            setDevice("");
           Logger.logInfoWithTag("PushTrace", "setDevice");}


            // Locks the same monitor as sendMessage(Context, Packet), so a packet a caller queues
            // waits until this loop has sent the list and cleared it; without the clear, each
            // packet would be sent again on the next open.
            synchronized (NeoPushSocketManager.this) {
                for (Packet message : mUnsendMessageList) {
                    if (message instanceof  MessageIdRequest) {
                        Logger.logInfoWithTag("PushTrace", "mUnsendMessageList send show msgid:"
                                + ((MessageIdRequest) message).getMessageIds()[0]);
                    }
                    sendMessage(message);
                }
                mUnsendMessageList.clear();
            }
            boolean bNetAvailable = NetworkUtil.isNetworkAvailable(mContext);
            int net_type = NetworkUtil.getNetworkType(mContext);
            // The heartbeat intent goes out only when the network is up, the network type is not 2
            // and the screen is on, because getCurrentBeatHeartStyle returns the timer style only
            // with the screen on.
            if (!bNetAvailable || net_type == 2
                    || !"BEAT_HEART_BY_TIMER".equals(getCurrentBeatHeartStyle())) {
            } else {
                notifyReceivePongMsg(true);
            }
        }

        @Override
        public void onReconnect() {
            SendReconnect();
        }

        @Override
        public void onMessage(BaseMessage message) {
            Logger.logInfoWithTag("PushTrace", "receve messagetime = " +
                    (System.currentTimeMillis() - NeoPushService.getReconnectTime()));
            Logger.logInfoWithTag("PushDebug", "onMessage消息类型" + message.getType() + "   消息长度" + message.getBodyLength());
            onReceiveNewMsg(message);
        }


        @Override
        public void onClose(int exception) {
            closeNum = closeNum + 1;

            // These close codes add to the persistent connect-failure count; any other code only
            // clears bConnected.
            if (exception == 2
                    ||exception == 3
                    ||exception == 5
                    || exception == 6
                    || exception == 8){
                NeoPushUtils.incrementConnectFailCount(mContext);
            }
            // Once more than 4 failures are counted, for example the fifth counted close since the
            // last successful open, the stored ticket is dropped while the network is up, so the
            // next connect requests a new one.
            if (NeoPushUtils.getConnectFailCount(mContext) > 4
                    && NetworkUtil.isNetworkAvailable(mContext)) {
                Logger.logInfoWithTag("PushTrace", "clear ticket by connect error");
                PushPreferences.clearTicket(mContext);
            }
            if (exception == 10 || exception == 9){
                PushPreferences.clearTicket(mContext);
            }


            Log.i("NubiaPush","SocketManager listenning onClose = " + exception);
            bConnected = false;
            // For codes 9 and 10, which the log reports as an invalid ticket, the in-memory ticket
            // is discarded too and a reconnect is tried; with the count at 1 or 2 it reconnects,
            // and at 3 it stays closed.
            if (exception == 10
                    || exception == 9) {
                ticketInvaliadCount++;
                Logger.logError("onClose CLOSE_TICKET_INVAILD");
                mTicket = null;
                if (ticketInvaliadCount <= 2) {
                    Logger.logInfoWithTag("PushTrace", "ticket invalid reconnect");
                    PushPreferences.clearTicket(mContext);
                    reconnect(mContext);
                }
            }
        }

        @Override
        public void onScreenOff() {
            // The event alone is not enough: the screen state is checked again, so a stale event
            // does not drop a live connection.
            if (!NeoPushUtils.isScreenOn(mContext)) {
                Logger.logInfoWithTag("PushTrace", "disconnect in screenoff");
                disConnect();
            }
        }

        @Override
        public Context getContext() {
            return mContext;
        }
    };

    HttpCallback requestListener = new HttpCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(final String result) {
            // The ticket response is parsed and stored, and the connect follows, on the connect
            // executor. This keeps it ordered with pending connect requests. A parse failure is
            // printed and the wake lock is released.
            singleExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mTicket = new HostListResponse(result);
                        PushPreferences.saveTicket(mContext, result);
                        connectToPushSocketServer();
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            NeoPushUtils.releaseWakeLock();
                        } catch (Exception ec) {
                        }
                    }
                }
            });
        }

        @Override
        public void onError(int error) {
            // Nothing is retried here; the wake lock is released and the manager stays
            // disconnected until the next connect request.
            Logger.logInfoWithTag("PushDebug", "getTicket error=" + error);
            try {
                NeoPushUtils.releaseWakeLock();
            } catch (Exception ec) {
            }
        }
    };

    /**
     * Sets the context at once but defers the real work to the executor. The request is silently
     * dropped when the network is down or of type 2, or when appId, appKey or packageName is
     * empty.
     */
    private void connect(final Context context, final String appId, final String appKey,
                 final String packageName) {
        this.mContext = context;
        try {
            singleExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    boolean isNetAvailable = NetworkUtil.isNetworkAvailable(context)
                            && NetworkUtil.getNetworkType(context) != 2;
                    if (isNetAvailable) {
                        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                            if (!TextUtils.isEmpty(packageName)) {
                                Logger.logInfoWithTag("PushTrace",
                                        "begin connect " + appId + "  " + "***" +
                                                "  " + packageName);
                                // Passes null options, so mOptions becomes null for this
                                // connection.
                                connect(context, appId, appKey, packageName, null);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Logger.logInfoWithTag("PushTrace","error occur");
        }
    }

    /**
     * Hands the state packet straight to the socket whether or not bConnected is set; any
     * exception is logged and swallowed, so callers learn nothing of a failure.
     */
    public void sendPing(StateMessage statusMsg) {
        try {
           Logger.logError("NeoPushSocketManager sendMessage type=" + statusMsg.getHeader().getType());
            mNeoPushSocket.subscribe(statusMsg);
            Logger.logError("NeoPushSocketManager sendMessage end");
        } catch (Exception e) {
            Logger.logError("NeoPushSocketManager sendMessage exeption");
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever isNubiaDevice is false, whatever the screen state, and false before
     * any context has been stored.
     */
    public boolean isScreenOn() {
        if (mContext != null) {
            return !NeoPushUtils.isNubiaDevice(mContext)
                    || NeoPushUtils.isScreenOn(mContext);
        }
        return false;
    }

    public boolean isConnect() {
        return bConnected;
    }

    /**
     * Replaces the ticket in memory only; the stored copy and mTicketTime stay as they are, so
     * expiry is still measured from the stored time.
     */
    public void changeTicket(HostListResponse ticket) {
        mTicket = ticket;
    }

    /**
     * Picks credentials one of two ways: the build's appId and appKey with the fixed package when
     * shouldUseNubiaPush is true, or else the cached app fields, loaded from NeoPushUtils when any
     * of the three is null.
     */
    public void reconnect(Context context) {
        Logger.logError("reconnect");
        mContext = context;
        if (NeoPushUtils.shouldUseNubiaPush(context)) {
            connect(context, BuildConfig.appId, BuildConfig.appKey, "cn.dradaria.neopush");
        } else {
            if (mAppId == null || mAppkey == null || mPackageName == null) {
                mAppId = NeoPushUtils.getTicketAppId(context);
                mAppkey = NeoPushUtils.getTicketAppKey(context);
                mPackageName = NeoPushUtils.getTicketPackName(context);
                Logger.logInfoWithTag("PushTrace", "get appinfo " + mAppId + " " + "***" + " " + mPackageName);
            }
            connect(context, mAppId, mAppkey, mPackageName);
        }
    }

    /**
     * Unlike sendMessage(Context, Packet), when disconnected this starts a connect but does not
     * queue the packet; when connected it sends the packet at once.
     */
    public void sendPingMakePushActive(Context context, Packet packet) {
        if (context == null || packet == null) {
            return;
        }
        mContext = context;
        if (!bConnected) {
            Log.i("NubiaPush", "send ping by sdk ,but push is not connected, reconnect ");
            if (NeoPushUtils.shouldUseNubiaPush(mContext)) {
                connect(mContext, BuildConfig.appId, BuildConfig.appKey, "cn.dradaria.neopush");
            } else if (mContext.getPackageName() != null && mContext.getPackageName().equals("cn.dradaria.neopush")) {
                Logger.logInfoWithTag("PushTrace","connect to neopush");
                connect(mContext, BuildConfig.appId, BuildConfig.appKey, "cn.dradaria.neopush");
            } else {
                if (mAppId == null || mAppkey == null || mPackageName == null) {
                    // The stored app info is read with disk reads allowed, and strict mode is
                    // restored right after, so the read can run on a thread whose policy forbids
                    // disk access.
                    NeoPushUtils.allowDiskReads();
                    mAppId = NeoPushUtils.getTicketAppId(mContext);
                    mAppkey = NeoPushUtils.getTicketAppKey(mContext);
                    mPackageName = NeoPushUtils.getTicketPackName(mContext);
                    NeoPushUtils.restoreStrictMode();
                    Logger.logInfoWithTag("PushTrace","get appinfo " + mAppId + " " + "***" + " " + mPackageName);
                }
                connect(mContext, mAppId, mAppkey, mPackageName);
            }
        } else {
            sendMessage(packet);
            // Sending a type 3 packet arms the reping check alarm, which connect stops again
            // before opening a new socket.
            if (packet.getHeader().getType() == 3)
                PingTimer.INSTACE.startRepingCheckAlarm(context.getApplicationContext());
        }
    }

    public synchronized void sendMessage(Context context, Packet packet) {
        if (context == null || packet == null) {
            return;
        }
        if (packet instanceof MessageIdRequest){
            Logger.logInfoWithTag("PushTrace" ,"sendMessage send show msgid:" +
                    ((MessageIdRequest) packet).getMessageIds()[0]);
        }

        // A PackageInfoRequest is always queued and always forces a fresh connect, even when
        // already connected. It is delivered by the flush in onOpen. Its reg id (the title) is kept for
        // sendActive.
        if (packet instanceof ServerMessages.PackageInfoRequest) {
            mCurrentRegId = ((ServerMessages.PackageInfoRequest) packet).getTitle();
            mContext = context;
            // Queued before connect is called, so the flush in onOpen sends it once the new socket
            // opens.
            mUnsendMessageList.add(packet);
            if (NeoPushUtils.shouldUseNubiaPush(context)) {
                connect(mContext, BuildConfig.appId, BuildConfig.appKey, "cn.dradaria.neopush");
            } else {
                Logger.logInfoWithTag("PushTrace", "registe");
                ServerMessages.PackageInfoRequest register = (ServerMessages.PackageInfoRequest)packet;
                // connect receives the request's extra as appId and its content as appKey.
                connect(mContext, register.getExtra(),
                        register.getContent(), register.getPackageName());
            }
        } else {
            mContext = context;
            if (!bConnected) {
                Logger.logError("PushTrace connect before sendMessage : " );

                // Queued first, so whichever connect branch below is taken, the packet goes out on
                // the next onOpen.
                mUnsendMessageList.add(packet);
                if (NeoPushUtils.shouldUseNubiaPush(context)) {
                    connect(mContext, BuildConfig.appId, BuildConfig.appKey, "cn.dradaria.neopush");
                } else if (packet instanceof ServerMessages.PackageInfoRequest) {
                    ServerMessages.PackageInfoRequest register = (ServerMessages.PackageInfoRequest) packet;
                    connect(mContext, register.getExtra(),
                            register.getContent(), register.getPackageName());
                } else if (packet instanceof ActiveMessage) {
                    ActiveMessage active = (ActiveMessage) packet;
                   Logger.logInfoWithTag("PushTrace", "active " + active.getTicket()
                            + "   " + "***");
                    // Following connect's parameter order, the ActiveMessage's ticket is passed as
                    // appId and its device id as appKey.
                    connect(mContext, active.getTicket(), active.getDeviceId(), active.getPackageName());
                } else if (mContext.getPackageName() != null && mContext.getPackageName().equals("cn.dradaria.neopush")) {
                    Logger.logInfoWithTag("PushTrace","connect to neopush");
                    connect(mContext, BuildConfig.appId, BuildConfig.appKey, "cn.dradaria.neopush");
                } else {
                    if (mAppId == null || mAppkey == null || mPackageName == null) {
                        NeoPushUtils.allowDiskReads();
                        mAppId = NeoPushUtils.getTicketAppId(context);
                        mAppkey = NeoPushUtils.getTicketAppKey(context);
                        mPackageName = NeoPushUtils.getTicketPackName(context);
                        NeoPushUtils.restoreStrictMode();
                        Logger.logInfoWithTag("PushTrace","get appinfo " + mAppId + " " + "***" + " " + mPackageName);
                    }
                    connect(mContext, mAppId, mAppkey, mPackageName);
                }
            } else {
                sendMessage(packet);

                // As in sendPingMakePushActive, a type 3 packet arms the reping check alarm.
                if (packet.getHeader().getType() == 3) {
                    PingTimer.INSTACE.startRepingCheckAlarm(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * Runs on the executor thread through the four-argument connect. Every call stops the reping
     * alarm and closes the current socket before it decides how to get a ticket.
     */
    private void connect(Context context, String appId, String appKey, String packageName,
                 ConnectionConfig options) {
        Logger.logInfoWithTag("PushTrace","NeoPushSocketManager connect appId=" + appId);
        Logger.logInfoWithTag("PushTrace","NeoPushSocketManager connect appkey=" + "***");
        Logger.logInfoWithTag("PushTrace",
                "NeoPushSocketManager connect packName=" + packageName);

        if (!(NeoPushUtils.shouldUseNubiaPush(context)
                && NeoPushUtils.shouldUseNubiaPush(context))) {
            saveAppInfo(context, appId, appKey, packageName);
        }
        PingTimer.INSTACE.stopRepingCheckAlarm(context);
        Logger.logInfoWithTag("PushTrace", "disconnect before connect");
        this.mContext = context;
        disConnect();
        mOptions = options;
        mAppId = appId;
        mPackageName = packageName;
        mAppkey = appKey;
        mUriIndex = 0;
        mTicketTime = PushPreferences.getTicketTime(context);
        // There are three outcomes: a valid in-memory ticket connects at once; otherwise a stored
        // ticket is parsed and then either used or refreshed; with nothing stored, a new ticket is
        // requested. Example: mTicketTime 1,000,000 and expiresIn 600 keep a ticket valid until
        // 1,600,000 ms.
        if (mTicket != null
                && mTicketTime + mTicket.getExpiresIn() * 1000 >= System.currentTimeMillis()) {
            connectToPushSocketServer();
        } else {
            if (mTicket != null
                    && mTicketTime + mTicket.getExpiresIn() * 1000 < System.currentTimeMillis()) {
                PushPreferences.clearTicket(context);
            }
            String ticketContentString = PushPreferences.getTicketContent(context);
            if (ticketContentString != null && !ticketContentString.equals("")) {
                Logger.logInfoWithTag("PushTrace", "ticket is not null");
                try {
                    mTicket = new HostListResponse(ticketContentString);
                    // The expiry check uses mTicketTime, the time of the last request, so a stored
                    // ticket older than its lifetime triggers a new request stamped with the
                    // current time.
                    if (mTicketTime + mTicket.getExpiresIn() * 1000 < System.currentTimeMillis()) {
                        long time = System.currentTimeMillis();
                        PushPreferences.saveTicketTime(context, time);
                        mTicketTime = time;
                        getTicket(mAppId, mAppkey, mTicketTime, mPackageName);
                    } else {
                        connectToPushSocketServer();
                    }
                } catch (NeoPushException e) {
                    // A stored ticket that fails to parse is discarded, and no request is made in
                    // this call.
                    PushPreferences.clearTicket(context);
                    //检查一下是否释放了WakeLock
                    try {
                        NeoPushUtils.releaseWakeLock();
                    } catch (Exception e1) {
                    }
                    e.printStackTrace();
                }

            } else {
               Logger.logInfoWithTag("PushTrace", "ticket is null");
                // The request time is stored before sending, because the ticket's lifetime is
                // counted from this moment and the same value goes into the signature.
                long time = System.currentTimeMillis();
                PushPreferences.saveTicketTime(context, time);
                mTicketTime = time;
                getTicket(mAppId, mAppkey, mTicketTime, mPackageName);
            }
        }
    }

    /**
     * Precondition: mTicket is non-null. A ticket with a nonzero code, with no hosts, or with too
     * few hosts for mUriIndex is removed from storage, and nothing is retried.
     */
    private void connectToPushSocketServer() {
        Logger.logInfoWithTag("PushTrace", " socketManager  connectToPushSocketServer");

        if (mTicket.getCode() != 0 || mTicket.getHosts() == null
                || mUriIndex >= mTicket.getHosts().size()) {
            Logger.logInfoWithTag("PushTrace",
                    "ticket get fail  return " + mTicket.getCode() + " " + mUriIndex);
            PushPreferences.clearTicket(mContext);
            return;
        }
        try {
            Logger.logInfoWithTag("PushTrace", "begin socketconnection connect");
            // The register packet and the listener are handed to the socket; onOpen or onClose
            // then reports the outcome.
            mNeoPushSocket.connect2(mAppId, mAppkey, mTicket.getHosts().get(mUriIndex), createConnect(), callback, mOptions);

        } catch (NeoPushException e) {
            Logger.logErrorWithTag("PushError", "NeoPushException e " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds the register packet sent when the socket opens: protocol version 24, the ticket
     * string, IP, network type and a device id.
     */
    private RegisterMessage createConnect() {
        RegisterMessage.Builder builder = new RegisterMessage.Builder();
        builder.setProtocolVersion(24)
                .setPackageName(NeoPushUtils.shouldUseNubiaPush(mContext) ? "cn.dradaria.neopush" : mContext.getPackageName())
                .setTicket(mTicket.getTicket())
                .setIp(NeoPushUtils.getIpAddress(mContext))
                .setNetwork(NetworkUtil.getNetworkType(mContext));

        // Without a saved device id, a fresh one is sent and HasSetDevice is reset to false, so
        // the next onOpen sends setDevice.
        if (!NeoPushUtils.hasSavedDeviceId(mContext)) {
            Logger.logInfoWithTag("PushTrace","not have deviceid ,should setdevices");
            builder.setDeviceId(NeoPushUtils.getDeviceId(mContext));
            SharedPreferences pre = mContext.getSharedPreferences("SetDeviceTime",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pre.edit();
            editor.putBoolean("HasSetDevice", false);
            editor.commit();
        } else {
            Logger.logInfoWithTag("PushTrace","have deviceid ");
            builder.setDeviceId(NeoPushUtils.getSavedDeviceId(mContext));
        }

        // Location is always sent as 0, 0.
        builder.setLatitude(0).setLongitude(0);
        Logger.logInfoWithTag("NeoPushSocketManager" ,"connect set location 0, 0 " );
        Logger.logInfo("createConnect =" +builder.toString());
        return builder.build();
    }

    /**
     * Clears bConnected even when the socket was never open; connect relies on this to start from
     * a closed state.
     */
    public void disConnect() {
        if (mNeoPushSocket != null) {
            mNeoPushSocket.disconnect();
        }
        bConnected = false;
    }

    /**
     * Builds the signed ticket request: the string appid=...&package=...&time=... is passed with
     * appkey to AppUtils.hmacSha1. If that call throws, sign stays null and the request is still
     * posted. The reply goes to requestListener.
     */
    private void getTicket(final String appid, final String appkey, final long time,
                           final String packageName) {

        String hs = "appid=" + appid + "&package=" + packageName + "&time=" + time;
        String sign = null;
        try {
            sign = AppUtils.hmacSha1(hs, appkey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logInfoWithTag("PushTrace", "getTicket  " + hs + "        sign=" + sign);

        String device_id;
        if (!NeoPushUtils.hasSavedDeviceId(mContext)) {
        device_id =  NeoPushUtils.getDeviceId(mContext);
         } else {
        device_id =  NeoPushUtils.getSavedDeviceId(mContext);
         }

        String manufacturer = NeoPushUtils.getManufacturer();
        String model = NeoPushUtils.getModel();

        String imei = NeoPushUtils.getImei(mContext);

        String romVersion = NeoPushUtils.getRomVersion();
        // The version string is this package's versionName only when shouldUseNubiaPush is true;
        // otherwise an empty string is posted.
        String pushSdkVersion = "";
        try {
            if (NeoPushUtils.shouldUseNubiaPush(mContext)) {
                pushSdkVersion = mContext.getPackageManager().getPackageInfo(
                        mContext.getPackageName(), 0).versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String reservedId = NeoPushUtils.getInternalId();

        Logger.logInfoWithTag("PushTrace", "软件版本号  " + reservedId);
        HttpClient.postDeviceInfo(time, sign, packageName, device_id, manufacturer, model, imei,
                romVersion, reservedId, pushSdkVersion, requestListener);
    }

    /**
     * Asks the push service to handle a heartbeat; isOnOpen tells it whether a new connection or a
     * ping response caused the call. Does nothing unless the stored style is the timer style, and
     * any exception, such as one from a null context, is swallowed.
     */
    private void notifyReceivePongMsg(boolean isOnOpen) {
        try {
            if ("BEAT_HEART_BY_TIMER".equals(CurrentBeatHeartStyle)) {
                Intent broadIntent = new Intent("BEAT_HEART_NORMAL");
                broadIntent.setComponent(NeoPushUtils.getPushServiceComponent(
                        mContext.getApplicationContext()));
                broadIntent.putExtra("is_on_open", isOnOpen);
                mContext.startService(broadIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called from onReconnect; like notifyReceivePongMsg, it reads the stored style without
     * refreshing it, and any exception is ignored.
     */
    public void SendReconnect() {
        try {
            if ("BEAT_HEART_BY_TIMER".equals(CurrentBeatHeartStyle)) {
                Intent broadIntent = new Intent("BEAT_HEART_RECONNECT");
                broadIntent.setComponent(NeoPushUtils.getPushServiceComponent(
                        mContext.getApplicationContext()));
                mContext.startService(broadIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches one received message by its type. Each case casts to the class that type is
     * expected to carry, and only cases 7 and 25 catch a failed cast or a handler error.
     */
    private void onReceiveNewMsg(final BaseMessage message) {
        if (message == null) {
            return;
        }
        Logger.logError("NeoPushSocketManager onReceiveNewMsg=" + message.getType());
        switch (message.getType()) {

            case 7: {
                try {
                    Logger.logInfoWithTag("PushTrace", "receive publish");
                    PushMessages.PublishBatch publishBatch = (PushMessages.PublishBatch)message;
                    PushNotifier.publishMessages(mContext, publishBatch);
                } catch (Exception e) {
                }
                break;
            }

            case 4:
                Log.i("NubiaPush", "receive ping response");
                boolean bNetAvailable = NetworkUtil.isNetworkAvailable(mContext);
                int net_type = NetworkUtil.getNetworkType(mContext);
                // Same gate as in onOpen: the pong is forwarded only with the network up, a
                // network type other than 2 and the screen on.
                if (!bNetAvailable || net_type == 2
                        || !"BEAT_HEART_BY_TIMER".equals(getCurrentBeatHeartStyle())) {
                } else {
                    notifyReceivePongMsg(false);
                }
                break;
            case 6:
                DeviceMessages.StatusResponse action = (DeviceMessages.StatusResponse) message;
                Logger.logInfoWithTag("PushTrace","receive SETDEVICEACK return_code=" + action.getStatus());
                 PushMessageDispatcher.onSetDeviceResult(mContext, action);
                break;
            case 15:
                PushMessages2.StatusMessage stat = (PushMessages2.StatusMessage) message;
                Logger.logInfoWithTag("PushTrace","receive SubScribeMsg return_code="
                        + stat.getVersion());
                PushMessageDispatcher.notifyStatusClicked(mContext, stat);

                break;
            case 17:
                Logger.logInfoWithTag("PushTrace", "receive UNSUBACK");
                PushMessageDispatcher.onUnsubscribeResult(mContext, (PushMessages2.PushMessage) message);
                break;
            case 23:
                Logger.logInfoWithTag("PushTrace", "receive unREGACK");
                PushMessageDispatcher.onUnregisterResult(mContext, (ServerMessages.TokenResponse)message);
                break;

            case 13:
                Logger.logInfoWithTag("PushTrace", "receive GETSUBACK");
                PushMessageDispatcher.notifyTopicsClicked(mContext, (PushMessages2.ResultMessage) message);
                break;

            case 21:
                ServerMessages.NameResponse regAck = (ServerMessages.NameResponse) message;
                Logger.logInfoWithTag("PushTrace", "receive REGACK return_code="
                        + regAck.getCount());
                PushMessageDispatcher.notifyResultClicked(mContext, regAck);
                // The registration ack's value is used as the package name for the active message,
                // paired with the reg id saved from the last PackageInfoRequest.
                sendActive(regAck.getValue());
                break;

            case 19:

                DeviceMessages.StringResponse response = (DeviceMessages.StringResponse) message;
                Logger.logInfoWithTag("PushTrace","receive SetAliasAck return_code=" + response.getCount());
                  PushMessageDispatcher.onAliasAck(mContext, response);
                break;
            case 25: {
                try {
                    ActiveAck activeAck = (ActiveAck) message;
                    int ack_code = activeAck.getStatus();
                    String packageName = activeAck.getContent();
                    HashMap<String, Object> cache_manager = NeoPushService.getRegisterInfo();
                    // If the cached register info has no SDK version entry, unboxing null throws,
                    // and the catch below drops the ack without notifying anyone.
                    int sdk_version = (Integer) cache_manager.get(packageName + "_SDK_Version");
                    Logger.logInfoWithTag("PushTrace","get sdk version=" + sdk_version);
                    // Codes 8, 9 and 10 trigger a re-register only for SDK version 157 or higher
                    // and at most three times; every other case, including a fourth failure, goes
                    // to the dispatcher as a normal ack.
                    if ((ack_code == 8 || ack_code == 9 || ack_code == 10)
                            && (activeFailCount < 3)
                            && sdk_version >= 157) {
                        Logger.logInfoWithTag("PushTrace","receive active error");
                        activeFailCount = activeFailCount + 1;
                        if (!cache_manager.isEmpty()) {
                            String reg_id = (String) cache_manager.get(packageName);
                            String alias = (String) cache_manager.get(packageName + "_alias");
                            String topics = (String) cache_manager.get(packageName + "_topics");
                            String appId = (String) cache_manager.get(packageName + "_appid");
                            String appKey = (String) cache_manager.get(packageName + "_appkey");
                            // The re-register intent is sent only when reg id, app id and app key
                            // are all non-empty; otherwise the failure is counted but nothing is
                            // sent.
                            if (reg_id != null && !reg_id.equals("")) {
                                if (appId != null && !appId.equals("")) {
                                    if (appKey != null && !appKey.equals("")) {
                                        Logger.logInfoWithTag("PushTrace","active fail rereg regid= "
                                                + reg_id + "   " + appId + "   " + "***");
                                        Intent intent =
                                                new Intent("cn.dradaria.neopush.SEND_COMMAND");
                                        intent.setComponent(NeoPushUtils.getPushServiceComponent(
                                                mContext.getApplicationContext()));
                                        Bundle bundle = new Bundle();
                                        bundle.putString("command","register_app");
                                        bundle.putString("appId", appId);
                                        bundle.putString("appKey", appKey);
                                        bundle.putString("package_name", packageName);
                                        bundle.putString("reg_id", reg_id);
                                        bundle.putString("alias", alias);
                                        bundle.putInt(packageName, sdk_version);
                                        bundle.putString("topics", topics);
                                        intent.putExtras(bundle);
                                        mContext.startService(intent);
                                    }
                                }
                            }
                        }
                    } else {
                        Logger.logInfoWithTag("PushTrace",
                                "receive ACTIVEACK return_code=" +
                                        activeAck.getStatus());
                        PushMessageDispatcher.notifyMessageClicked(mContext, activeAck);
                    }
                } catch (Exception e) {
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Writes the credentials of the last connect to a preferences file opened with
     * MODE_MULTI_PROCESS; commit is synchronous, so the values are on disk when this returns.
     */
    private static void saveAppInfo(Context context, String appId, String appkey ,String packageName){
       SharedPreferences pre = context.getSharedPreferences("save_ticket_info",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("client_appid", appId);
        editor.putString("client_appkey", appkey);
        editor.putString("client_packname", packageName);
        editor.commit();
    }
    /**
     * Sends nothing unless both the package name and a reg id from an earlier PackageInfoRequest
     * are present; the packet goes straight to the socket, not through the queue.
     */
    private void sendActive(String packageName) {
        Logger.logError("NeoPushSocketManager sendActive" );
        Logger.logError("NeoPushSocketManager packageName=" + packageName);
        Logger.logError("NeoPushSocketManager mCurrentRegId=" + mCurrentRegId);
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(mCurrentRegId)) {
            sendMessage(new ActiveMessage(packageName, mCurrentRegId));
        }
    }

    /**
     * Unsynchronized direct send, used by the flush, setDevice, sendActive and the connected
     * branches. Only NeoPushException is caught; other exceptions reach the caller.
     */
    private void sendMessage(Packet packet) {
        try {
            Logger.logInfoWithTag("PushTrace" , " sendMessage type=" + packet.getHeader().getType() );
            mNeoPushSocket.subscribe(packet);
            Logger.logInfoWithTag("PushTrace", " sendMessage end:" + packet.toString());
        } catch (NeoPushException e) {
            Logger.logInfoWithTag("PushTrace", " sendMessage exeption");
            e.printStackTrace();
        }
    }

    /**
     * Not a plain getter: each call recomputes the style from the screen state, overwriting any
     * value set by setCurrentBeatHeartStyle.
     */
    public String getCurrentBeatHeartStyle() {
        if (NeoPushUtils.isScreenOn(mContext)) {
            CurrentBeatHeartStyle = "BEAT_HEART_BY_TIMER";
        } else {
            CurrentBeatHeartStyle = "BEAT_HEART_BY_ALARM";
        }
        return CurrentBeatHeartStyle;
    }

    /**
     * Values other than the two known style strings are ignored.
     */
    public void setCurrentBeatHeartStyle(String currentBeatHeartStyle) {
        if ("BEAT_HEART_BY_ALARM".equals(currentBeatHeartStyle)
                || "BEAT_HEART_BY_TIMER".equals(currentBeatHeartStyle)) {
            CurrentBeatHeartStyle = currentBeatHeartStyle;
        }
    }

    /**
     * Clears both the memory and the stored copy, so the next connect finds no ticket in memory
     * unless changeTicket supplies one first.
     */
    public void clearTicket(Context context){
        mTicket = null;
        PushPreferences.clearTicket(context);
    }

    /**
     * When NeoPushUtils returns an empty device id list, the IMEI is added, so the request carries
     * at least one id.
     */
    private void setDevice(String reservedStr) {
        Logger.logError("NeoPushSocketManager setDevice" );
        List<String> list = NeoPushUtils.getDeviceIdList(mContext);
        if (list.size() == 0) {
            list.add(NeoPushUtils.getImei(mContext));
        }
        DeviceMessages.SetDeviceRequest setDevice = new DeviceMessages.SetDeviceRequest(NeoPushUtils.getRomVersion(),
                NeoPushUtils.getNubiaUserId(mContext),
                NeoPushUtils.getManufacturer(), NeoPushUtils.getModel(),
                list, NeoPushUtils.getReservedId(mContext), NeoPushUtils.getInternalId(), reservedStr);
        // Sent directly, so it only reaches the server on an open socket, as in onOpen.
        sendMessage(setDevice);
    }

    /**
     * Does nothing unless shouldUseNubiaPush is true; then it connects with the build's
     * credentials and the fixed package name.
     */
    public void connectControlToServer(Context context) {
        if (NeoPushUtils.shouldUseNubiaPush(context) || NeoPushUtils.shouldUseNubiaPush(context)) {
            mContext = context;
            connect(mContext, BuildConfig.appId, BuildConfig.appKey, "cn.dradaria.neopush");
        }
    }

}
