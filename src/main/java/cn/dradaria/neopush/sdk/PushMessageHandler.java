/*
 * An Android service that receives push events for the host app, finds the app's own
 * PushMessageReceiver for the receive-message action and hands each event to it. Events arrive
 * three ways: start intents (onStartCommand, run on a single-thread executor), direct calls to
 * receiveMessage, and bind intents flagged isNotBind (onBind). Each is wrapped with a freshly
 * built receiver in a MessageEnvelope on a static queue, then polled and dispatched by message
 * type and sub type. Pass-through and click messages are fetched from the push service over a
 * bound IMessageService binder. After work is done, a delayed handler message stops the service
 * unless new work resets the timer first.
 */
package cn.dradaria.neopush.sdk;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.commons.NeoPushUtils;
import cn.dradaria.neopush.service.aidl.IMessageService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushMessageHandler extends Service {
    /**
     * One worker thread, so processIntent runs and pass-through fetches never overlap. It is shut
     * down in onDestroy; a later execute call throws, and the callers catch that and only log it.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Static, so every instance in the process shares it. enqueue adds envelopes;
     * handleQueuedMessage and onBind remove them from the head, oldest first.
     */
    private static ConcurrentLinkedQueue<MessageEnvelope> messageQueue = new ConcurrentLinkedQueue<>();
    /**
     * Returned by every onBind call, including the isNotBind path that also processes the bind
     * intent as a message.
     */
    MessageHandlerStub binder = new MessageHandlerStub(this);
    /**
     * Assigned in onCreate. Every use null-checks it, so calls made before onCreate simply skip
     * the stop-timer work.
     */
    StopHandler stopHandler;

    /**
     * Pairs the receiver that will get the callbacks with the intent whose extras (message_type,
     * message_sub_type, result_code and so on) choose how the envelope is handled.
     */
    public static class MessageEnvelope {
        private Intent intent;
        private PushMessageReceiver receiver;

        public MessageEnvelope(PushMessageReceiver receiver2, Intent intent2) {
            this.receiver = receiver2;
            this.intent = intent2;
        }

        public PushMessageReceiver getReceiver() {
            return this.receiver;
        }

        public Intent getIntent() {
            return this.intent;
        }
    }

    /**
     * Null envelopes are dropped silently, so the queue never holds null and poll returning null
     * always means the queue is empty.
     */
    public void enqueue(MessageEnvelope messageEnvelope) {
        if (messageEnvelope != null) {
            messageQueue.add(messageEnvelope);
        }
    }

    /**
     * Handles whatever envelope is at the head of the shared queue; the intent argument is only
     * checked for null and is otherwise unused. Type 7 is split by sub type: 1 fetches
     * pass-through messages and 2 to 6 fetch a clicked message. Every other type is treated as the
     * result of a command and reported through a CommandMessage.
     */
    void handleQueuedMessage(Intent intent) {
        Logger.logInfo("MessageHandleService onHandleIntent");
        if (intent != null) {
            MessageEnvelope poll = messageQueue.poll();
            if (poll != null) {
                Bundle extras = poll.getIntent().getExtras();
                // The envelope is already off the queue at this point, so an intent without extras
                // is dropped for good, and the stop timer is not restarted here.
                if (extras == null) {
                    return;
                }
                // Bundle.getInt returns 0 when the key is missing, so such an envelope takes the
                // command branch and matches none of its cases.
                int messageType = extras.getInt("message_type");
                Logger.logInfo("MessageHandleService onHandleIntent messageType=" + messageType);
                if (messageType == 7) {
                    int subMessageType = extras.getInt("message_sub_type");
                    Logger.logInfo("MessageHandleService onHandleIntent subMessageType=" + subMessageType);
                    switch (subMessageType) {
                        case 1:
                            handlePassThroughMessage(poll);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            handleClickMessage(poll);
                            break;
                        default:
                            break;
                    }
                } else {
                    // A missing result_code defaults to -1, which counts as failure. For example,
                    // 0 gives result true with no reason; 5 gives result false with the extras'
                    // reason copied in.
                    int errorCode = extras.getInt("result_code", -1);
                    CommandMessage commandMessage = new CommandMessage();
                    Logger.logInfo("MessageHandleService command resultCode = " + errorCode);
                    if (errorCode == 0) {
                        commandMessage.setResult(true);
                    } else {
                        commandMessage.setResult(false);
                        commandMessage.setReason(extras.getString("reason"));
                    }
                    switch (messageType) {
                        case 13:
                            // For a topic query, only code -1000 is reported as a failed command.
                            // Any other code, including other failures, passes the parsed topics
                            // string to onGetTopics.
                            if (errorCode == -1000) {
                                commandMessage.setCommand("getTopics");
                                poll.getReceiver().onCommandResult(commandMessage);
                            } else {
                                poll.getReceiver().onGetTopics(PushUtils.parseTopics(extras.getString("topics")));
                            }
                            break;
                        case 15:
                            commandMessage.setCommand("set_topic");
                            poll.getReceiver().onCommandResult(commandMessage);
                            break;
                        case 17:
                            commandMessage.setCommand("unset_topic");
                            poll.getReceiver().onCommandResult(commandMessage);
                            break;
                        case 19:
                            commandMessage.setCommand("set_alias");
                            poll.getReceiver().onCommandResult(commandMessage);
                            break;
                        case 21:
                            // Only a successful registration with a non-empty stored regId copies
                            // the regId, appId and appKey into the private "SaveReg" preferences.
                            // commit writes synchronously, before the receiver is told.
                            // onRegisterResult is called whether or not anything was saved.
                            if (commandMessage.isResult()) {
                                String regId = PushPreferences.getRegId(getApplicationContext());
                                String appId = PushPreferences.getAppId(getApplicationContext());
                                String appKey = PushPreferences.getAppKey(getApplicationContext());
                                if (regId != null && !regId.equals("")) {
                                    SharedPreferences.Editor edit = getSharedPreferences("SaveReg", Context.MODE_PRIVATE).edit();
                                    edit.putString("RegID", regId);
                                    edit.putString("appID", appId);
                                    edit.putString("appKey", appKey);
                                    // Per-ad-package ids are kept only by the push service app itself (PushApplication), not here.
                                    edit.commit();
                                    Logger.logInfoWithTag("luzhi", "registe success save regid success");
                                }
                            }
                            commandMessage.setCommand("register_app");
                            poll.getReceiver().onRegisterResult(commandMessage);
                            break;
                        case 23:
                            commandMessage.setCommand("unregister_app");
                            poll.getReceiver().onCommandResult(commandMessage);
                            break;
                        case 25:
                            commandMessage.setCommand("active");
                            poll.getReceiver().onCommandResult(commandMessage);
                            break;
                        default:
                            break;
                    }
                    // Every command-type envelope restarts the stop timer here. The type 7 paths
                    // restart it themselves once their asynchronous binder work ends.
                    scheduleStopSelf();
                }
            }
        }
    }

    /**
     * Binds to the push service component. Once connected, the binder call moves onto the executor
     * so it runs off the main thread. The task asks for the pass-through list for dest_package, or
     * for this app's own package when that is missing or empty, filters the list, and delivers
     * what is left. It then unbinds and restarts the stop timer.
     */
    private void handlePassThroughMessage(final MessageEnvelope messageEnvelope) {
        try {
            Logger.logInfo("MessageHandleService handlePassThroughMessage");
            Intent intent = new Intent();
            intent.setComponent(NeoPushUtils.getPushServiceComponent(getApplicationContext()));
            bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, final IBinder service) {
                    Logger.logInfoWithTag("zpy", "MessageHandleService handlePassThroughMessage onServiceConnected");
                    try {
                        // Captures this connection so the executor task, where "this" means the
                        // Runnable, can unbind the same connection object.
                        final ServiceConnection conn = this;
                        PushMessageHandler.this.executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    IMessageService messageHandlerService = IMessageService.Stub.asInterface(service);
                                    Bundle extras = messageEnvelope.getIntent().getExtras();
                                    String destPackage = null;
                                    if (extras != null) {
                                        destPackage = extras.getString("dest_package");
                                    }
                                    Logger.logInfoWithTag("luzhi", "dest_package " + destPackage);
                                    Bundle result;
                                    if (destPackage != null && !destPackage.equals("")) {
                                        result = messageHandlerService.getPassthroughMessageList(destPackage);
                                    } else {
                                        result = messageHandlerService.getPassthroughMessageList(PushMessageHandler.this.getPackageName());
                                    }
                                    // A null bundle from the push service means nothing is
                                    // delivered; the finally block still unbinds and restarts the
                                    // timer.
                                    if (result != null) {
                                        Logger.logInfoWithTag("zpy", "MessageHandleService handlePassThroughMessage=" + result.toString());
                                        List<PushMessage> pushMessages = PushMessage.fromBundleList(result);
                                        if (pushMessages != null && pushMessages.size() > 0) {
                                            Iterator<PushMessage> it = pushMessages.iterator();
                                            while (it.hasNext()) {
                                                PushMessage pushMessage = it.next();
                                                Logger.logInfoWithTag("zpy", "MessageHandleService handlePassThroughMessage =" + pushMessage.toString());
                                                // Filtering only happens when this app is not the
                                                // push service package itself. Messages whose
                                                // content parses as JSON with a "source" field equal
                                                // to the given value are removed. Content that is
                                                // not JSON, or has no source field, throws inside
                                                // the try and the message is kept.
                                                if (!(PushMessageHandler.this.getPackageName() == null || PushMessageHandler.this.getPackageName().equals("cn.dradaria.neopush"))) {
                                                    try {
                                                        if ("NubiaPush".equals(new JSONObject(pushMessage.getContent()).getString("source"))) {
                                                            // Controller messages belong to the push service app's ControllerMessageHandler, which is
                                                            // not in this app: they are only taken out of the list here.
                                                            it.remove();
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                            // The filter may have emptied the list; the receiver
                                            // is called only with a non-empty list.
                                            if (pushMessages.size() > 0) {
                                                messageEnvelope.getReceiver().onPassThroughMessages(pushMessages);
                                            }
                                        }
                                    }
                                } catch (Exception e3) {
                                    Logger.logInfoWithTag("zpy", "MessageHandleService handlePassThroughMessage execption=" + e3.getMessage());
                                    e3.printStackTrace();
                                } finally {
                                    // Runs after success and after any exception, so the binding
                                    // is released and the stop timer restarted in both cases.
                                    // Unbind failures are ignored.
                                    try {
                                        PushMessageHandler.this.unbindService(conn);
                                    } catch (Exception e4) {
                                    }
                                    PushMessageHandler.this.scheduleStopSelf();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Reached when execute throws, for example after onDestroy has shut the
                        // executor down. The connection is released here because no task will do
                        // it.
                        Logger.logInfoWithTag("luzhi", "excutor reject 2");
                        try {
                            PushMessageHandler.this.unbindService(this);
                        } catch (Exception ex) {
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Logger.logInfoWithTag("zpy", "MessageHandleService handlePassThroughMessage onServiceDisconnected");
                }
            }, 1);
        } catch (Exception e) {
            Logger.logInfoWithTag("zpy", "MessageHandleService handlePassThroughMessage execption=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds pass-through messages straight from the msg_list JSON array in the envelope's extras,
     * with no binder call, then applies the same source filter as handlePassThroughMessage. Any
     * JSON error, such as a malformed array or a non-numeric message_id, is caught by the outer
     * catch and drops the whole batch.
     */
    private void handlePassThroughMessageNew(MessageEnvelope messageEnvelope) {
        try {
            Logger.logInfo("MessageHandleService handlePassThroughMessageNew");
            Bundle extras = messageEnvelope.getIntent().getExtras();
            if (extras == null) {
                return;
            }
            Logger.logInfoWithTag("zpy", "MessageHandleService handlePassThroughMessageNew=" + extras.toString());
            String msgList = extras.getString("msg_list");
            Logger.logInfo("MessageHandleService handlePassThroughMessageNew msg_list：" + msgList);
            List<PushMessage> pushMessageList = new ArrayList<>();
            // A missing or empty msg_list leaves the list empty, so the receiver is not called.
            if (!TextUtils.isEmpty(msgList)) {
                JSONArray jsonArray = new JSONArray(msgList);
                Logger.logInfo("MessageHandleService handlePassThroughMessageNew");
                // Entries that are not objects are skipped. For example, [{"title":"a"},5] yields
                // one message titled "a", because optJSONObject returns null for 5.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject js = jsonArray.optJSONObject(i);
                    if (js != null) {
                        Logger.logInfo("MessageHandleService handlePassThroughMessageNew js:" + js.toString());
                        PushMessage pushMessage = new PushMessage();
                        // Each field is copied only when its key is present, so absent keys keep
                        // the PushMessage defaults. getLong and getInt throw on non-numeric
                        // values, which aborts the batch.
                        if (js.has("package_name")) {
                            pushMessage.setPackageName(js.getString("package_name"));
                        }
                        if (js.has("content")) {
                            pushMessage.setContent(js.getString("content"));
                        }
                        if (js.has("description")) {
                            pushMessage.setDescription(js.getString("description"));
                        }
                        if (js.has("message_id")) {
                            pushMessage.setMessageId(js.getLong("message_id"));
                        }
                        if (js.has("zte_message_id")) {
                            pushMessage.setZteMessageId(js.getString("zte_message_id"));
                        }
                        if (js.has("message_num")) {
                            pushMessage.setMessageNum(js.getInt("message_num"));
                        }
                        if (js.has("notify_type")) {
                            pushMessage.setNotifyType(js.getInt("notify_type"));
                        }
                        if (js.has("notify_id")) {
                            pushMessage.setNotifyId(js.getInt("notify_id"));
                        }
                        if (js.has("title")) {
                            pushMessage.setTitle(js.getString("title"));
                        }
                        if (js.has("message_type")) {
                            pushMessage.setType(js.getInt("message_type"));
                        }
                        if (js.has("extra")) {
                            pushMessage.setExtra(NeoPushUtils.parseJsonToMap(js.getString("extra")));
                        }
                        pushMessageList.add(pushMessage);
                    }
                }
            }
            if (pushMessageList.size() > 0) {
                Iterator<PushMessage> iterator = pushMessageList.iterator();
                while (iterator.hasNext()) {
                    PushMessage pushMessage2 = iterator.next();
                    Logger.logInfoWithTag("zpy", "MessageHandleService handlePassThroughMessageNew =" + pushMessage2.toString());
                    // Same rule as the filter in handlePassThroughMessage: only outside the push
                    // service package, and content that cannot be parsed is kept.
                    if (!(getPackageName() == null || getPackageName().equals("cn.dradaria.neopush"))) {
                        try {
                            if ("NubiaPush".equals(new JSONObject(pushMessage2.getContent()).getString("source"))) {
                                // Controller messages belong to the push service app's ControllerMessageHandler, which is
                                // not in this app: they are only taken out of the list here.
                                iterator.remove();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // Checked again because the filter may have removed every entry.
                if (pushMessageList.size() > 0) {
                    messageEnvelope.getReceiver().onPassThroughMessages(pushMessageList);
                }
            }
        } catch (Exception e2) {
            Logger.logInfoWithTag("zpy", "MessageHandleService handlePassThroughMessageNew execption=" + e2.getMessage());
            e2.printStackTrace();
        }
    }

    /**
     * Binds to the push service and, in onServiceConnected, asks it for the clicked message by
     * message_id and this app's package name. A non-null result is passed to the receiver as a
     * notification message and then forwarded by sendClickMessage. Every path unbinds the
     * connection and restarts the stop timer.
     */
    private void handleClickMessage(MessageEnvelope messageEnvelope) {
        try {
            Logger.logInfo("MessageHandleService handleClickMessage");
            // getLong returns 0 when message_id is absent, and that 0 is what gets sent to the
            // push service.
            final long messageId = messageEnvelope.getIntent().getExtras().getLong("message_id");
            Logger.logInfo("MessageHandleService handleClickMessage messageId=" + messageId);
            final MessageEnvelope messageEnvelope2 = messageEnvelope;
            Intent intent = new Intent();
            intent.setComponent(NeoPushUtils.getPushServiceComponent(getApplicationContext()));
            ServiceConnection conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Logger.logErrorWithTag("123qwe", "mConn:" + this);
                    try {
                        Logger.logInfoWithTag("zpy", "MessageHandleService handleClickMessage onServiceConnected");
                        try {
                            // This binder call runs directly in the connection callback, unlike
                            // the pass-through path, which moves its call onto the executor.
                            Bundle result = IMessageService.Stub.asInterface(service).getClickedMessage(messageId, PushMessageHandler.this.getPackageName());
                            if (result != null) {
                                Logger.logInfo("MessageHandleService handleClickMessage result != null");
                                messageEnvelope2.getReceiver().onNotificationMessage(PushMessage.fromBundle(result));
                                PushMessageHandler.this.sendClickMessage(result);
                            }
                            try {
                                Logger.logErrorWithTag("123qwe", "unbindService start mConn:" + this);
                                // "this" is the anonymous connection, the same object passed to
                                // bindService below, so the binding made for this click is the one
                                // released.
                                PushMessageHandler.this.unbindService(this);
                                Logger.logErrorWithTag("123qwe", "unbindService end mConn:" + this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PushMessageHandler.this.scheduleStopSelf();
                        } catch (Exception e2) {
                            Logger.logInfoWithTag("zpy", "MessageHandleService handleClickMessage execption=" + e2.getMessage());
                            e2.printStackTrace();
                            try {
                                Logger.logErrorWithTag("123qwe", "unbindService start mConn:" + this);
                                PushMessageHandler.this.unbindService(this);
                                Logger.logErrorWithTag("123qwe", "unbindService end mConn:" + this);
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                            PushMessageHandler.this.scheduleStopSelf();
                        } catch (Throwable th) {
                            try {
                                Logger.logErrorWithTag("123qwe", "unbindService start mConn:" + this);
                                PushMessageHandler.this.unbindService(this);
                                Logger.logErrorWithTag("123qwe", "unbindService end mConn:" + this);
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                            PushMessageHandler.this.scheduleStopSelf();
                            throw th;
                        }
                    } catch (Exception e5) {
                        Logger.logInfoWithTag("luzhi", "excutor reject 3");
                        e5.printStackTrace();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Logger.logInfoWithTag("zpy", "MessageHandleService handleClickMessage onServiceDisconnected");
                }
            };
            Logger.logErrorWithTag("123qwe", "conn:" + conn);
            Logger.logInfoWithTag("luzhi", "bing NeoPushService" + intent.getComponent().getClassName() + "        " + intent.getComponent().getPackageName());
            // bindService returns false when the service cannot be found or bound. In that case
            // onServiceConnected never runs, and no cleanup or stop is scheduled by this method.
            Logger.logInfoWithTag("luzhi", "bind " + bindService(intent, conn, 1));
        } catch (Exception e) {
            Logger.logInfoWithTag("zpy", "MessageHandleService handleClickMessage execption=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Performs the click action locally, choosing by message_type. Type 3 opens extra.web_uri, 4
     * opens extra.download_uri, 5 launches an app, and 6 starts an activity by action inside the
     * named package. Any other type does nothing. Only sendClickMessage calls it, and only below
     * Android Q.
     */
    private void handleMessageClick(Bundle bundle) {
        // The extra string is parsed into a map that may be null. Every branch that uses it checks
        // for null and for an empty value first.
        Map<String, String> extraMap = NeoPushUtils.parseJsonToMap(bundle.getString("extra"));
        int messageType = bundle.getInt("message_type");
        Logger.logInfo("onMessageClick messageType=" + messageType);
        if (messageType == 3) {
            if (extraMap != null && !TextUtils.isEmpty(extraMap.get("web_uri"))) {
                Intent webPageIntent = new Intent();
                webPageIntent.setAction("android.intent.action.VIEW");
                webPageIntent.setData(Uri.parse(extraMap.get("web_uri")));
                webPageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(webPageIntent);
            }
        } else if (messageType != 4) {
            if (messageType == 5) {
                String packageName = bundle.getString("package_name");
                Logger.logInfo("NOTIFICATION_LAUNCH_APP package=" + packageName);
                // Launches for these two package names are skipped entirely.
                if (!"cn.dradaria.neopush".equals(packageName) && !"com.talletia.aliveupdate".equals(packageName)) {
                    String extra2 = bundle.getString("extra");
                    int packageVersion = NeoPushUtils.getPackageVersionCode(getApplicationContext(), packageName);
                    JSONObject jo = null;
                    boolean isLaunch;
                    // The configured launch is used only when the installed version code is at
                    // least targetVersion and isOpen is exactly "true". Bad JSON, a missing key or
                    // a non-numeric targetVersion all give false. For example, version 120 with
                    // targetVersion "100" dispatches; targetVersion "200" falls back to the
                    // launcher intent.
                    try {
                        jo = new JSONObject(extra2);
                        String targetVersion = jo.getString("targetVersion");
                        boolean isOpen = "true".equals(jo.getString("isOpen"));
                        isLaunch = packageVersion >= Integer.valueOf(targetVersion).intValue() && isOpen;
                    } catch (Exception e) {
                        isLaunch = false;
                    }
                    if (!isLaunch) {
                        // getLaunchIntentForPackage returns null when the package has no launcher
                        // activity or is not installed, and then nothing starts.
                        Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
                        if (launchIntent != null) {
                            startActivity(launchIntent);
                        }
                    } else {
                        try {
                            // Each of action, uri, className and type is required by getString. If
                            // any one is missing, the exception is caught below and nothing is
                            // dispatched.
                            String action = jo.getString("action");
                            String packageNameExtra = jo.getString("uri");
                            String componentClassName = jo.getString("className");
                            String startType = jo.getString("type");
                            String[] extras;
                            try {
                                // A missing "extra" key is logged and leaves extras null, so the
                                // target gets no extra data.
                                extras = jo.getString("extra").split("\\$\\$");
                            } catch (Exception e2) {
                                Logger.logInfoWithTag("luzhi", "json错误" + e2.getMessage());
                                extras = null;
                            }
                            Bundle data;
                            if (extras != null && extras.length > 0) {
                                data = new Bundle();
                                // entries are "key$=value", separated by "$$"
                                for (int i2 = 0; i2 < extras.length; i2++) {
                                    // For example, "a$=1$$b$=2" gives {a:"1", b:"2"}. An entry "c"
                                    // splits into one part and "d$=x$=y" into three, so both are
                                    // skipped.
                                    String[] extra = extras[i2] != null ? extras[i2].split("\\$=") : null;
                                    if (extra != null && extra.length == 2) {
                                        data.putString(extra[0], extra[1]);
                                    }
                                }
                            } else {
                                data = null;
                            }
                            dispatchIntent(getApplicationContext(), packageName, startType, action, packageNameExtra, componentClassName, data);
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                }
            } else if (messageType == 6) {
                String data3 = bundle.getString("package_name");
                if (!"cn.dradaria.neopush".equals(data3)) {
                    if (!"com.talletia.aliveupdate".equals(data3)) {
                        Logger.logInfo("NOTIFICATION_LAUNCH_ACTIVITY package=" + bundle.getString("extra"));
                        // The intent_uri value is used as an action limited to the message's
                        // package. resolveActivity confirms an activity matches before
                        // startActivity, so a missing target is skipped instead of throwing.
                        if (extraMap != null && !TextUtils.isEmpty(extraMap.get("intent_uri"))) {
                            Intent uriLaunchIntent = new Intent();
                            uriLaunchIntent.setPackage(bundle.getString("package_name"));
                            uriLaunchIntent.setAction(extraMap.get("intent_uri"));
                            if (getPackageManager().resolveActivity(uriLaunchIntent, 0) != null) {
                                uriLaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                String errorString2 = bundle.getString("content");
                                if (!TextUtils.isEmpty(errorString2)) {
                                    uriLaunchIntent.putExtra("content", errorString2);
                                }
                                startActivity(uriLaunchIntent);
                            }
                        }
                    }
                }
            }
        } else if (extraMap != null && !TextUtils.isEmpty(extraMap.get("download_uri"))) {
            Intent downLoadintent = new Intent();
            downLoadintent.setAction("android.intent.action.VIEW");
            downLoadintent.setData(Uri.parse(extraMap.get("download_uri")));
            downLoadintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(downLoadintent);
        }
    }

    /**
     * Holds the service only through a weak reference, so a pending delayed stop message does not
     * keep a destroyed service reachable. A message is acted on only when its what equals whatCode
     * and the service is still alive.
     */
    private static class StopHandler extends Handler {
        public final int whatCode = 1;
        WeakReference<PushMessageHandler> serviceRef;

        public StopHandler(PushMessageHandler service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == whatCode) {
                PushMessageHandler service = this.serviceRef.get();
                if (service != null) {
                    Logger.logInfoWithTag("luzhi", "MessageHandleService stop");
                    service.stopSelf();
                }
            }
        }
    }

    // Stops the service once no further work arrives within 4 seconds.
    private void scheduleStopSelf() {
        // Debounces the stop by removing every pending message before posting a new one. For
        // example, calls at 0 s and 3 s leave a single stop at 7 s.
        StopHandler stopHandler2 = this.stopHandler;
        if (stopHandler2 != null) {
            stopHandler2.removeCallbacksAndMessages(null);
            Message message = this.stopHandler.obtainMessage();
            message.what = this.stopHandler.whatCode;
            this.stopHandler.sendMessageDelayed(message, 4000);
        }
    }

    /**
     * Tells the push service about the click through a send_click command start intent carrying
     * the whole result bundle. From Android Q on, isclick is true and no local action runs; below
     * Q, handleMessageClick performs the action here first and isclick is false.
     */
    private void sendClickMessage(Bundle result) {
        try {
            Logger.logInfo("MessageHandleService sendClickMessage messageid=" + result.getLong("message_id"));
            Intent startIntent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
            startIntent.setComponent(NeoPushUtils.getPushServiceComponent(getApplicationContext()));
            Bundle options = new Bundle();
            boolean isClick = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isClick = true;
            } else {
                handleMessageClick(result);
            }
            Logger.logInfo("MessageHandleService sendClickMessage isControlClick=" + isClick);
            options.putString("command", "send_click");
            options.putBoolean("isclick", isClick);
            // putAll runs after command and isclick are set, so a result key with the same name
            // would replace them.
            options.putAll(result);
            startIntent.putExtras(options);
            startService(startIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one intent from the configured fields and sends it according to startType:
     * startService, startActivity or sendBroadcast. Any other value sends nothing. For a
     * broadcast, only the action is used, with the uri added as data afterwards; an empty action
     * then means nothing is sent. Exceptions are swallowed.
     */
    private void dispatchIntent(Context context, String packageName, String startType, String action, String packageNameExtra, String componentClassName, Bundle bundle) {
        Intent componentIntent = null;
        try {
            if (!TextUtils.isEmpty(packageNameExtra) && !TextUtils.isEmpty(action) && !"sendBroadcast".equals(startType)) {
                componentIntent = new Intent(action, Uri.parse(packageNameExtra));
            } else if (!TextUtils.isEmpty(action)) {
                componentIntent = new Intent();
                if ("startService".equals(startType)) {
                    componentIntent = new Intent(action);
                } else {
                    componentIntent.setAction(action);
                }
            }
            // A class name makes the intent explicit for the target package. This and the package
            // restriction below create an intent even when no action was given.
            if (!TextUtils.isEmpty(componentClassName) && !"sendBroadcast".equals(startType)) {
                if (componentIntent == null) {
                    componentIntent = new Intent();
                }
                componentIntent.setClassName(packageName, componentClassName);
            }
            if (!TextUtils.isEmpty(packageName) && !"sendBroadcast".equals(startType)) {
                if (componentIntent == null) {
                    componentIntent = new Intent();
                }
                componentIntent.setPackage(packageName);
            }
            if (!(componentIntent == null || bundle == null)) {
                componentIntent.putExtras(bundle);
            }
            if ("startService".equals(startType) && componentIntent != null) {
                context.startService(componentIntent);
            } else if ("startActivity".equals(startType) && componentIntent != null) {
                // NEW_TASK is needed because this starts an activity from a service context, not
                // from an activity.
                componentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(componentIntent);
            } else if ("sendBroadcast".equals(startType) && componentIntent != null) {
                if (!TextUtils.isEmpty(packageNameExtra)) {
                    componentIntent.setData(Uri.parse(packageNameExtra));
                }
                context.sendBroadcast(componentIntent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        StopHandler stopHandler2 = this.stopHandler;
        if (stopHandler2 != null) {
            stopHandler2.removeCallbacksAndMessages(null);
        }
        try {
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    PushMessageHandler.this.processIntent(intent);
                }
            });
        } catch (Exception e) {
            Logger.logInfoWithTag("luzhi", "excutor reject 1");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Acts only on the receive-message action. It queries receivers for that action in this
     * package and takes the first one whose packageName matches this app. If none matches, the
     * message is dropped.
     */
    protected void processIntent(Intent intent) {
        try {
            Logger.logInfoWithTag("luzhi", "PushMessageHandler onHandleIntent=" + getPackageName());
            if (intent != null && "cn.dradaria.neopush.RECEIVE_MESSAGE".equals(intent.getAction())) {
                Intent msgIntent = new Intent("cn.dradaria.neopush.RECEIVE_MESSAGE");
                msgIntent.setPackage(getPackageName());
                msgIntent.putExtras(intent);
                List<ResolveInfo> resolveInfos2 = getPackageManager().queryBroadcastReceivers(msgIntent, 32);
                ActivityInfo receiverInfo = null;
                if (resolveInfos2 != null) {
                    Iterator<ResolveInfo> it = resolveInfos2.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            ActivityInfo info = it.next().activityInfo;
                            if (info != null && info.packageName.equals(getPackageName())) {
                                receiverInfo = info;
                                Logger.logInfo("PushMessageHandler hasActivityInfo");
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                if (receiverInfo != null) {
                    // The receiver is created by reflection with its no-argument constructor
                    // rather than through the broadcast system. A class that cannot be created or
                    // is not a PushMessageReceiver throws, and the catch below drops the message.
                    PushMessageReceiver receiver = (PushMessageReceiver) Class.forName(receiverInfo.name).newInstance();
                    enqueue(new MessageEnvelope(receiver, intent));
                    handleQueuedMessage(intent);
                }
            }
        } catch (Exception e) {
            Logger.logInfo("PushMessageHandler onHandleIntent=" + e.getMessage());
        }
    }

    /**
     * Packs the parameters into the extras keys handleQueuedMessage reads: checkType becomes
     * message_type, customContent becomes message_sub_type, resolveInfo becomes package_name,
     * topic becomes topics and errorString becomes reason. It then does the same receiver lookup
     * as processIntent, on the calling thread.
     */
    public void receiveMessage(long msgId, int checkType, int customContent, String resolveInfo, int errorCode, String topic, String errorString) throws RemoteException {
        Intent msgIntent = new Intent("cn.dradaria.neopush.RECEIVE_MESSAGE");
        Bundle bundle = new Bundle();
        bundle.putLong("message_id", msgId);
        bundle.putInt("message_type", checkType);
        bundle.putInt("message_sub_type", customContent);
        bundle.putString("package_name", resolveInfo);
        bundle.putInt("result_code", errorCode);
        bundle.putString("topics", topic);
        bundle.putString("reason", errorString);
        msgIntent.putExtras(bundle);
        try {
            Logger.logInfo("PushMessageHandler getMessage onHandleIntent=" + getPackageName());
            Logger.logInfo("PushMessageHandler getMessage onHandleIntent reason=" + errorString);
            // Type 7 messages whose reason contains "&&new_sdk_version" are dropped here before
            // any receiver is looked up.
            if (!TextUtils.isEmpty(errorString) && errorString.contains("&&new_sdk_version") && checkType == 7) {
                return;
            }
            if ("cn.dradaria.neopush.RECEIVE_MESSAGE".equals(msgIntent.getAction())) {
                Intent queryReceivers = new Intent("cn.dradaria.neopush.RECEIVE_MESSAGE");
                queryReceivers.setPackage(getPackageName());
                queryReceivers.putExtras(msgIntent);
                List<ResolveInfo> resolveInfos = getPackageManager().queryBroadcastReceivers(queryReceivers, 32);
                ActivityInfo receiverInfo = null;
                if (resolveInfos != null) {
                    for (ResolveInfo resolveInfo2 : resolveInfos) {
                        Logger.logInfo("resolve info " + resolveInfo2.resolvePackageName + " ");
                        ActivityInfo info = resolveInfo2.activityInfo;
                        if (info != null && info.packageName.equals(getPackageName())) {
                            receiverInfo = info;
                            Logger.logInfo("PushMessageHandler hasActivityInfo");
                            break;
                        }
                    }
                }
                if (receiverInfo != null) {
                    // Same reflective creation as in processIntent; a failure is caught below and
                    // only printed.
                    PushMessageReceiver receiver = (PushMessageReceiver) Class.forName(receiverInfo.name).newInstance();
                    enqueue(new MessageEnvelope(receiver, msgIntent));
                    handleQueuedMessage(msgIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logInfoWithTag("luzhi", "intentservice  onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.logInfoWithTag("luzhi", "intentservice  ondestroy");
        try {
            if (this.stopHandler != null) {
                this.stopHandler.removeCallbacksAndMessages(null);
            }
            this.executor.shutdown();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logInfoWithTag("luzhi", "PushMessageHandler onbind");
        if (intent != null) {
            boolean isNotBind = intent.getBooleanExtra("isNotBind", false);
            Logger.logInfoWithTag("luzhi", "PushMessageHandler onbind isNotBind:" + isNotBind);
            if (isNotBind) {
                try {
                    Logger.logInfo("PushMessageHandler onBind=" + getPackageName());
                    Intent msgIntent = new Intent("cn.dradaria.neopush.RECEIVE_MESSAGE");
                    msgIntent.setPackage(getPackageName());
                    msgIntent.putExtras(intent);
                    List<ResolveInfo> resolveInfos = getPackageManager().queryBroadcastReceivers(msgIntent, 32);
                    ActivityInfo receiverInfo = null;
                    if (resolveInfos != null) {
                        Iterator<ResolveInfo> it = resolveInfos.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                ResolveInfo resolveInfo = it.next();
                                Logger.logInfo("PushMessageHandler onBind resolve info " + resolveInfo.resolvePackageName + " ");
                                ActivityInfo info = resolveInfo.activityInfo;
                                if (info != null && info.packageName.equals(getPackageName())) {
                                    receiverInfo = info;
                                    Logger.logInfo("PushMessageHandler onBind hasActivityInfo");
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    if (receiverInfo != null) {
                        enqueue(new MessageEnvelope((PushMessageReceiver) Class.forName(receiverInfo.name).newInstance(), intent));
                        // Polls the head of the shared queue, which is the oldest pending envelope
                        // in the process.
                        MessageEnvelope MessageEnvelope = messageQueue.poll();
                        if (MessageEnvelope != null) {
                            Bundle extras = MessageEnvelope.getIntent().getExtras();
                            if (extras == null) {
                                handlePassThroughMessageNew(MessageEnvelope);
                            } else if (extras.getInt("message_type") == 7) {
                                handlePassThroughMessageNew(MessageEnvelope);
                            } else {
                                // Put back on the queue so handleQueuedMessage can poll it again,
                                // since this method already removed it.
                                enqueue(MessageEnvelope);
                                handleQueuedMessage(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created on the main thread, so stop messages run there. It must exist before
        // scheduleStopSelf can arm the timer.
        this.stopHandler = new StopHandler(this);
    }

    @Override
    public void onLowMemory() {
        // Cancels any pending stop without arming a new one, so the service keeps running until
        // the next scheduleStopSelf call.
        super.onLowMemory();
        Logger.logInfoWithTag("luzhi", "onLowMemory");
        StopHandler stopHandler2 = this.stopHandler;
        if (stopHandler2 != null) {
            stopHandler2.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Same as onLowMemory: the pending stop is cancelled and only a later scheduleStopSelf
        // call arms it again.
        super.onTaskRemoved(rootIntent);
        Logger.logInfoWithTag("luzhi", "onTaskRemoved");
        StopHandler stopHandler2 = this.stopHandler;
        if (stopHandler2 != null) {
            stopHandler2.removeCallbacksAndMessages(null);
        }
    }
}
