package cn.dradaria.neopush.commons;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.permission.PushReceiverListener;
import cn.dradaria.neopush.sdk.CommandMessage;
import cn.dradaria.neopush.sdk.NeoPushClient;
import cn.dradaria.neopush.sdk.PushMessage;
import cn.dradaria.neopush.sdk.PushMessageHandler;
import cn.dradaria.neopush.server.NeoPushServer;
import cn.dradaria.neopush.service.NeoPushService;
import cn.dradaria.push.ExternPushMessageReceiver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The app registers through the push SDK, asks the push stand-in for its ticket over HTTPS, opens the TLS push
 * socket the ticket names, and a message put on the stand-in reaches the app's receiver. The test JVM trusts the
 * stand-in's certificate (javax.net.ssl.trustStore, set in pom.xml's surefire settings).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushSocketDeliveryTest {
    private NeoPushServer server;
    private final String ticketUrl = BuildConfig.ticketUrl;
    private final List<Service> bound = new ArrayList<>();   // their binders hold them weakly

    @After
    public void tearDown() {
        NeoPushSocketManager.INSTANCE.disConnect();
        NeoPushSocketManager.INSTANCE.clearTicket(RuntimeEnvironment.getApplication());
        BuildConfig.ticketUrl = ticketUrl;
        BuildConfig.setTestEnvironment(false);
        ExternPushMessageReceiver.Companion.setListener(null);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aMessagePutOnTheStandInReachesTheAppsReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new NeoPushServer(NeoPushServer.DEFAULT_DATA).start();
        server.registerApp(app.getPackageName(), "app-1", "key-1");
        BuildConfig.ticketUrl = server.baseUrl() + "/ticket";
        BuildConfig.setTestEnvironment(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        List<PushMessage> received = new CopyOnWriteArrayList<>();
        ExternPushMessageReceiver.Companion.setListener(new PushReceiverListener() {
            public void onCommandResult(CommandMessage m) { }
            public void onNotificationMessage(PushMessage m) { }
            public void onPassThroughMessages(List<? extends PushMessage> m) { received.addAll(m); }
            public void onRegisterResult(CommandMessage m) { }
            public void onGetTopics(List<String> t) { }
        });
        // the push service and the app's message handler bind each other
        for (Class<? extends Service> c : List.of(NeoPushService.class, PushMessageHandler.class)) {
            ComponentName name = new ComponentName(app, c);
            Service service = Robolectric.buildService(c).create().get();
            bound.add(service);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, service.onBind(null));
        }

        NeoPushClient.activePush(app, "app-1", "key-1", null, null);
        server.put(app.getPackageName(), "hello", "game night");
        // the system's part: run the services the app starts, and its main looper
        for (int i = 0; i < 200 && contents(received).indexOf("game night") < 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                if (s.getComponent() != null && app.getPackageName().equals(s.getComponent().getPackageName())) {
                    Robolectric.buildService(Class.forName(s.getComponent().getClassName()).asSubclass(Service.class), s)
                            .create().startCommand(0, 1);
                }
            }
            Thread.sleep(30);
        }
        assertTrue(contents(received).contains("game night"));
    }

    private static List<String> contents(List<PushMessage> messages) {
        List<String> contents = new ArrayList<>();
        for (PushMessage m : messages) {
            contents.add(m.getContent());
        }
        return contents;
    }
}
