// Stand-in for the push servers (`server.neopush.url`) that NeoPushSocketManager asks; the real ones can't be had.
// Written from the client's own requests and parsers: the ticket server is an HTTPS server (the JDK's
// com.sun.net.httpserver) answering HttpClient.postDeviceInfo's form (time, sign, package, ...) with the JSON that
// HostListResponse reads, a ticket and this machine's push socket as the only host; the push socket is a TLS
// server socket speaking the frames of NeoPushSocketReader/MessageHeader (a type byte, a 24-bit body length):
// it answers a RegisterMessage with the StatusAck whose signature NeoPushSocketConnection checks, a ping with its
// empty ack, and writes a PublishBatch (PushMessages.PublishBatch's layout) for a message put on it to the app
// connected with that package: a pass-through message (kind 1) or a notification (kinds 2 to 7, as PushNotifier
// shows them; kind 3 opens the web_uri of its extra JSON when tapped). Its data folder: apps.properties
// (package=appId:appKey, the registered apps), messages.txt (package|title|content lines, pass-through, or
// package|title|content|kind|extra, sent when that app connects) and neopush.p12, the certificate
// (made once with keytool, password "neopush") that a run trusts through javax.net.ssl.trustStore.
package cn.dradaria.neopush.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class NeoPushServer {
    /** The data folder beside this file, as seen from the project's folder (where Maven runs). */
    public static final File DEFAULT_DATA = new File("stubs/cn/dradaria/neopush/server/data");
    public static final String PASSWORD = "neopush";

    private final File data;
    private final Map<String, String[]> apps = new ConcurrentHashMap<>();      // package -> appId, appKey
    private final Map<String, String> tickets = new ConcurrentHashMap<>();     // ticket -> package
    private final Map<String, OutputStream> sockets = new ConcurrentHashMap<>(); // package -> its open push socket
    private final Map<String, List<String[]>> queued = new ConcurrentHashMap<>(); // package -> messages not sent
    private final AtomicLong messageIds = new AtomicLong(System.currentTimeMillis());
    private final HttpsServer https;
    private final SSLServerSocket push;

    public NeoPushServer(File data) throws Exception {
        this.data = data;
        File appsFile = new File(data, "apps.properties");
        if (appsFile.isFile()) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(appsFile)) {
                p.load(in);
            }
            for (String pkg : p.stringPropertyNames()) {
                String[] idKey = p.getProperty(pkg).split(":", 2);
                registerApp(pkg, idKey[0], idKey[1]);
            }
        }
        File messages = new File(data, "messages.txt");
        if (messages.isFile()) {
            for (String line : Files.readAllLines(messages.toPath(), StandardCharsets.UTF_8)) {
                String[] m = line.split("\\|", 5);
                if (m.length == 3) {
                    put(m[0], m[1], m[2]);
                } else if (m.length == 5) {
                    put(m[0], Integer.parseInt(m[3]), m[1], m[2], m[4]);
                }
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(data, "neopush.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/neopush/", this::handle);
        push = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(0, 0, loopback);
    }

    public NeoPushServer start() {
        https.start();
        Thread accept = new Thread(() -> {
            while (!push.isClosed()) {
                try {
                    Socket s = push.accept();
                    new Thread(() -> serve(s), "neopush-socket").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "neopush-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() {
        https.stop(0);
        try {
            push.close();
        } catch (IOException ignored) {
        }
        for (OutputStream out : sockets.values()) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The value for `server.neopush.url`. */
    public String baseUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/neopush";
    }

    public void registerApp(String packageName, String appId, String appKey) {
        apps.put(packageName, new String[]{appId, appKey});
    }

    /** Puts a pass-through message for the app: sent at once when its socket is open, else when it connects. */
    public void put(String packageName, String title, String content) throws IOException {
        put(packageName, 1, title, content, "");
    }

    /** Puts a message of a kind (1 pass-through, 2 to 7 a notification showing title and content) with its extra JSON. */
    public synchronized void put(String packageName, int kind, String title, String content, String extra) throws IOException {
        String[] message = {packageName, title, content, String.valueOf(kind), extra};
        OutputStream out = sockets.get(packageName);
        if (out != null) {
            send(out, 7, publishBody(message));
        } else {
            queued.computeIfAbsent(packageName, k -> new ArrayList<>()).add(message);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new ConcurrentHashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject answer = new JSONObject();
        String pkg = form.getOrDefault("package", "");
        String[] app = apps.get(pkg);
        try {
            if (exchange.getRequestURI().getPath().endsWith("/sdkversion")) {
                answer.put("code", 0).put("message", "ok");   // the SDK's version report, kept nowhere
            } else if (!exchange.getRequestURI().getPath().endsWith("/ticket")) {
                answer.put("code", 404).put("message", "no such request");
            } else if (app == null) {
                answer.put("code", 1).put("message", "app not registered");
            } else if (!hmacSha1("appid=" + app[0] + "&package=" + pkg + "&time=" + form.get("time"), app[1])
                    .equals(form.get("sign"))) {
                answer.put("code", 2).put("message", "bad sign");
            } else {
                String ticket = UUID.randomUUID().toString();
                tickets.put(ticket, pkg);
                answer.put("code", 0).put("message", "ok").put("response", new JSONObject()
                        .put("list", new JSONArray().put(new JSONObject().put("host", "127.0.0.1")
                                .put("port", push.getLocalPort())))
                        .put("ticket", ticket).put("expires_in", 3600));
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serve(Socket socket) {
        String pkg = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                int head = in.readUnsignedByte();
                byte[] body = new byte[(in.readUnsignedByte() << 16) | (in.readUnsignedShort())];
                in.readFully(body);
                int type = head >>> 2;
                if (type == 1) {
                    // flag, protocol version, then package name, ticket and device id, each length-prefixed
                    DataInputStream reg = new DataInputStream(new java.io.ByteArrayInputStream(body, 2, body.length - 2));
                    String name = reg.readUTF();
                    String ticket = reg.readUTF();
                    String[] app = apps.get(name);
                    if (app == null || !name.equals(tickets.get(ticket))) {
                        send(out, 2, new byte[]{12});
                        continue;
                    }
                    ByteArrayOutputStream ack = new ByteArrayOutputStream();
                    ack.write(0);
                    writeString(ack, hmacSha1("appid=" + app[0] + "&package=" + name + "&ticket=" + ticket, app[1]));
                    synchronized (this) {
                        send(out, 2, ack.toByteArray());
                        pkg = name;
                        sockets.put(pkg, out);
                        List<String[]> waiting = queued.remove(pkg);
                        if (waiting != null) {
                            for (String[] m : waiting) {
                                send(out, 7, publishBody(m));
                            }
                        }
                    }
                } else if (type == 3) {
                    send(out, 4, new byte[0]);
                }
            }
        } catch (Exception e) {
            // the client closed its socket
        } finally {
            if (pkg != null) {
                sockets.remove(pkg);
            }
        }
    }

    /** PushMessages.PublishBatch with one item of its kind (a notification shows the content as its text), its message
     *  id as its notify id, due now, expiring in a day. */
    private byte[] publishBody(String[] m) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeByte(1);
        d.writeByte(0);
        long id = messageIds.incrementAndGet();
        d.writeLong(id);
        writeString(b, m[0]);
        d.writeByte(Integer.parseInt(m[3]));
        writeString(b, m[1]);
        writeString(b, m[3].equals("1") ? "" : m[2]);
        writeString(b, m[2]);
        d.writeByte((int) id);                                // its own notify id (one byte)
        d.writeByte(0);
        d.writeByte(0);
        d.writeLong(0);                                       // due now
        d.writeLong(System.currentTimeMillis() / 1000 + 86400); // kept a day
        d.writeLong(0);                                       // not spread
        writeString(b, m[4]);
        return b.toByteArray();
    }

    private static void writeString(ByteArrayOutputStream b, String s) throws IOException {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        b.write(bytes.length >> 8);
        b.write(bytes.length);
        b.write(bytes);
    }

    private static synchronized void send(OutputStream out, int type, byte[] body) throws IOException {
        out.write(new byte[]{(byte) (type << 2), (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length});
        out.write(body);
        out.flush();
    }

    private static String hmacSha1(String value, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte x : mac.doFinal(value.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x & 0xff));
        }
        return hex.toString();
    }
}
