/*
 * Runs one client push connection over a non-blocking SocketChannel, normally wrapped in TLS, and
 * turns server replies into listener callbacks. connect2 starts a ConnectThread that closes old
 * resources, opens the socket, builds the TLS handler, starts a writer and a reader that post to
 * masterHandler, and enqueues the register request 800 ms later. On masterHandler's thread the
 * connect response is checked against a signature from AppUtils.hmacSha1, publish batches and
 * receipts are acknowledged through subscribe, and close codes go to onClose. onClose can schedule
 * up to three delayed reconnects, gated by started, connectSent, reconnectCount and lastCloseTime.
 */
package cn.dradaria.neopush.protocol;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import app.util4.AppUtils;
import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.commons.NeoPushSocketManager;
import cn.dradaria.neopush.commons.NeoPushUtils;

import cn.dradaria.neopush.protocol.model.AppInfo2;
import cn.dradaria.neopush.protocol.model.BaseMessage;
import cn.dradaria.neopush.protocol.model.Packet;
import cn.dradaria.neopush.protocol.model.message.MessageContent;
import cn.dradaria.neopush.protocol.model.message.MessageWrapper;
import cn.dradaria.neopush.protocol.model.message.PushMessages;
import cn.dradaria.neopush.protocol.model.message.RegisterMessage;
import cn.dradaria.neopush.protocol.model.message.StatusAck;
import cn.dradaria.neopush.protocol.ssl.HandshakeListener;
import cn.dradaria.neopush.protocol.ssl.SslEngineHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 负责socket creation，write，read，message handling
 */
public class NeoPushSocketConnection implements PushConnection {

    private static final String TAG = "cn.dradaria.neopush.protocol.d";

    protected SocketChannel channel;
    /**
     * Runs on masterThread. The reader and writer receive it and post server messages and close
     * codes to it, and reconnects are queued on it as message what 1.
     */
    private Handler masterHandler;

    private Handler workerHandler;

    private NeoPushSocketWriter writer;

    private NeoPushSocketReader reader;

    HandlerThread masterThread = null;

    /**
     * Kept across connections; startWriter reuses it while it is alive.
     */
    protected HandlerThread writerThread;

    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;

    private AppInfo2 address;

    private ConnectionListener listener;

    /**
     * Set true by ConnectThread and false by disconnect. Both the scheduled reconnect and the
     * delayed register send check it.
     */
    private boolean started;

    /**
     * Becomes true once the register request is enqueued, and only disconnect clears it.
     * scheduleReconnect refuses to reconnect while it is false.
     */
    private boolean connectSent;

    /**
     * Sent 800 ms after each connect. Its package name and ticket also form part of the string
     * that verifySignature signs.
     */
    private RegisterMessage connectRequest;

    private ConnectionConfig config;

    /**
     * Number of scheduled reconnects run since the last accepted connect response or disconnect.
     * scheduleReconnect stops at 3.
     */
    private int reconnectCount = 0;

    private String appId;

    private String secretKey;

    /**
     * No code here changes it, so ConnectThread always builds the TLS handler, and the reader is
     * started from handshakeListener rather than directly.
     */
    private boolean useSsl = true;

    private SSLEngine sslEngine;
    private TrustManager[] trustManagers;

    private SslEngineHandler sslHandler;
    /**
     * Single thread, so a new reader's run starts only after the previous reader's run has
     * returned.
     */
    private Executor readerExecutor;
    /**
     * Time of the last close with code 2, 3 or 5. It starts at 0, so the first such close is
     * always far enough past it to allow a reconnect.
     */
    private long lastCloseTime = 0;

    /**
     * Neither counter is ever reset. notifyClose uses them to call onReconnect only when the first
     * connect attempt produced the first counted close.
     */
    private long closeCount = 0;
    private long connectAttempts = 0;

