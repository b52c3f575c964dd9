package app.permission

import cn.dradaria.neopush.sdk.CommandMessage
import cn.dradaria.neopush.sdk.PushMessage

/**
 * Receives what ExternPushMessageReceiver gets from the push SDK; set through PushComponent.
 */
interface PushReceiverListener {
    fun onCommandResult(commandMessage: CommandMessage?)

    fun onNotificationMessage(message: PushMessage?)

    fun onPassThroughMessages(messages: List<PushMessage>?)

    fun onRegisterResult(result: CommandMessage?)

    fun onGetTopics(topics: List<String>?)
}
