/*
 * Runs the push-message work that PushMessageReceiver hands over. Each receiver puts a
 * PendingMessage (the receiver plus its broadcast intent) on a static queue and starts this
 * service, and each start polls one entry onto a single worker thread. Command results become
 * CommandMessage callbacks. Click and pass-through messages bind to the push service over
 * IMessageService to fetch the message data, then call the receiver; for clicks they also open the
 * target and report the click back. Finished jobs re-arm a four-second delayed stop on a
 * main-thread handler, and each new start cancels that stop.
 */
package cn.dradaria.neopush.sdk;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.commons.NeoPushUtils;
import cn.dradaria.neopush.service.aidl.IMessageService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class MessageHandleService extends Service {
    /**
     * Static so the receiver, which has no reference to a service instance, can hand work over; it
     * lives for the whole process and outlives any one service instance. A concurrent queue
     * because entries are added from onReceive while the worker thread polls them.
     */
    private static ConcurrentLinkedQueue<PendingMessage> pendingMessages = new ConcurrentLinkedQueue<PendingMessage>();

    public static void enqueue(PendingMessage pendingMessage) {
        // Null entries are dropped, so a poll that returns null only means the queue is empty.
        if (pendingMessage != null) {
            pendingMessages.add(pendingMessage);
        }
    }

    /**
     * Pairs the receiver object that must get the callbacks with the intent whose extras
     * (message_type, message_sub_type, result_code and others) decide how the message is handled.
     */
    public static class PendingMessage {
        public PendingMessage(PushMessageReceiver receiver, Intent intent) {
            this.receiver = receiver;
            this.intent = intent;
        }

        public PushMessageReceiver getReceiver() {
            return receiver;
        }

        public Intent getIntent() {
            return intent;
        }

        private PushMessageReceiver receiver;
        private Intent intent;
    }

    /**
     * Builds an intent from the given fields and starts a service, starts an activity
     * or sends a broadcast, depending on type.
     */

    private void launchTarget(Context context,String packageName,String type,
             String action,String uri,String className,Bundle extras){
        try {

            // The intent stays null unless action, className or packageName gives it content, and
            // a null intent launches nothing. Example: type "sendBroadcast" with an empty action
            // yields no intent, because the class and package steps skip broadcasts.
            Intent intent = null;
            // For services and activities a non-empty uri is set as data together with the action;
            // for broadcasts the data is attached just before sending instead.
            if(!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(action) && !("sendBroadcast".equals(type))){
                Uri data = Uri.parse(uri);
                intent = new Intent(action,data);
            }else if(!TextUtils.isEmpty(action)){
                // Both branches give an intent that carries only the action.
                intent = new Intent();
                if("startService".equals(type)){
                    intent = new Intent(action);
                }else{
                    intent.setAction(action);
                }
            }

            // Broadcasts never get a class name or package here, so they go out with just action,
            // data and extras.
            if(!TextUtils.isEmpty(className) && !("sendBroadcast".equals(type))){
                if(intent == null){
                    intent = new Intent();
                }
                intent.setClassName(packageName,className);
            }

            if(!TextUtils.isEmpty(packageName) && !("sendBroadcast".equals(type))){
                if(intent == null){
                    intent = new Intent();
                }
                intent.setPackage(packageName);
            }

            if(intent != null && extras != null){
                intent.putExtras(extras);
            }

            // Any type other than these three launches nothing.
            if("startService".equals(type) && intent != null ){
                context.startService(intent);
            }else if("startActivity".equals(type) && intent != null){
                // The only caller passes the application context, which is not an activity, and
                // startActivity from such a context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else if("sendBroadcast".equals(type) && intent != null){
                if(!TextUtils.isEmpty(uri)){
                    intent.setData(Uri.parse(uri));
                }
                context.sendBroadcast(intent);
            }
        }catch (Exception ex){
            // Failures such as no matching component are only logged; the caller sees no error.
            Logger.logInfoWithTag("rsmith","MessageHandleService launchTarget execption="+ex.getMessage());
        }
    }


    /**
     * Runs the service's stop on the main thread. It holds the service through a WeakReference so
     * a pending delayed message does not keep a destroyed service reachable; if the service is
     * already gone, the message is ignored.
     */
    private static class StopHandler extends Handler{
        /**
         * Only messages with this what value stop the service, and scheduleStop always sets it.
         */
        public final int stopWhat = 1;
        WeakReference<MessageHandleService> serviceRef;

        public StopHandler(MessageHandleService serviceRef) {
            this.serviceRef = new WeakReference<MessageHandleService>(serviceRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == stopWhat){
                MessageHandleService messageHandleService = serviceRef.get();
                if(messageHandleService != null){
                    Logger.logInfoWithTag("jdoe", "MessageHandleService stop");
                    // stopSelf() without a start id stops the service regardless of later starts,
                    // which is why onStartCommand removes any pending stop message before it
                    // queues new work.
                    messageHandleService.stopSelf();
                }
            }
        }
    }

    /**
     * Created in onCreate, so it uses the main thread's Looper; null before that.
     */
    StopHandler handler;
    /**
     * One worker thread, so queued jobs run one at a time in arrival order; pass-through fetches
     * also run here, behind any onHandleIntent still in progress.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();


    // Stops the service four seconds after the last handled message unless new work arrives.
    private void scheduleStop(){
        if(handler!=null){
            // Removing everything first keeps at most one stop pending, so the four seconds count
            // from the latest call. This is called from the worker thread and from binding
            // callbacks, and posting Handler messages works from any thread.
            handler.removeCallbacksAndMessages(null);
            Message msg = handler.obtainMessage();
            msg.what = handler.stopWhat;
            handler.sendMessageDelayed(msg, 4*1000);
        }
    }

    private void handleClickMessage(PendingMessage pendingMessage){
        clickCount++;
        try {
            Logger.logInfo("MessageHandleService handleClickMessage");
            // getExtras() may be null, in which case getLong throws and the outer catch only logs;
            // a missing message_id reads as 0.
            Bundle bundle = pendingMessage.getIntent().getExtras();
            final long messageId = bundle.getLong("message_id");
            Logger.logInfo("MessageHandleService handleClickMessage messageId="+messageId);
            Intent intent = new Intent();
            // Binds to the push service component given by NeoPushUtils; the message data is
            // fetched in onServiceConnected, after bindService has returned.
            intent.setComponent(NeoPushUtils.getPushServiceComponent(getApplicationContext()));
            // Binding callbacks are delivered on the main thread, so the AIDL call below runs
            // there rather than on the executor.
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    try {
                        Logger.logInfoWithTag("rsmith","MessageHandleService handleClickMessage onServiceConnected");
                        try {
                            IMessageService pushCalls = IMessageService.Stub.asInterface(service);
                            // Asks the push service for the clicked message by id and this app's
                            // package. A null result means nothing more happens besides unbinding
                            // and scheduling the stop.
                            Bundle result = pushCalls.getClickedMessage(
                                messageId, getPackageName());
                            if (result != null) {
                                Logger.logInfo("MessageHandleService handleClickMessage result != null");
                                // The three steps run in order: the receiver callback, then the
                                // click action chosen by message_type, then the click report to
                                // the push service. They share one try, so an exception in one
                                // skips the later ones.
                                pendingMessage.getReceiver().onNotificationMessage(PushMessage.fromBundle(result));
                                onMessageClick(result);
                                sendClickMessage(result);
                            }
                        } catch (Exception e) {
                            Logger.logInfoWithTag("rsmith","MessageHandleService handleClickMessage execption="+e.getMessage());
                            e.printStackTrace();
                        }finally{
                            try{
                                // Errors from unbinding are ignored so that scheduleStop below
                                // still runs.
                                MessageHandleService.this.unbindService(this);
                            }catch (Exception ex){
                            }
                            scheduleStop();
                        }
                    }catch (Exception e){
                        Logger.logInfoWithTag("jdoe", "excutor reject 3");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Logger.logInfoWithTag("rsmith","MessageHandleService handleClickMessage onServiceDisconnected");
                }
            };
            Logger.logInfoWithTag("jdoe", "bing NeoPushService" + intent.getComponent().getClassName() + "        " + intent.getComponent().getPackageName());
            Logger.logInfoWithTag("jdoe", "bind " + bindService(intent, connection, Context.BIND_AUTO_CREATE));
        }catch (Exception e){
            Logger.logInfoWithTag("rsmith","MessageHandleService handleClickMessage execption="+e.getMessage());
            e.printStackTrace();
        }
    }

    int clickCount = 0;

    private void handlePassThroughMessage(PendingMessage pendingMessage){
        try {
            Logger.logInfo("MessageHandleService handlePassThroughMessage");
            Intent intent = new Intent();
            // Binds the same way as the click path, but here the work is moved off the callback
            // onto the executor.
            intent.setComponent(NeoPushUtils.getPushServiceComponent(getApplicationContext()));
            bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Logger.logInfoWithTag("rsmith","MessageHandleService handlePassThroughMessage onServiceConnected");
                    try {
                        // Kept so the runnable can unbind this same connection once it finishes.
                        final ServiceConnection connection = this;
                        // On the single worker thread this fetch queues behind any job already
                        // there; after onDestroy has shut the executor down, execute throws and
                        // the catch below only logs.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    IMessageService pushCalls = IMessageService.Stub.asInterface(service);
                                    String dest_package = null;
                                    // A non-empty dest_package selects whose pass-through list is
                                    // fetched; otherwise this app's own package is used.
                                    if(pendingMessage.getIntent().getExtras() != null) {
                                         dest_package = pendingMessage.getIntent().getExtras().getString("dest_package");
                                    }
                                    Logger.logInfoWithTag("jdoe", "dest_package " + dest_package);
                                    Bundle bundle = null;
                                    if(dest_package != null && !dest_package.equals("")) {
                                         bundle = pushCalls.getPassthroughMessageList(dest_package);
                                    }else {
                                         bundle = pushCalls.getPassthroughMessageList(getPackageName());
                                    }

                                    if (bundle != null) {
                                        Logger.logInfoWithTag("rsmith","MessageHandleService handlePassThroughMessage="+bundle.toString());
                                        // The parsed list may be null or empty, and then the
                                        // receiver is not called.
                                        List<PushMessage> messages = PushMessage.fromBundleList(bundle);
                                        if (messages != null && messages.size() > 0) {
                                            // Iterates over a copy so that removing from messages
                                            // inside the loop does not throw
                                            // ConcurrentModificationException.
                                            for (PushMessage pushMessage : new ArrayList<PushMessage>(messages)) {
                                                Logger.logInfoWithTag("rsmith","MessageHandleService handlePassThroughMessage ="+ pushMessage.toString());
                                                // Filtering is skipped when this code runs inside
                                                // the push service app's own package.
                                                if (getPackageName() != null && !getPackageName().equals("cn.dradaria.neopush")) {
                                                    try {
                                                        // Content that is not JSON, or that lacks a source
                                                        // key, throws here and the message is kept.
                                                        JSONObject jsonObject = new JSONObject(pushMessage.getContent());
                                                        String from = jsonObject.getString("source");
                                                        if (from != null && from.equals("NubiaPush")) {

                                                            // Controller messages belong to the push service app's ControllerMessageHandler, which is
                                                            // not in this app: they are only taken out of the list here.
                                                            messages.remove(pushMessage);

                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                            // Called only if at least one message survives the
                                            // filter, so the receiver never gets an empty list
                                            // from here.
                                            if(messages.size() > 0) {

                                                pendingMessage.getReceiver().onPassThroughMessages(messages);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger.logInfoWithTag("rsmith","MessageHandleService handlePassThroughMessage execption="+e.getMessage());
                                    e.printStackTrace();
                                }finally {
                                    try {
                                        // Unbind and stop sit in finally, so they also happen
                                        // after errors.
                                        MessageHandleService.this.unbindService(connection);
                                    }catch (Exception ex){
                                    }
                                    MessageHandleService.this.scheduleStop();
                                }

                            }
                        });
                    }catch (Exception e){
                        Logger.logInfoWithTag("jdoe", "excutor reject 2");
                    }
                }
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Logger.logInfoWithTag("rsmith","MessageHandleService handlePassThroughMessage onServiceDisconnected");
                }
            }, Context.BIND_AUTO_CREATE);
        }catch (Exception e){
            Logger.logInfoWithTag("rsmith","MessageHandleService handlePassThroughMessage execption="+e.getMessage());
            e.printStackTrace();
        }
    }

    private void onMessageClick(Bundle result) {
        // extras is the message's extra JSON as a map; types 3, 4 and 6 check it for null and then
        // do nothing.
        Map<String,String> extras = NeoPushUtils.parseJsonToMap(result.getString("extra"));
        int messageType = result.getInt("message_type");
        Logger.logInfo("onMessageClick messageType="+messageType);
        // Picks the click action by message_type; any type other than 3 to 6 does nothing.
        switch (messageType){
            case 3:
                if(extras != null) {
                    String url = extras.get("web_uri");
                    if(!TextUtils.isEmpty(url)){
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // A new task is needed because this starts the activity from a service,
                        // not from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                break;
            case 4:
                if(extras != null) {
                    String download_uri = extras.get("download_uri");
                    if(!TextUtils.isEmpty(download_uri)){
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(download_uri));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                break;
            case 5:
                // Type 5 returns early for the push service app's own package.
                String packageName_app = result.getString("package_name");
                Logger.logInfo("NOTIFICATION_LAUNCH_APP package="+packageName_app);
                if( "cn.dradaria.neopush".equals(packageName_app)){
                    return;
                }
                String extra = result.getString("extra");
                // The target app's installed version code, together with the extra JSON, decides
                // between opening a specific target and just opening the app's launcher.
                int version = NeoPushUtils.getPackageVersionCode(getApplicationContext(), packageName_app);
                JSONObject data = null;
                boolean isNeedStartTargetApp = false;

                // Any parse problem (extra not JSON, missing targetVersion or isOpen, non-numeric
                // targetVersion) leaves isNeedStartTargetApp false, so the launcher intent is
                // used. Example: installed version 120 with targetVersion "100" and isOpen "true"
                // gives 120 >= 100 and a direct launch; isOpen "false" falls back to the launcher.
                try {
                    data = new JSONObject(extra);
                    String targetVersion = data.getString("targetVersion");
                    boolean isOpen = "true".equals(data.getString("isOpen"));

                    if (version >= Integer.valueOf(targetVersion) &&isOpen ){
                        isNeedStartTargetApp = true;
                    }

                }catch (Exception e){
                }
                if(!isNeedStartTargetApp){
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity or is not installed, and then nothing is started.
                    Intent launchApp = getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName_app);
                    if (launchApp != null) {
                        startActivity(launchApp);
                    }
                }else {
                    try {
                        // action, uri, className and type are all required; a missing one throws
                        // and nothing is launched.
                        String action = data.getString("action");
                        String uri = data.getString("uri");
                        String className = data.getString("className");
                        String type = data.getString("type");
                        String[] extras_split = null;
                        try {
                             // The extra string is a list of key$=value pairs joined by $$.
                             // Example: "a$=1$$b$=2" becomes {a: "1", b: "2"}. A missing extra key
                             // leaves extras_split null, and the target is launched with no
                             // extras.
                             extras_split = data.getString("extra").split("\\$\\$");
                        }catch (Exception e){
                            Logger.logInfoWithTag("jdoe", "json错误" + e.getMessage());
                        }
                        Bundle bundle = null;
                        if(extras_split != null && extras_split.length > 0){
                            bundle = new Bundle();
                            for (int i = 0;i<extras_split.length;i++){
                                String split = extras_split[i];
                                String[] extraItems = null;
                                if(split != null) {
                                    extraItems = split.split("\\$=");
                                }
                                // Pairs that do not split into exactly two parts are dropped.
                                // "k$=" gives only ["k"] because split removes trailing empty
                                // strings, and "a$=b$=c" gives three parts.
                                if(extraItems != null && extraItems.length == 2){
                                    bundle.putString(extraItems[0],extraItems[1]);
                                }
                            }
                        }
                        launchTarget(getApplicationContext(),packageName_app,type,action,uri,className,bundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case 6:
                if( "cn.dradaria.neopush".equals(result.getString("package_name"))){
                    return;
                }
                Logger.logInfo("NOTIFICATION_LAUNCH_ACTIVITY package="+result.getString("extra"));
                if(extras != null) {
                    // intent_uri is used as the intent action, and the package comes from the
                    // message's package_name.
                    String target_package = extras.get("intent_uri");
                    if(!TextUtils.isEmpty(target_package)){
                        Intent intent = new Intent();
                        intent.setPackage(result.getString("package_name"));
                        intent.setAction(target_package);
                        // resolveActivity checks that an activity in that package handles the
                        // action; when none does, nothing is started, so no
                        // ActivityNotFoundException is thrown.
                        if (getPackageManager().resolveActivity(intent,0) != null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            String content = result.getString("content");
                            if(!TextUtils.isEmpty(content)) {
                                intent.putExtra("content", content);
                            }
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    private void sendClickMessage(Bundle result) {
        try {
            Logger.logInfo("MessageHandleService sendClickMessage messageid=" + result.getLong("message_id"));
            // Reports the click back to the push service as a started command: the send_click
            // command plus every field of the fetched message, including message_id.
            Intent intent = new Intent("cn.dradaria.neopush.SEND_COMMAND");
            intent.setComponent(NeoPushUtils.getPushServiceComponent(getApplicationContext()));
            Bundle bundle = new Bundle();
            bundle.putString("command", "send_click");
            // putAll runs after the command key is set, so a field named command in result would
            // replace send_click.
            bundle.putAll(result);
            intent.putExtras(bundle);
            startService(intent);
        }catch (Exception e){
            Logger.logInfoWithTag("rsmith","MessageHandleService sendClickMessage execption="+e.getMessage());
        }
    }

    void onHandleIntent(Intent intent) {
        Logger.logInfo("MessageHandleService onHandleIntent");
        // Runs on the worker thread. The started intent only has to be non-null; the work itself
        // comes from the head of the static queue, one entry per start.
        if (intent != null) {
            PendingMessage pendingMessage = pendingMessages.poll();
            if (pendingMessage != null) {
                Bundle extras = pendingMessage.getIntent().getExtras();
                if (extras == null){
                    return;
                }
                int messageType = extras.getInt("message_type");
                Logger.logInfo("MessageHandleService onHandleIntent messageType="+messageType);
                // Type 7 carries a sub type: 1 goes to pass-through handling, 2 to 6 go to click
                // handling, and any other value is ignored. Both handlers schedule the stop from
                // their binding callbacks instead of here.
                if(messageType == 7){
                    int subMessageType = extras.getInt("message_sub_type");
                    Logger.logInfo("MessageHandleService onHandleIntent subMessageType="+subMessageType);
                    switch (subMessageType){
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            handleClickMessage(pendingMessage);
                            break;
                        case 1:
                            handlePassThroughMessage(pendingMessage);
                            break;
                    }
                }else {
                    // result_code defaults to -1 when absent, and only 0 counts as success; a
                    // failure also carries the reason extra.
                    int resultCode = extras.getInt("result_code", -1);
                    CommandMessage commandMessage = new CommandMessage();
                    Logger.logInfo("MessageHandleService command resultCode = " + resultCode);
                    if (resultCode == 0) {
                        commandMessage.setResult(true);
                    } else {
                        commandMessage.setResult(false);
                        commandMessage.setReason(extras.getString("reason"));
                    }
                    // An unknown message type gets no callback but still reaches scheduleStop
                    // below.
                    switch (messageType) {
                        case 21:
                            if(commandMessage.isResult()){
                            // On a successful registration, the ids stored by PushPreferences are
                            // copied into the SaveReg preferences, but only when a non-empty regId
                            // exists.
                            String regId = PushPreferences.getRegId(getApplicationContext());
                            String appId = PushPreferences.getAppId(getApplicationContext());
                            String appKey = PushPreferences.getAppKey(getApplicationContext());
                            if(regId != null && !regId.equals("")) {
                                SharedPreferences sharedPreferences = getSharedPreferences("SaveReg", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                edit.putString("RegID", regId);
                                edit.putString("appID",appId);
                                edit.putString("appKey",appKey);
                                // Per-ad-package ids are kept only by the push service app itself (PushApplication), not here.
                                edit.commit();
                                Logger.logInfoWithTag("jdoe", "registe success save regid success");
                            }
                        }
                            commandMessage.setCommand("register_app");
                            // The register callback also fires on failure, with the result false
                            // and the reason.
                            pendingMessage.getReceiver().onRegisterResult(commandMessage);
                            break;
                        case 23:
                            commandMessage.setCommand("unregister_app");
                            pendingMessage.getReceiver().onCommandResult(commandMessage);
                            break;
                        case 13:
                            // Only result code -1000 reports through onCommandResult. Any other
                            // code, including -1 when result_code is missing, passes the topics
                            // extra to PushUtils.parseTopics and onGetTopics.
                            if (resultCode != -1000) {
                                String topicstr = extras.getString("topics");
                                pendingMessage.getReceiver().onGetTopics(PushUtils.parseTopics(topicstr));
                            } else {
                                commandMessage.setCommand("getTopics");
                                pendingMessage.getReceiver().onCommandResult(commandMessage);
                            }
                            break;
                        case 15:
                            commandMessage.setCommand("set_topic");
                            pendingMessage.getReceiver().onCommandResult(commandMessage);
                            break;
                        case 19:
                            commandMessage.setCommand("set_alias");
                            pendingMessage.getReceiver().onCommandResult(commandMessage);
                            break;
                        case 17:
                            commandMessage.setCommand("unset_topic");
                            pendingMessage.getReceiver().onCommandResult(commandMessage);
                            break;
                        case 25:
                            commandMessage.setCommand("active");
                            pendingMessage.getReceiver().onCommandResult(commandMessage);
                            break;
                    }
                    // Each message other than type 7 ends by re-arming the delayed stop.
                    scheduleStop();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The stop handler is set up here, before any start; onStartCommand and scheduleStop skip
        // it while it is null.
        handler = new StopHandler(this);
    }

    @Override
    public void onDestroy() {
        Logger.logInfoWithTag("jdoe", "intentservice  ondestroy");
        try {
            if (handler != null) {
                // Clears the pending stop before shutdown; shutdown still lets queued jobs run but
                // rejects new ones, and the catches around execute only log that.
                handler.removeCallbacksAndMessages(null);
            }
            executor.shutdown();
        }catch (Exception e){
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means this service can only be started, not bound.
        return null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.logInfoWithTag("jdoe", "onLowMemory");
        if (handler != null) {
            // Drops any pending stop; the next scheduleStop sets a new one.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (handler != null) {
            // Cancels a pending stop first so that the delayed stopSelf cannot end the service
            // while this start's job is queued.
            handler.removeCallbacksAndMessages(null);
        }
        try {
            // The intent is handed to the worker thread, so onStartCommand returns at once on the
            // main thread.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    onHandleIntent(intent);
                }
            });
        }catch (Exception ex){
            Logger.logInfoWithTag("jdoe","excutor reject 1");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.logInfoWithTag("jdoe", "onTaskRemoved");
        if (handler != null) {
            // Drops any pending stop; the next scheduleStop sets a new one.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logInfoWithTag("jdoe", "intentservice  onUnbind");
        return super.onUnbind(intent);
    }
}