    public NeoPushSocketConnection() {
        Logger.logDebugWithTag(TAG, "created");
        initMasterHandler();
        started = false;
        connectSent = false;
        readerExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * 根据secertKey和appid验证是否是应用，合法的应用
     */
    private boolean verifySignature(String signature) {
        // The signed string is appid=<appId>&package=<package>&ticket=<ticket>, taken from the
        // register request. connectRequest must therefore be set before a connect response
        // arrives.
        String content = "appid=" + appId + "&package=" + connectRequest.getPackageName()
                + "&ticket=" + connectRequest.getTicket();

        String result = null;
        // If AppUtils.hmacSha1 throws, result stays null and the comparison below returns false,
        // so the response is rejected.
        try {
             result = AppUtils.hmacSha1(content, secretKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return signature.equals(result);
    }

    private void handleCloseCode(int code) {
        onClose(code);
    }

    private void startReader(boolean useSSL) {
        if (useSSL) {
            // Each call builds a new reader over the current channel; with SSL it reads through
            // sslHandler.
            reader = new NeoPushSocketReader(this.masterHandler, channel, sslHandler, this.config, "NeoSocketReader");
        } else {
            reader = new NeoPushSocketReader(this.masterHandler, channel, this.config, "NeoSocketReader");
        }
        readerExecutor.execute(reader);
    }

    private synchronized void startWriter(boolean useSSL) {
        // A live writer thread from an earlier connection is reused; only a missing or dead one is
        // replaced.
        if (this.writerThread == null || !this.writerThread.isAlive()) {
            writerThread = new HandlerThread("PushSocketWriter");
            writerThread.start();
        }

        // getLooper waits until a started thread's looper is ready and returns null if the thread
        // has died. In that case no writer is built and close code 2 is reported.
        if (writerThread != null && writerThread.getLooper() != null) {
            if (useSSL) {
                writer = new NeoPushSocketWriter(
                        writerThread.getLooper(),
                        this.masterHandler,
                        this.channel,
                        this.sslHandler,
                        this.config);
            } else {
                writer = new NeoPushSocketWriter(
                        writerThread.getLooper(),
                        this.masterHandler,
                        this.channel,
                        this.config);

            }

        } else {
            // This goes through onClose rather than notifyClose, so this failure can schedule a
            // reconnect.
            onClose(FLAG_TWO);
        }
        Logger.logDebugWithTag(TAG, "writer created and started");
    }

    private void onClose(int code) {
        Log.i("NubiaPush", "NeoPushSocketConnection onClose "+code);
        boolean scheduleReconnect = false;
        // Only codes 2, 3 and 5 can lead to a reconnect. Others, such as 1 from disconnect or 8, 9
        // and 10 from a rejected register, pass straight to the listener.
        if (code == 2 || code == 3 || code == 5) {
            long currentTime = System.currentTimeMillis();
            // With the default 180000 ms gap, a close 60 s after the previous counted close
            // schedules nothing, yet lastCloseTime still moves forward. Closes that keep arriving
            // less than three minutes apart therefore never reconnect.
            if (currentTime - lastCloseTime > config.getHeartbeatInterval()) {
                Logger.logInfoWithTag("luzhi", "begin reconnect");
                scheduleReconnect = scheduleReconnect();
            }
            lastCloseTime = currentTime;
            Logger.logInfoWithTag("zpy", "onClose code=" + code + ";scheduleReconnect reconnecting=" + scheduleReconnect);
        }
        if (listener != null) {
            try {
                if (scheduleReconnect) {
                    // 7: a reconnect has been scheduled
                    listener.onClose(7);
                } else {
                    listener.onClose(code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.logDebugWithTag(TAG, "mConnectionHandler already NULL");
        }
    }

    /**
     * Unlike onClose, this never schedules a reconnect. It is used when opening the socket fails
     * and when the delayed register send finds no usable connection.
     */
    private void notifyClose(int code) {
        Logger.logInfoWithTag("zpy", "NeoPushSocketConnection onClose " + code);

        switch (code) {
            case 2:
            case 3:
            case 5:
                closeCount++;
                // Fires only when the first connect attempt produced the first counted close,
                // since both counters live as long as this object.
                if (closeCount == 1 && connectAttempts == 1) {
                    listener.onReconnect();
                }
                break;
            default:
                break;
        }

        if (listener != null) {
            try {
                listener.onClose(code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.logDebugWithTag(TAG, "mConnectionHandler already NULL");
        }
    }

    /**
     * 注册请求实现
     */
    private void handleConnectResponse(BaseMessage message) {
        // Result 0 is accepted only if the signature in the content matches. Result 12 gives close
        // code 10 and any other result gives 8, and none of 8, 9 or 10 schedules a reconnect.
        StatusAck statusMsg = (StatusAck) message;
        if (statusMsg.getResultCode() == 0) {
            if (!verifySignature(statusMsg.getContent())) {
                onClose(9);
                return;
            }
            if (listener != null) {
                listener.onOpen();
                // On success the reconnect counter resets and any queued reconnect is removed.
                // Otherwise that reconnect's ConnectThread would release the connection that just
                // opened.
                reconnectCount = 0;
                if (masterHandler != null) {
                    masterHandler.removeMessages(1);
                }
                Logger.logErrorWithTag("llxie", "connect Success");
            } else {
                Logger.logDebugWithTag(TAG, "could not call onMessage() .. handler already NULL");
            }
        } else if (statusMsg.getResultCode() == 12) {
            Logger.logErrorWithTag("llxie", "returncode REJECTED_TICKET_INVAILD");
            onClose(10);
        } else {
            onClose(8);
        }
    }

    private void handleReturnCode(BaseMessage message) {
        PushMessages.ReceiptResponse receiptResponse = (PushMessages.ReceiptResponse) message;
        // The flag is 0 for a non-negative timestamp and 1 otherwise. The timestamp is echoed back
        // through subscribe, so it is also reported as an ack event.
        int receiptCode = receiptResponse.getTimestamp() >= 0 ? 0 : 1;
        PushMessages.FlagTimestampRequest timestampRequest =
                new PushMessages.FlagTimestampRequest(receiptCode, receiptResponse.getTimestamp());
        try {
            subscribe(timestampRequest);
        } catch (NeoPushException e) {
            e.printStackTrace();
        }

    }

    private void handlePublish(BaseMessage message) {
        Logger.logInfo("processPublish =" + System.currentTimeMillis());
        PushMessages.PublishBatch publish = (PushMessages.PublishBatch) message;
        ArrayList<MessageContent> severMessages = publish.getItems();

        // A null or empty batch sends no acknowledgement.
        if (severMessages == null || severMessages.size() <= 0) {
            return;
        }
        int size = severMessages.size();
        Logger.logInfo("processPublish msgSize" + size);
        int num = 0;

        // Both arrays are sized to the whole batch, but only the first num slots are filled. qos 1
        // ids and names therefore stay packed at the front.
        long[] messageIdArray = new long[size];
        String[] packageNameArray = new String[size];

        for (int i = 0; i < size; i++) {
            Logger.logInfo("processPublish size index = " + i);
            MessageContent severMessage = severMessages.get(i);
            int qos = severMessage.flag.qos;
            long messageId = severMessage.messageId;
            String packageName = severMessage.packageName;

            // qos 1 items are acknowledged together in one MultiIdRequest after the loop, qos 2
            // items each get an immediate TokenRequest, and other qos values get nothing. For qos
            // 1, 2, 1, one TokenRequest goes out for the second item, then a MultiIdRequest with
            // count 2 holding the first and third ids.
            if (qos == 1) {
                num++;
                messageIdArray[num - 1] = messageId;
                packageNameArray[num - 1] = packageName;
                Logger.logInfo("processPublish qos1num = " + num);
            } else if (qos == 2) {
                int flagCode;
                // The flag is 0 for a non-negative id and 1 otherwise, the same rule
                // handleReturnCode applies to timestamps.
                if (messageId >= 0) {
                    flagCode = 0;
                } else {
                    flagCode = 1;
                }
                PushMessages.TokenRequest tokenRequest =
                        new PushMessages.TokenRequest(flagCode, messageId, packageName);
                try {
                    subscribe(tokenRequest);
                } catch (NeoPushException e) {
                    e.printStackTrace();
                }
            }
        }
        if (num > 0) {
            PushMessages.MultiIdRequest multiIdRequest =
                    new PushMessages.MultiIdRequest(0, num, messageIdArray, packageNameArray);
            try {
                subscribe(multiIdRequest);
            } catch (NeoPushException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs before every new connect and on disconnect. The reader is shut down but its reference
     * kept, while writer and channel are nulled, so isConnected returns false and subscribe throws
     * until a new writer is built.
     */
    private void releaseResources() {
        Log.i("NubiaPush", "quit------");
        if (reader != null) {
            Logger.logErrorWithTag("llxie", "reader quit------");
            try {
                reader.shutdown();
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }
        }

        if (writer != null) {
            Logger.logDebugWithTag("llxie", "mWriter already Not NULL");
            try {
                // Pending callbacks and messages on the writer are dropped before it quits.
                writer.removeCallbacksAndMessages(null);
                writer.quit();
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }
            writer = null;
        } else {
            Logger.logDebugWithTag(TAG, "mWriter already NULL");
        }

        if (channel != null) {
            try {
                channel.socket().close();
                channel.close();
            } catch (IOException ie) {
                ie.printStackTrace();
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }
            if (channel != null) {
                try {
                    Logger.logInfo("mTransportChannel.isOpen()=" + channel.isOpen());
                    Logger.logInfo("mTransportChannel.isConnected()=" + channel.isConnected());
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            }
            channel = null;
        } else {
            Logger.logDebugWithTag(TAG, "mTransportChannel already NULL");
        }
    }

    /**
     * Returns false without connecting when the address has no host or its port is -1. Otherwise a
     * new ConnectThread rebuilds everything from scratch.
     */
    private boolean startReconnect() {
        Logger.logDebugWithTag("zpy", "NeoPushSocketConnection reconnect");
        if (address.getHost() == null
                || address.getPort() == -1) {
            return false;
        }
        ConnectThread connectThread = new ConnectThread();
        connectThread.start();
        return true;
    }

    private void reportAck(Context context, Bundle bundle) {
        if (context != null) {
            NeoPushUtils.reportEvent(context, "push_message_ack", "count", "1", bundle);
        }
    }

    protected void initMasterHandler() {
        try {
            // The handler below is bound to the new thread's looper, so server messages, close
            // codes and reconnect ticks are handled one at a time on that thread.
            if (masterThread != null) {
                masterThread.quit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            masterThread = new HandlerThread("mMasterHandlerThread");
            masterThread.start();
            masterHandler = new Handler(masterThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.obj instanceof BaseMessage) {
                        BaseMessage serverMessage = (BaseMessage) msg.obj;
                        Logger.logErrorWithTag("llxie", "get ServerMessage " + serverMessage.getType() + "message size" + serverMessage.getBodyLength());
                        int messageType = serverMessage.getType();
                        // Type 2, the register response, never reaches listener.onMessage. Every
                        // other type goes to the listener first, and then types 7 and 10 get their
                        // acknowledgements here.
                        switch (messageType) {
                            // connect response
                            case 2:
                                handleConnectResponse(serverMessage);
                                break;

                            default:
                                if (listener != null) {
                                    listener.onMessage(serverMessage);
                                    switch (messageType) {
                                        // published messages
                                        case 7:
                                            handlePublish(serverMessage);
                                            break;
                                        // receipt that needs an ack
                                        case 10:
                                            handleReturnCode(serverMessage);
                                            break;
                                    }
                                } else {
                                    // Without a listener, messages of type 7 and 10 are dropped
                                    // unacknowledged.
                                    Logger.logDebugWithTag(TAG, "could not call onMessage() .. handler already NULL");
                                }
                                break;
                        }
                    } else if (msg.obj instanceof MessageWrapper) {
                        MessageWrapper wrapper = (MessageWrapper) msg.obj;
                        // The wrapper's type field carries a close code, which goes on to onClose.
                        int byteSize = wrapper.getType();
                        handleCloseCode(byteSize);
                    } else if (msg.what == 1) {
                        // scheduled reconnect
                        reconnectCount++;
                        boolean isScreenOn = NeoPushSocketManager.INSTANCE.isScreenOn();
                        Logger.logInfoWithTag("zpy", "NeoPushSocketConnection reconnect time "
                                + reconnectCount + ";screenOn=" + isScreenOn);
                        if (started && isScreenOn) {
                            startReconnect();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupSsl(boolean sslSetting) throws Exception {
        if (sslSetting) {
            // Trust managers are built once from the platform default trust store, selected by the
            // null KeyStore, and reused on later connects.
            if (trustManagers == null) {
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                trustManagers = trustManagerFactory.getTrustManagers();
            }

            SSLContext context = null;
            try {
                context = SSLContext.getInstance("TLS");
                if (context != null) {
                    context.init(null, trustManagers, new SecureRandom());
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }

            if (context != null) {
                // Host and port are given to the engine as the peer identity. HTTPS endpoint
                // identification makes the handshake check the server certificate against that
                // host name.
                sslEngine = context.createSSLEngine(address.getHost(), address.getPort());
                sslEngine.setUseClientMode(true);
                SSLParameters sslParameters = sslEngine.getSSLParameters();
                sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                sslEngine.setSSLParameters(sslParameters);

                // The handler needs the already connected channel, so this must run after the
                // socket is opened, as ConnectThread does.
                sslHandler = new SslEngineHandler(sslEngine, channel, handshakeListener);
            }
        }
    }

    HandshakeListener handshakeListener = new HandshakeListener() {

        @Override
        public void onHandshakeStatus(SSLEngineResult.HandshakeStatus status) {
            // With SSL, the reader is started only from here, once the engine reports it is no
            // longer handshaking.
            if (status == SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING) {
                Logger.logErrorWithTag("llxie", "onHandShakeStatus " + status);
                startReader(true);
            }
        }
    };

    protected boolean scheduleReconnect() {
        Logger.logInfoWithTag("zpy", "scheduleReconnect mReconnectTime=" + reconnectCount);
        // A reconnect is allowed only after a register request was sent, with a positive interval
        // and fewer than 3 reconnects so far. With 5000 ms, counts 0, 1 and 2 give delays of 5000,
        // 10000 and 15000 ms. Any queued reconnect is replaced, so at most one is pending.
        int reconnectInterval = config.getReconnectInterval();
        boolean reconnecting = started && connectSent
                && reconnectInterval > 0 && reconnectCount < 3;
        if (reconnecting && masterHandler != null) {
            masterHandler.removeMessages(1);
            Logger.logInfoWithTag("zpy", "scheduleReconnect MSG_RECONNECT");
            masterHandler.sendEmptyMessageDelayed(1, reconnectInterval * (reconnectCount + 1));
        }

        return reconnecting;
    }

    @Override
    public void connect2(String boundId, String secretKey,
                         AppInfo2 address, RegisterMessage connectRequest, ConnectionListener listener, ConnectionConfig config)
            throws NeoPushException {
        Logger.logInfoWithTag("luzhi", "NeoPushSocketConnection connect");
        // Every call overwrites these fields, and a null config falls back to the defaults. The
        // socket work runs on a ConnectThread, so this returns at once.
        this.address = address;
        if (config != null) {
            this.config = config;
        } else {
            this.config = new ConnectionConfig();
        }
        this.connectRequest = connectRequest;
        this.listener = listener;
        this.appId = boundId;
        this.secretKey = secretKey;

        ConnectThread connectThread = new ConnectThread();
        connectThread.start();
    }

    @Override
    public void subscribe(Packet msg) throws NeoPushException {
        // The analytics event is sent only when the listener's context belongs to
        // cn.dradaria.neopush, with message_type 8, 9 and 11 for the three ack kinds. Any
        // exception here is swallowed so the packet is still sent.
        try {
            if (listener != null && listener.getContext() != null
                    && "cn.dradaria.neopush".equals(listener.getContext().getPackageName())) {
                Bundle bundle = new Bundle();
                if (msg instanceof PushMessages.MultiIdRequest) {
                    PushMessages.MultiIdRequest msgAck = (PushMessages.MultiIdRequest) msg;
                    bundle.putInt("message_type", 8);
                    bundle.putLongArray("MESSAGE_ID_ARRAY", msgAck.getIds());
                    bundle.putInt("message_return_code", msgAck.getMessageType());
                    bundle.putInt("message_num", msgAck.getCount());
                    bundle.putInt("push_message_qos", 1);
                    bundle.putStringArray("MESSAGE_PACKAGENAME_ARRAY", msgAck.getNames());
                } else if (msg instanceof PushMessages.TokenRequest) {
                    PushMessages.TokenRequest msgAck = (PushMessages.TokenRequest) msg;
                    bundle.putInt("message_type", 9);
                    bundle.putLong("message_id", msgAck.getSequence());
                    bundle.putInt("message_return_code", msgAck.getFlag());
                    bundle.putInt("push_message_qos", 2);
                    bundle.putString("package_name", msgAck.getToken());
                } else if (msg instanceof PushMessages.FlagTimestampRequest) {
                    PushMessages.FlagTimestampRequest msgAck = (PushMessages.FlagTimestampRequest) msg;
                    bundle.putInt("message_type", 11);
                    bundle.putLong("message_id", msgAck.getTimestamp());
                    bundle.putInt("message_return_code", msgAck.getFlag());
                    bundle.putInt("push_message_qos", 2);
                }
                reportAck(listener.getContext(), bundle);
            }
        } catch (Exception e) {

        }

        // Throws when no writer exists, such as before ConnectThread has built one or after
        // releaseResources.
        if (writer == null) {
            throw new NeoPushException("socket writer init error ");
        }
        System.out.println("开始发送消息！");

        try {
            writer.enqueue(msg);
        } catch (NullPointerException ne) {

        }
    }

    @Override
    public void unsubscribe(Packet msg) throws NeoPushException {
        if (writer == null) {
            throw new NeoPushException("socket writer init error ");
        }
        Logger.logInfoWithTag("luzhi", "开始发送消息！");
        try {
            writer.enqueue(msg);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    @Override
    public void send(String boundId, String secretKey,
                     AppInfo2 address, RegisterMessage connectRequest, ConnectionListener listener)
            throws NeoPushException {
        // Same as connect2 with the default ConnectionConfig.
        connect2(boundId, secretKey, address, connectRequest, listener, null);
    }

    @Override
    public synchronized void disconnect() {
        Logger.logInfoWithTag("luzhi", "close normal");
        // onClose(1) runs first, while the listener is still set, and code 1 never schedules a
        // reconnect. All pending master-handler work is then dropped, including a queued
        // reconnect, the delayed register send and the screen-off task, before the socket is
        // closed.
        onClose(1);
        started = false;
        connectSent = false;
        reconnectCount = 0;
        if (masterHandler != null) {
            masterHandler.removeCallbacksAndMessages(null);
        }

        try {
            releaseResources();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnected() {
        return this.channel != null && this.channel.isConnected();
    }

    private class ConnectThread extends Thread {
        @Override
        public void run() {
            // Holds the connection's lock for the whole setup, so a disconnect from another thread
            // waits until it ends.
            synchronized (NeoPushSocketConnection.this) {
                started = true;
                this.setName("SocketConnector");
                Logger.logErrorWithTag(TAG, "NeoSocketConnector run");
                try {
                    // The old reader, writer and channel are closed first, so a reconnect does not
                    // leave the previous socket open.
                    releaseResources();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("NubiaPush", "begin connect to server");
                try {
                    connectAttempts++;
                    Logger.logInfoWithTag("luzhi", "连接次数" + connectAttempts);
                    channel = SocketChannel.open();
                    // The connect blocks for up to connectTimeout (6000 ms by default). The
                    // channel is switched to non-blocking only afterwards, for the reader and
                    // writer.
                    channel.socket().connect(
                            new InetSocketAddress(address.getHost(), address.getPort()),
                            config.getConnectTimeout());

                    channel.socket().setSoTimeout(config.getSoTimeout());

                    channel.socket().setTcpNoDelay(config.isTcpNoDelay());
                    channel.socket().setKeepAlive(true);
                    Logger.logInfoWithTag("luzhi",
                            "android 7.0 configureBlocking false");
                    try {
                        channel.configureBlocking(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setupSsl(useSsl);
                } catch (IOException e) {
                    // Socket or TLS setup failures go through notifyClose, which reports code 2
                    // without scheduling a reconnect.
                    notifyClose(2);
                    Log.i("NubiaPush", "connect to server fail          reason:" + e.getMessage());
                    return;
                } catch (Exception e) {
                    notifyClose(2);
                    Log.i("NubiaPush", "connect to server error          reason:" + e.getMessage());
                    e.printStackTrace();
                    return;
                } catch (AssertionError e) {
                    Log.i("NubiaPush", "channel connect AssertionError "+e.getMessage());
                }

                startWriter(useSsl);

                // Without SSL the reader starts at once; with SSL, handshakeListener starts it.
                if (!useSsl) {
                    startReader(useSsl);
                }
                if (masterHandler != null) {
                    // Clears anything queued on the master handler, including a pending reconnect
                    // message, before the register send is scheduled.
                    masterHandler.removeCallbacksAndMessages(null);
                }

                if (masterHandler != null) {
                    masterHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The state is checked again after 800 ms, since a disconnect or a
                            // dropped socket may have happened meanwhile. Only a successful
                            // enqueue sets connectSent, which later permits reconnects.
                            if ((channel == null) ||
                                    (channel != null && !channel.isConnected()) ||
                                    !started) {
                                notifyClose(2);
                                return;
                            }

                            try {
                                Log.i("NubiaPush", "have connect to server, begin send connect");
                                writer.enqueue(connectRequest);
                                connectSent = true;
                            } catch (Exception e) {
                                // Code 5 is one of the codes on which onClose may schedule a
                                // reconnect.
                                onClose(5);
                            }
                        }
                    }, 800);
                }
                // If a wake lock is held when connecting, 8 s later the listener is told the
                // screen is off and the lock is released if still held.
                if (NeoPushUtils.isWakeLockHeld()) {
                    Logger.logInfoWithTag("luzhi", "current process has lock");
                    if (masterHandler != null) {
                        masterHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger.logInfoWithTag("luzhi", "disconnect in screen off");
                                listener.onScreenOff();
                                try {
                                    if (NeoPushUtils.isWakeLockHeld()) {
                                        NeoPushUtils.releaseWakeLock();
                                    }
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 8 * 1000);
                    }
                }
            }
        }
    }
}
