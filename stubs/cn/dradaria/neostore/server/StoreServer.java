// Stand-in for the app store's servers (the store API at `server.cnappstore.url`, the download-link refresh at
// `server.redirectappstore.url`, and the file server of the APKs); the real ones can't be had. An in-memory HTTP
// server (the JDK's com.sun.net.httpserver) written from the app's requests (DeviceApiService's store calls,
// RedirectUrlRefresher) and the parsers that read the answers (ParserUtil, ExhibitionPositionParser, the search
// parsers). Every answer is computed from the request and the data folder: apps.json (the apps, each with its APK
// file under apks/ and its icon under icons/), topics.json (topics and their apps), adspaces.json (the positions of
// each ad space: banners, topics; "BASE/" in it stands for this server's own address), ranks.json (rank type to
// apps). The APK entries carry the file's real size and MD5, and the files are
// served whole or by byte ranges. Point the settings at baseUrl() and redirectUrl().
package cn.dradaria.neostore.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StoreServer {
    /** The data folder beside this file, as seen from the project's folder (where Maven runs). */
    public static final File DEFAULT_DATA = new File("stubs/cn/dradaria/neostore/server/data");

    private final File data;
    private final HttpServer server;
    private final JSONArray apps;
    private final JSONArray topics;
    private final JSONObject adSpaces;
    private final JSONObject ranks;

    public StoreServer(File data) throws IOException, JSONException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        apps = new JSONArray(read("apps.json"));
        topics = new JSONArray(read("topics.json"));
        adSpaces = new JSONObject(read("adspaces.json").replace("BASE/", root()));
        ranks = new JSONObject(read("ranks.json"));
    }

    public StoreServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The store API (`server.cnappstore.url`). */
    public String baseUrl() {
        return root() + "appstore/";
    }

    /** The download-link refresh (`server.redirectappstore.url`). */
    public String redirectUrl() {
        return root() + "redirect/";
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, new File(new File(data, "apks"), path.substring("/files/".length())),
                        "application/vnd.android.package-archive");
                return;
            }
            if (path.startsWith("/icons/")) {
                serveFile(exchange, new File(new File(data, "icons"), path.substring("/icons/".length())), "image/png");
                return;
            }
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object answer = answer(path, form);
            if (answer == null) {
                send(exchange, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String path, Map<String, String> form) throws Exception {
        int pageNo = Math.max(1, intOf(form.get("PageNo"), 1));
        int pageSize = Math.max(1, intOf(form.get("PageSize"), 20));
        String keyword = form.getOrDefault("Keyword", "").trim().toLowerCase(Locale.ROOT);
        if (path.endsWith("/api/Ad/GetAdItemListV2")) {
            JSONArray positions = adSpaces.optJSONArray(form.getOrDefault("AdSpaceId", ""));
            JSONArray out = new JSONArray();
            for (Object p : page(positions == null ? new JSONArray() : positions, pageNo, pageSize)) {
                out.put(position((JSONObject) p));
            }
            return ok(out);
        }
        if (path.endsWith("/api/Topic/V2/GetTopicSoftList")) {
            JSONObject topic = find(topics, "TopicId", intOf(form.get("TopicId"), -1));
            return ok(softs(page(topic == null ? new JSONArray() : topic.getJSONArray("Softs"), pageNo, pageSize)));
        }
        if (path.endsWith("/rank/Rank/GetRankSoftList")) {
            JSONArray ids = ranks.optJSONArray(form.getOrDefault("RankType", ""));
            return ok(softs(page(ids == null ? new JSONArray() : ids, pageNo, pageSize)));
        }
        if (path.endsWith("/api/Soft/GetSoftItemFullDetails")) {
            JSONObject app = find(apps, "SoftItemId", intOf(form.get("SoftItemId"), -1));
            return app == null ? fail("no such app") : ok(detail(app));
        }
        if (path.endsWith("/api/Soft/GetSoftRecSoftLists")) {
            return ok(softs(page(related(intOf(form.get("SoftId"), -1)), pageNo, pageSize)));
        }
        if (path.endsWith("/search/Search/GetMultiSearchList")) {
            JSONArray out = new JSONArray();
            for (Object id : page(matching(keyword), pageNo, pageSize)) {
                out.put(new JSONObject().put("ResourceType", 0).put("Resource", soft(find(apps, "SoftId", (Integer) id))));
            }
            return ok(out);
        }
        if (path.endsWith("/search/Search/GetMultiSimilarKeywordList")) {
            JSONArray resources = new JSONArray();
            JSONArray words = new JSONArray();
            for (Object id : page(matching(keyword), 1, 3)) {
                JSONObject app = find(apps, "SoftId", (Integer) id);
                resources.put(new JSONObject().put("ResourceType", 0).put("Resource", soft(app)));
                words.put(app.getString("SoftName"));
            }
            return ok(new JSONObject().put("Resources", resources).put("Keywords", words));
        }
        if (path.endsWith("/search/Search/V4/GetTopKeywordList")) {
            JSONArray games = new JSONArray();
            for (Object id : page(byDownloads(), 1, 10)) {
                JSONObject app = find(apps, "SoftId", (Integer) id);
                games.put(new JSONObject().put("Keyword", app.getString("SoftName")).put("SoftId", id)
                        .put("SoftItemId", app.getInt("SoftItemId")).put("PackageName", app.getString("PackageName")));
            }
            return ok(new JSONObject().put("App", new JSONArray()).put("Game", games));
        }
        if (path.endsWith("/search/Search/V2/GetDefaultKeywordList")) {
            JSONArray words = new JSONArray();
            for (Object id : page(byDownloads(), 1, 5)) {
                String name = find(apps, "SoftId", (Integer) id).getString("SoftName");
                words.put(new JSONObject().put("DisplayWord", name).put("SearchWord", name));
            }
            return ok(words);
        }
        if (path.endsWith("/search/Search/V2/GetHotSoftList")) {
            return ok(softs(page(byDownloads(), pageNo, pageSize)));
        }
        if (path.endsWith("/GetSoftListByPackageNames")) {
            JSONArray out = new JSONArray();
            for (String name : form.getOrDefault("PackageNames", "").split(",")) {
                JSONObject app = find(apps, "PackageName", name.trim());
                if (app != null) {
                    out.put(new JSONObject().put("PackageName", name.trim()).put("SoftId", String.valueOf(app.getInt("SoftId")))
                            .put("AppType", app.optInt("AppType", 2)).put("SoftName", app.getString("SoftName"))
                            .put("Url", fileUrl(app)));
                }
            }
            return ok(out);
        }
        if (path.endsWith("/api/device/getSupportArch")) {
            // AppStoreApi: which APK architectures the phone takes, from its ABI list.
            String abi = form.getOrDefault("Abi", "");
            boolean is64 = abi.contains("64");
            boolean is32 = abi.replace("arm64-v8a", "").replace("x86_64", "").matches(".*(armeabi|x86).*");
            return ok(new JSONObject().put("SupportType", is64 && is32 ? 3 : is64 ? 2 : 1));
        }
        if (path.endsWith("/appinfo/getByPackageName") || path.endsWith("/appinfo/getListByPackageName")) {
            JSONArray out = new JSONArray();
            for (String name : form.getOrDefault("PackageName", "").split(",")) {
                JSONObject app = find(apps, "PackageName", name.trim());
                if (app != null) {
                    out.put(new JSONObject().put("PackageName", name.trim()).put("SoftName", app.getString("SoftName"))
                            .put("Summary", app.optString("Summary")).put("DownloadNumber", app.optLong("DownloadNumber"))
                            .put("Stars", app.optInt("Stars")).put("DeveloperName", app.optString("Developer"))
                            .put("VersionCode", app.getInt("VersionCode")).put("VersionName", app.getString("VersionName"))
                            .put("FileUrl", fileUrl(app)).put("Status", 1));
                }
            }
            return path.endsWith("getByPackageName") ? (out.length() == 0 ? fail("no such app") : ok(out.get(0))) : ok(out);
        }
        if (path.endsWith("/redirect/v2/refreshUrlVo")) {
            // The app's current file: ChangeType 0 when the asked URL is still the file's, 1 with the new one.
            JSONObject app = find(apps, "PackageName", form.getOrDefault("packageName", ""));
            if (app == null) {
                return new JSONObject().put("code", 1);
            }
            File apk = apk(app);
            JSONObject file = new JSONObject().put("FileUrl", fileUrl(app)).put("FileMd5", md5(apk)).put("FileSize", apk.length());
            JSONObject info = new JSONObject().put("ChangeType", fileUrl(app).equals(form.get("oldUrl")) ? 0 : 1)
                    .put("DownloadUrl", file);
            // AppStoreApi.refreshUrl (under the store API) reads the store's wrapper, RedirectUrlRefresher its own.
            return path.startsWith("/appstore/") ? ok(info) : new JSONObject().put("code", 0).put("data", info);
        }
        return null;
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("StateCode", 1).put("StateMsg", "").put("Data", data);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("StateCode", 0).put("StateMsg", message);
    }

    /** One page (PageNo from 1) of a list. */
    private static List<Object> page(JSONArray list, int pageNo, int pageSize) {
        List<Object> out = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < list.length() && i < pageNo * pageSize; i++) {
            out.add(list.opt(i));
        }
        return out;
    }

    private static JSONObject find(JSONArray list, String key, Object value) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null && String.valueOf(value).equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    private static int intOf(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** The ids of the apps whose name, summary or keywords hold the keyword. */
    private JSONArray matching(String keyword) {
        JSONArray ids = new JSONArray();
        for (int i = 0; i < apps.length() && !keyword.isEmpty(); i++) {
            JSONObject app = apps.optJSONObject(i);
            String text = (app.optString("SoftName") + " " + app.optString("Summary") + " "
                    + app.optJSONArray("Keywords")).toLowerCase(Locale.ROOT);
            if (text.contains(keyword)) {
                ids.put(app.optInt("SoftId"));
            }
        }
        return ids;
    }

    private JSONArray byDownloads() {
        List<JSONObject> sorted = new ArrayList<>();
        for (int i = 0; i < apps.length(); i++) {
            sorted.add(apps.optJSONObject(i));
        }
        sorted.sort((a, b) -> Long.compare(b.optLong("DownloadNumber"), a.optLong("DownloadNumber")));
        JSONArray ids = new JSONArray();
        for (JSONObject app : sorted) {
            ids.put(app.optInt("SoftId"));
        }
        return ids;
    }

    /** The other apps of the topics that hold the app. */
    private JSONArray related(int softId) {
        JSONArray ids = new JSONArray();
        List<Object> seen = new ArrayList<>();
        for (int t = 0; t < topics.length(); t++) {
            JSONArray softs = topics.optJSONObject(t).optJSONArray("Softs");
            if (softs.toString().matches(".*[\\[,]" + softId + "[,\\]].*")) {
                for (int i = 0; i < softs.length(); i++) {
                    if (softs.optInt(i) != softId && !seen.contains(softs.optInt(i))) {
                        seen.add(softs.optInt(i));
                        ids.put(softs.optInt(i));
                    }
                }
            }
        }
        return ids;
    }

    private JSONArray softs(List<Object> ids) throws Exception {
        JSONArray out = new JSONArray();
        for (Object id : ids) {
            JSONObject app = find(apps, "SoftId", id);
            if (app != null) {
                out.put(soft(app));
            }
        }
        return out;
    }

    private File apk(JSONObject app) {
        return new File(new File(data, "apks"), app.optString("Apk"));
    }

    private String fileUrl(JSONObject app) {
        return root() + "files/" + app.optString("Apk");
    }

    /** An app as the store lists it: its fields with its newest version (SoftItem), that file's size and MD5 and its publish time (seconds). */
    private JSONObject soft(JSONObject app) throws Exception {
        JSONObject soft = new JSONObject();
        for (String key : new String[]{"SoftId", "SoftName", "PackageName", "Summary", "Description", "DownloadNumber",
                "Stars", "AppFlag"}) {
            soft.putOpt(key, app.opt(key));
        }
        File apk = apk(app);
        soft.put("SoftItem", new JSONObject().put("SoftItemId", app.getInt("SoftItemId"))
                .put("ItemName", app.getString("SoftName")).put("VersionCode", app.getInt("VersionCode"))
                .put("VersionName", app.getString("VersionName")).put("FileSize", apk.length())
                .put("FileUrl", fileUrl(app)).put("FileMd5", md5(apk)).put("Icon", icon(app))
                .put("PushTime", app.optLong("PushTime")));
        return soft;
    }

    /** The app's icon (its PNG under icons/) at every size the store names. */
    private JSONObject icon(JSONObject app) throws JSONException {
        JSONObject icon = new JSONObject();
        for (String px : new String[]{"Px24", "Px36", "Px48", "Px68", "Px78", "Px100", "Px256"}) {
            icon.put(px, root() + "icons/" + app.optString("Icon"));
        }
        return icon;
    }

    private JSONObject detail(JSONObject app) throws Exception {
        JSONObject detail = soft(app);
        detail.put("Developer", new JSONObject().put("DeveloperName", app.optString("Developer")));
        JSONArray tags = new JSONArray();
        JSONArray keywords = app.optJSONArray("Keywords");
        for (int i = 0; keywords != null && i < keywords.length(); i++) {
            tags.put(new JSONObject().put("TagId", i + 1).put("TagName", keywords.getString(i)));
        }
        return detail.put("Tags", tags).put("ShowRecommend", 1);
    }

    private JSONObject topic(JSONObject topic) throws Exception {
        JSONArray softs = softs(page(topic.getJSONArray("Softs"), 1, 100));
        JSONObject out = new JSONObject();
        for (String key : new String[]{"TopicId", "TopicName", "Summary", "Style"}) {
            out.putOpt(key, topic.opt(key));
        }
        return out.put("HasMore", 1).put("TopicSofts", new JSONObject().put("Total", softs.length()).put("Softs", softs));
    }

    /**
     * A position of an ad space as the data folder names it (a "Topic" id, or a "Banner" whose "Soft" or "Topic" id
     * is its target), with that topic or app filled in.
     */
    private JSONObject position(JSONObject p) throws Exception {
        JSONObject out = new JSONObject(p.toString());
        if (p.has("Topic")) {
            out.remove("Topic");
            out.put("Resource", topic(find(topics, "TopicId", p.getInt("Topic"))));
        } else if (p.has("Banner")) {
            out.remove("Banner");
            JSONObject banner = new JSONObject(p.getJSONObject("Banner").toString());
            if (banner.has("Soft")) {
                banner.put("ResourceType", 1).put("Resource", soft(find(apps, "SoftId", banner.remove("Soft"))));
            } else if (banner.has("Topic")) {
                banner.put("ResourceType", 3).put("Resource", topic(find(topics, "TopicId", banner.remove("Topic"))));
            }
            out.put("Resource", banner);
        }
        return out;
    }

    private static String md5(File file) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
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

    /** A file whole, or the "bytes=from-[to]" range asked. */
    private static void serveFile(HttpExchange exchange, File file, String type) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = bytes.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] fromTo = range.substring("bytes=".length()).split("-", -1);
            from = Integer.parseInt(fromTo[0].trim());
            to = fromTo[1].trim().isEmpty() ? to : Math.min(to, Integer.parseInt(fromTo[1].trim()));
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        byte[] part = java.util.Arrays.copyOfRange(bytes, from, to + 1);
        send(exchange, range != null ? 206 : 200, type, part);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
