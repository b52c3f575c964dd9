package cn.dradaria.upgrade.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.TreeMap;

import cn.dradaria.upgrade.util.ClientCipher;

/**
 * The upgrade client posts the encrypted params and decrypts a 200 answer; a 599 answer comes back
 * as the literal "server_busy", not decrypted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpUtilsTest {
    private static final String ID = "app-id";
    private static final String KEY = "app-key";
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // /echo answers 200 with the request body itself, /busy answers 599.
        server.createContext("/echo", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = in.read(b)) != -1) {
                body.write(b, 0, n);
            }
            exchange.sendResponseHeaders(200, body.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body.toByteArray());
            }
        });
        server.createContext("/busy", exchange -> {
            exchange.sendResponseHeaders(599, -1);
            exchange.close();
        });
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postEncryptsParamsAndDecryptsAnswer() throws Exception {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("b", 2);
        params.put("a", "x y");
        String body = ClientCipher.getInstance().encryptMap(params, ID, KEY);
        assertEquals("a=x+y&b=2", HttpUtils.post(base + "/echo", body, ID, KEY));
    }

    @Test
    public void busyServerIsReportedLiterally() throws Exception {
        assertEquals("server_busy", HttpUtils.post(base + "/busy", "", ID, KEY));
    }
}
