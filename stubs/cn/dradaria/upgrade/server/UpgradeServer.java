// Stand-in for the self-update server (`server.upgrade.url`) that NubiaUpgradeManager.getVersion asks; the real one
// can't be had. An in-memory HTTP server (the JDK's com.sun.net.httpserver) written from the SDK's request
// (PostApkInfo's params, encrypted by ClientCipher with the client's id and key) and the parser of its answer
// (VersionDataParser). The data folder's versions.json names the clients (id to key) and each package's versions
// with their APK files under apks/: a check is answered, encrypted the same way, with the newest version above the
// asked version_code (its file's size and MD5) or "no update"; the files are served from files/. Point
// `server.upgrade.url` at baseUrl().
package cn.dradaria.upgrade.server;

import cn.dradaria.upgrade.util.ClientCipher;
import cn.dradaria.upgrade.util.FileChecksum;
import cn.dradaria.upgrade.util.encode.crypto.AesCrypto;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UpgradeServer {
    /** The data folder beside this file, as seen from the project's folder (where Maven runs). */
    public static final File DEFAULT_DATA = new File("stubs/cn/dradaria/upgrade/server/data");

    private final File data;
    private final JSONObject versions;
    private final HttpServer server;

    public UpgradeServer(File data) throws Exception {
        this.data = data;
        versions = new JSONObject(new String(Files.readAllBytes(new File(data, "versions.json").toPath()),
                StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upgrade/", this::handle);
    }

    public UpgradeServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upgrade/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/upgrade/files/")) {
                // The package whole, or from the "bytes=from-" that a resumed download asks, typed as the
                // downloader takes package data (UpgradeDownloader); else a JSON error.
                File file = new File(new File(data, "apks"), path.substring("/upgrade/files/".length()));
                if (!file.isFile()) {
                    send(exchange, 200, "{\"code\":1004,\"message\":\"no such file\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                String range = exchange.getRequestHeaders().getFirst("Range");
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("[^0-9-]", "").split("-")[0]);
                exchange.getResponseHeaders().set("Content-Type", "application/ausp");
                send(exchange, range == null ? 200 : 206, java.util.Arrays.copyOfRange(bytes, Math.min(from, bytes.length), bytes.length));
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.endsWith("/api/version/report")) {
                send(exchange, 200, new byte[0]);
                return;
            }
            if (!path.endsWith("/api/version/check")) {
                send(exchange, 404, new byte[0]);
                return;
            }
            // The client is the one whose id and key open the body.
            JSONObject clients = versions.getJSONObject("clients");
            for (Iterator<String> ids = clients.keys(); ids.hasNext(); ) {
                String id = ids.next();
                String key = clients.getString(id);
                String plain = ClientCipher.getInstance().decrypt(body, id, key);
                if (plain != null && plain.contains("package_name=")) {
                    String answer = check(form(plain)).toString();
                    send(exchange, 200, new AesCrypto().encrypt(FileChecksum.md5(key), FileChecksum.md5(id).substring(0, 16),
                            answer).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(exchange, 403, new byte[0]);
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The newest version of the package above the asked version code, or no update. */
    private JSONObject check(Map<String, String> form) throws Exception {
        JSONArray list = versions.getJSONObject("packages").optJSONArray(form.get("package_name"));
        long asked = Long.parseLong(form.getOrDefault("version_code", "0"));
        JSONObject newest = null;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject v = list.getJSONObject(i);
            if (v.getLong("version_code") > asked && (newest == null || v.getLong("version_code") > newest.getLong("version_code"))) {
                newest = v;
            }
        }
        if (newest == null) {
            return new JSONObject().put("code", 0).put("data", new JSONObject().put("update", false));
        }
        File apk = new File(new File(data, "apks"), newest.getString("apk"));
        return new JSONObject().put("code", 0).put("data", new JSONObject()
                .put("update", true)
                .put("version", newest.getString("version"))
                .put("upgrade_content", newest.optString("upgrade_content"))
                .put("upgrade_time", newest.optString("upgrade_time"))
                .put("apk_url", baseUrl() + "files/" + apk.getName())
                .put("check_sum_new", FileChecksum.getChecksum(apk.getPath()))
                .put("file_size", apk.length())
                .put("from_version_code", String.valueOf(asked))
                .put("to_version_code", String.valueOf(newest.getLong("version_code")))
                .put("package_name", form.get("package_name"))
                .put("is_force", newest.optBoolean("is_force"))
                .put("silent_flag", 0));
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
