/*
 * Base receiver that apps extend to get push results. Its final onReceive hands each
 * RECEIVE_MESSAGE intent, together with this receiver object, to the static queue of
 * MessageHandleService and starts that service. The service later calls the overridable hooks
 * below, from its worker thread or the main thread. The hooks do nothing unless overridden.
 */
package cn.dradaria.neopush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dradaria.neopush.commons.Logger;

import java.util.List;

public class PushMessageReceiver extends BroadcastReceiver {
    Context context;

    public final void setContext(Context context){
    }

    /**
     * Returns the context from the latest onReceive; null before the first call.
     */
    public final Context getContext(){
        return this.context;
    }

    /**
     * PUSH透传消息到达回调
     *
     * @param messages
     */
    public void onPassThroughMessages(List<PushMessage> messages){
    }

    /**
     * PUSH通知消息点击回调
     *
     * @param message
     */
    public void onNotificationMessage(PushMessage message){
    }


    /**
     * registe回调
     *
     * @param commandMessage
     */
    public void onRegisterResult(CommandMessage commandMessage){
    }
    /**
     * Command回调
     *
     * @param commandMessage
     */
    public void onCommandResult(CommandMessage commandMessage){
    }

    /**
     * Receives the parsed topic list for a topics query (message type 13), unless its result code
     * is -1000.
     */
    public void onGetTopics(List<String> topics){
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.context = context;
        try {
            Logger.logInfoWithTag("rsmith", "PushMessageReceiver onReceive=" + context.getPackageName());
        if (intent != null && "cn.dradaria.neopush.RECEIVE_MESSAGE".equals(intent.getAction())) {
                Logger.logInfoWithTag("rsmith","PushMessageReceiver onReceive="+intent.getAction());
                // The receiver object itself is queued, so callbacks reach this instance after
                // onReceive has returned.
                MessageHandleService.PendingMessage pendingMessage = new MessageHandleService.PendingMessage(PushMessageReceiver.this, intent);
                MessageHandleService.enqueue(pendingMessage);
                Intent serviceIntent = new Intent(context, MessageHandleService.class);
                // One start per enqueued entry, since each start makes the service poll exactly
                // one entry.
                context.startService(serviceIntent);
        }
        }catch (Exception e){
        Logger.logInfo("PushMessageReceiver onReceive=" + e.getMessage());
    }
    }
}
