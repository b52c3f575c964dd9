package cn.dradaria.neopush.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;

import app.permission.PushReceiverListener;
import cn.dradaria.neopush.protocol.ConnectionListener;
import cn.dradaria.neopush.protocol.NeoPushSocketConnection;
import cn.dradaria.neopush.protocol.http.HttpClient;
import cn.dradaria.neopush.protocol.http.NameValue;
import cn.dradaria.neopush.protocol.model.AppInfo2;
import cn.dradaria.neopush.protocol.model.BaseMessage;
import cn.dradaria.neopush.protocol.model.message.RegisterMessage;
import cn.dradaria.neopush.sdk.CommandMessage;
import cn.dradaria.neopush.sdk.NeoPushClient;
import cn.dradaria.neopush.sdk.PushMessage;
import cn.dradaria.neopush.sdk.PushMessageHandler;
import cn.dradaria.neopush.server.NeoPushServer;
import cn.dradaria.neopush.service.NeoPushService;
import cn.dradaria.push.ExternPushMessageReceiver;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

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
 * socket the ticket names, and messages put on the stand-in reach the app's receiver; a web notification shows, and
 * its tap opens its link. The test JVM trusts the stand-in's certificate (javax.net.ssl.trustStore, set in pom.xml's
 * surefire settings).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushSocketDeliveryTest {
    private NeoPushServer server;
    private final String ticketUrl = BuildConfig.ticketUrl;
    private final List<Service> bound = new ArrayList<>();   // their binders hold them weakly
    private final Application app = RuntimeEnvironment.getApplication();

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
        List<PushMessage> received = connect();
        server.put(app.getPackageName(), "hello", "game night");
        runUntil(() -> contents(received).contains("game night"), 200);
        assertTrue(contents(received).contains("game night"));
        // a second message, put a while later, comes on the same socket
        runUntil(() -> false, 100);
        server.put(app.getPackageName(), "again", "second night");
        runUntil(() -> contents(received).contains("second night"), 200);
        assertTrue(contents(received).contains("second night"));
    }

    @Test
    public void aMessageLongerThanOneTlsRecordReachesTheAppsReceiver() throws Exception {
        List<PushMessage> received = connect();
        String content = "game night ".repeat(2000);   // 22,000 bytes: the TLS stream splits it over two records
        server.put(app.getPackageName(), "long", content);
        runUntil(() -> contents(received).contains(content), 200);
        assertTrue(contents(received).contains(content));
    }

    @Test
    public void aWebNotificationShowsAndItsTapOpensTheLink() throws Exception {
        connect();
        server.put(app.getPackageName(), 3, "Sale", "Games on sale", "{\"web_uri\":\"https://example.com/sale\"}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        runUntil(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(n -> "Sale".equals(shadowOf(n).getContentTitle())), 200);
        Notification shown = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> "Sale".equals(shadowOf(n).getContentTitle())).findFirst().orElseThrow();
        assertEquals("Games on sale", shadowOf(shown).getContentText());
        shown.contentIntent.send();
        Intent[] opened = new Intent[1];
        runUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null, 100);
        assertEquals(Uri.parse("https://example.com/sale"), opened[0].getData());
    }

    @Test
    public void aNotificationForAnInstalledAppCarriesItsName() throws Exception {
        connect();
        server.put(app.getPackageName(), 2, "Update", "New levels", "{\"appSource\":\"cn.dradaria.neopush\"}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        runUntil(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(n -> "Update".equals(shadowOf(n).getContentTitle())), 200);
        Notification shown = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> "Update".equals(shadowOf(n).getContentTitle())).findFirst().orElseThrow();
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(),
                shown.extras.getString("android.substName"));
    }

    @Test
    public void aTicketRequestWithAnUnavailableFieldAnswersAnErrorCode() {
        ArrayList<NameValue> form = new ArrayList<>();
        form.add(new NameValue("package", app.getPackageName()));
        form.add(new NameValue("brand", null));
        assertEquals("errorcode:404", HttpClient.post("https://127.0.0.1:1/neopush/ticket", form));
    }

    @Test
    public void aRefusedConnectIsReportedOnce() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        AppInfo2 host = new AppInfo2();
        host.setHost("127.0.0.1");
        host.setPort(port);
        List<Integer> closes = new CopyOnWriteArrayList<>();
        NeoPushSocketConnection connection = new NeoPushSocketConnection();
        connection.connect2("app-1", "key-1", host,
                new RegisterMessage.Builder().setPackageName(app.getPackageName()).setTicket("t").setDeviceId("d").build(),
                new ConnectionListener() {
                    public void onOpen() { }
                    public void onReconnect() { }
                    public void onMessage(BaseMessage message) { }
                    public void onClose(int code) { closes.add(code); }
                    public void onScreenOff() { }
                    public Context getContext() { return app; }
                }, null);
        // past the 800 ms after which a connected socket sends its connect request
        runUntil(() -> false, 20);
        assertEquals(List.of(2), closes);
        connection.disconnect();
    }

    /** Registers the app through the push SDK with the stand-in; the messages its receiver is handed. */
    private List<PushMessage> connect() throws Exception {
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
        return received;
    }

    /** The system's part, in steps of 100 ms until done: runs the services the app starts, and its main looper. */
    private void runUntil(BooleanSupplier done, int steps) throws Exception {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                if (s.getComponent() != null && app.getPackageName().equals(s.getComponent().getPackageName())) {
                    Robolectric.buildService(Class.forName(s.getComponent().getClassName()).asSubclass(Service.class), s)
                            .create().startCommand(0, 1);
                }
            }
            Thread.sleep(30);
        }
    }

    private static List<String> contents(List<PushMessage> messages) {
        List<String> contents = new ArrayList<>();
        for (PushMessage m : messages) {
            contents.add(m.getContent());
        }
        return contents;
    }
}
