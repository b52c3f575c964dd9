/*
 * Receives push SDK callbacks, logging each one and delegating to the base receiver. Only
 * pass-through messages get extra work: each one with non-empty content is forwarded, with its
 * message id and the application context, to the message handler.
 */
package cn.dradaria.neopush;

import android.text.TextUtils;

import cn.dradaria.neopush.commons.Logger;
import cn.dradaria.neopush.sdk.CommandMessage;
import cn.dradaria.neopush.sdk.PushMessage;
import cn.dradaria.neopush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 消息接收器
 */
public class ControllerMessageReceiver extends PushMessageReceiver {

    @Override
    public void onCommandResult(CommandMessage commandMessage) {
        Logger.logInfo("ControllerMessageReceiver onCommandResult");
        if (null != commandMessage) {
            Logger.logInfo("ControllerMessageReceiver onCommandResult=" + commandMessage.toString());
        }
        // The base handler is called even when the message is null.
        super.onCommandResult(commandMessage);
    }

    // 推送消息展示并点击
    @Override
    public void onNotificationMessage(PushMessage pushMessage) {
        Logger.logInfo("ControllerMessageReceiver onNotificationMessageClick");
        if (null != pushMessage) {
            // 推送消息实体类 pushMessage ，具体属性请查看 {@link cn.dradaria.neopush.sdk.PushMessage}
            Logger.logInfo("ControllerMessageReceiver onNotificationMessageClick=" + pushMessage.toString());
        }
        super.onNotificationMessage(pushMessage);
    }

    @Override
    public void onPassThroughMessages(List<PushMessage> pushMessages) {
        Logger.logInfo("ControllerMessageReceiver onReceivePassThroughMessage");
        // The base receiver sees the batch before each message is handled here.
        super.onPassThroughMessages(pushMessages);
        // A null or empty batch stops after the base call.
        if (null != pushMessages && pushMessages.size() > 0) {
            Logger.logInfo("ControllerMessageReceiver onReceivePassThroughMessage" + " size=" + pushMessages.size());
            for (PushMessage pushMessage : pushMessages) {
                String content = pushMessage.getContent();
                // Messages with null or empty content are skipped, and the rest are handled one by
                // one in list order.
                if (!TextUtils.isEmpty(content)) {
                    Logger.logInfo("ControllerMessageReceiver onReceivePassThroughMessage content=" + content);
                    ControllerMessageHandler.handlePassthroughMessage(content, PushApplication.getAppContext(),pushMessage.getMessageId());
                }
            }
        }
    }

    /**
     * 注册结果
     */
    @Override
    public void onRegisterResult(CommandMessage commandMessage) {
        Logger.logInfo("ControllerMessageReceiver onReceiveRegisterResult");

        if (null != commandMessage) {
            Logger.logInfo("ControllerMessageReceiver onReceiveRegisterResult=" + commandMessage.toString());
        }
        // The full register result is logged before the base class handles it.
        super.onRegisterResult(commandMessage);
    }

    @Override
    public void onGetTopics(List<String> topics) {
        // Topics are passed to the base class without logging.
        super.onGetTopics(topics);
    }
}
