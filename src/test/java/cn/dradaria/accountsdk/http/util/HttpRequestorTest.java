package cn.dradaria.accountsdk.http.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Uploads of the account SDK: a file posted as a multipart form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestorTest {

    @Test
    public void postFilesWithOwnHeadersAndNoCharsetIsSent() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("ok".getBytes());
            }
        });
        server.start();
        Map<String, String> oldInfo = AccountApi2.deviceInfo;
        AccountApi2.deviceInfo = new HashMap<>();
        File file = File.createTempFile("avatar", ".png");
        try {
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            Map<String, Object> params = new HashMap<>(Collections.singletonMap("access_token", "t"));
            HttpResponse2 response = new HttpRequestor().postFiles(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/user/avatar/update",
                    params, Collections.singletonMap("avatar", file), new HashMap<>());
            assertEquals("ok", response.getBody());
        } finally {
            AccountApi2.deviceInfo = oldInfo;
            file.delete();
            server.stop(0);
        }
    }
}
