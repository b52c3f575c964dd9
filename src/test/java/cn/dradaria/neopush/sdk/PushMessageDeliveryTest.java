package cn.dradaria.neopush.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.permission.PushReceiverListener;
import cn.dradaria.neopush.commons.NeoPushUtils;
import cn.dradaria.neopush.service.aidl.IMessageService;
import cn.dradaria.push.ExternPushMessageReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A command result broadcast by the push service reaches the app's receiver through MessageHandleService. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushMessageDeliveryTest {

    static class Receiver extends PushMessageReceiver {
        final CountDownLatch done = new CountDownLatch(1);
        CommandMessage result;

        @Override
        public void onCommandResult(CommandMessage commandMessage) {
            result = commandMessage;
            done.countDown();
        }
    }

    private CommandMessage deliver(int messageType, int resultCode, String reason) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Receiver receiver = new Receiver();
        Intent broadcast = new Intent("cn.dradaria.neopush.RECEIVE_MESSAGE")
                .putExtra("message_type", messageType)
                .putExtra("result_code", resultCode)
                .putExtra("reason", reason);
        receiver.onReceive(context, broadcast);
        Robolectric.buildService(MessageHandleService.class, new Intent(context, MessageHandleService.class))
                .create().startCommand(0, 1);
        assertTrue("no command result reached the receiver", receiver.done.await(5, TimeUnit.SECONDS));
        return receiver.result;
    }

    @Test
    public void setTopicSuccessReachesTheReceiver() throws Exception {
        CommandMessage message = deliver(15, 0, null);
        assertEquals("set_topic", message.getCommand());
        assertTrue(message.isResult());
    }

    @Test
    public void passThroughMessagesAfterAControllerMessageReachTheReceiver() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bundle list = new Bundle();
        list.putBundle("1", passThrough(1, "{\"source\":\"NubiaPush\"}"));
        list.putBundle("2", passThrough(2, "game night"));
        list.putBundle("3", passThrough(3, "second night"));
        ComponentName push = NeoPushUtils.getPushServiceComponent(context);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(push), push, new IMessageService.Stub() {
                    public Bundle getClickedMessage(long messageId, String packageName) { return null; }
                    public Bundle getPassthroughMessageList(String packageName) { return list; }
                });
        List<String> contents = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        PushMessageReceiver receiver = new PushMessageReceiver() {
            @Override
            public void onPassThroughMessages(List<PushMessage> messages) {
                for (PushMessage m : messages) {
                    contents.add(m.getContent());
                }
                done.countDown();
            }
        };
        receiver.onReceive(context, new Intent("cn.dradaria.neopush.RECEIVE_MESSAGE")
                .putExtra("message_type", 7).putExtra("message_sub_type", 1));
        Robolectric.buildService(MessageHandleService.class, new Intent(context, MessageHandleService.class))
                .create().startCommand(0, 1);
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(List.of("game night", "second night"), contents);
    }

    @Test
    public void aCommandResultHandedOverAtBindReachesTheAppsReceiver() {
        List<CommandMessage> results = new ArrayList<>();
        ExternPushMessageReceiver.Companion.setListener(new PushReceiverListener() {
            public void onCommandResult(CommandMessage m) { results.add(m); }
            public void onNotificationMessage(PushMessage m) { }
            public void onPassThroughMessages(List<? extends PushMessage> m) { }
            public void onRegisterResult(CommandMessage m) { }
            public void onGetTopics(List<String> t) { }
        });
        try {
            Robolectric.buildService(PushMessageHandler.class).create().get().onBind(new Intent()
                    .putExtra("isNotBind", true).putExtra("message_type", 15).putExtra("result_code", 0));
        } finally {
            ExternPushMessageReceiver.Companion.setListener(null);
        }
        assertEquals(1, results.size());
        assertEquals("set_topic", results.get(0).getCommand());
    }

    private static Bundle passThrough(long messageId, String content) {
        Bundle message = new Bundle();
        message.putLong("message_id", messageId);
        message.putString("content", content);
        return message;
    }

    @Test
    public void aFailedAliasCarriesTheServiceReason() throws Exception {
        CommandMessage message = deliver(19, 7, "alias too long");
        assertEquals("set_alias", message.getCommand());
        assertFalse(message.isResult());
        assertEquals("alias too long", message.getReason());
    }
}
