/*
 * Receives callbacks from the neopush PushMessageReceiver, logs each one and passes it on to the
 * listener held in the companion object. PushComponent.build sets that listener and destroy clears
 * it, so callbacks that arrive outside that window are only logged. Every override calls super
 * first, then logs, then forwards the same argument. The exceptions are a null command result and
 * a null or empty message list, which stop after logging.
 */
package cn.dradaria.push

import android.util.Log
import cn.dradaria.neopush.sdk.CommandMessage
import cn.dradaria.neopush.sdk.PushMessage
import cn.dradaria.neopush.sdk.PushMessageReceiver
import app.permission.PushReceiverListener

class ExternPushMessageReceiver : PushMessageReceiver() {
    private val TAG = "ExternPushMessageReceiv"

    companion object {
        /**
         * This field is shared by all receiver instances, so whatever PushComponent set last
         * receives the callbacks.
         */
        var listener: PushReceiverListener? = null
    }

    override fun onCommandResult(commandMessage: CommandMessage?) {
        super.onCommandResult(commandMessage)
        // A null command is logged and is not forwarded to the listener.
        if (commandMessage == null) {
            Log.i(TAG, "on command result is null ")
            return
        }
        // The four checks are independent ifs on the command name. A command that matches none of
        // them is still forwarded, just without a log line.
        if ("set_alias" == commandMessage.command) {
            if (commandMessage.isResult) {
                Log.i("xxx", "set alias success")
            } else {
                Log.i("xxx", "set alias fail Reason is " + commandMessage.reason)
            }
        }
        if ("set_topic" == commandMessage.command) {
            if (commandMessage.isResult) {
                Log.i("xxx", "set topic success")
            } else {
                Log.i("xxx", "set topic fail Reason is " + commandMessage.reason)
            }
        }
        if ("unregister_app" == commandMessage.command) {
            if (commandMessage.isResult) {
                Log.i("xxx", "unregister app success")
            } else {
                Log.i("xxx", "unregister app fail Reason is " + commandMessage.reason)
            }
        }
        if ("unset_topic" == commandMessage.command) {
            if (commandMessage.isResult) {
                Log.i("xxx", "unset topic success")
            } else {
                Log.i("xxx", "unset topic  fail Reason is " + commandMessage.reason)
            }
        }
        listener?.onCommandResult(commandMessage)
    }

    override fun onNotificationMessage(message: PushMessage?) {
        super.onNotificationMessage(message)
        Log.i("xxx", "I click message ,the content is ${message} listener : $listener")
        // Unlike a null command result, a null message is forwarded to the listener as is.
        listener?.onNotificationMessage(message)
    }

    override fun onPassThroughMessages(messages: List<PushMessage>?) {
        super.onPassThroughMessages(messages)
        // A null or empty list stops here, so the listener never receives an empty batch.
        if (messages.isNullOrEmpty()) {
            Log.w(TAG, "I receive 0 message")
            return
        }
        if (messages.isNotEmpty()) {
            Log.i("xxx", "I receive " + messages.size + " message")
            for (i in messages.indices) {
                Log.i("xxx", "the NO.$i is" + messages[i])
            }
        }
        listener?.onPassThroughMessages(messages)
    }

    override fun onRegisterResult(result: CommandMessage?) {
        super.onRegisterResult(result)
        // A null result is logged as a failure but is still forwarded to the listener.
        if (result != null && result.isResult) {
            Log.i("xxx", "register success $result")
        } else {
            Log.i("xxx", "register fail")
        }
        listener?.onRegisterResult(result)
    }

    override fun onGetTopics(topics: List<String>?) {
        super.onGetTopics(topics)
        // Topics are logged only when present, but the listener gets the list even when it is null
        // or empty.
        if (!topics.isNullOrEmpty()) {
            Log.i("xxx", "I have set " + topics.size + " topics")
            var i = 0
            while (i < topics.size) {
                Log.i("xxx", "the NO.$i is" + topics[i])
                i++
            }
        }
        listener?.onGetTopics(topics)
    }
}
