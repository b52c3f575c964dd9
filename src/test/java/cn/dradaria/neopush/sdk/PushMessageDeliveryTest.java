package cn.dradaria.neopush.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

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
    public void aFailedAliasCarriesTheServiceReason() throws Exception {
        CommandMessage message = deliver(19, 7, "alias too long");
        assertEquals("set_alias", message.getCommand());
        assertFalse(message.isResult());
        assertEquals("alias too long", message.getReason());
    }
}
