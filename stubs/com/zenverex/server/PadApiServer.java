// Stand-in for the pad maker's servers that the gamepad SDK (com.zenverex) asks; the real ones can't be
// had. An HTTP server (the JDK's com.sun.net.httpserver) on a free local port, answering from a plain data
// folder (data/ beside this file by default):
// - /clientapi/ (form or query, by "action"): the pad list (gamesir_devices_list_new), a pad's info with its
//   key-setting menus (get_device_info_new), one menu's settings (get_device_menu_info), all of them
//   (get_device_menu_sub), from devices/<full name>.json; the inject config of a channel
//   (cloud_evvevel_active_config, inject/<channel>.json); the official key-mapping config of a game
//   (getofficial, official/<package>.json). Status 1 is found, 0 not.
// - /firmware/update/x1/: the firmware versions of the asked pad newer than the asked one, newest first, from
//   firmware/<name>/<version>/ (its .bin files are the manifest; upgrade_msg.txt the message): each version
//   is zipped when asked, served under /files/ and its MD5 computed from the zip.
// - /files/ also serves the data folder's own files (images/menu.png, the menus' icons); "BASE/" in a data file
//   stands for this server's own address.
// setSettings() points the SDK's settings (PadServerUrls) at it; clearSettings() removes them.
package com.zenverex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PadApiServer {
    public static final String[] SETTINGS = {"server.pad.api.url", "server.pad.client.url",
            "server.pad.firmware.url", "server.pad.config.url"};
    private static final String[] PATHS = {"clientapi/", "clientapi/", "firmware/update/x1/", "clientapi/"};

    private final File data;
    private final Map<String, byte[]> zips = new HashMap<>();
    private HttpServer server;

    public PadApiServer() {
        this(new File("stubs/com/zenverex/server/data"));
    }

    public PadApiServer(File data) {
        this.data = data;
    }

    public PadApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/clientapi/", ex -> answer(ex, clientApi(params(ex))));
        server.createContext("/firmware/update/x1/", ex -> answer(ex, firmware(params(ex))));
        server.createContext("/files/", this::file);
        server.start();
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setSettings() {
        for (int i = 0; i < SETTINGS.length; i++) System.setProperty(SETTINGS[i], getBaseUrl() + PATHS[i]);
    }

    public static void clearSettings() {
        for (String key : SETTINGS) System.clearProperty(key);
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject clientApi(Map<String, String> p) throws IOException {
        String action = String.valueOf(p.get("action"));
        JsonObject device = device(p.get("device_name"));
        JsonElement found = null;
        switch (action) {
            case "gamesir_devices_list_new": {
                JsonArray list = new JsonArray();
                for (File f : files(new File(data, "devices"))) list.add(read(f).get("item"));
                found = list;
                break;
            }
            case "get_device_info_new":
                found = device == null ? null : device.get("info");
                break;
            case "get_device_menu_info":
                found = device == null ? null : device.getAsJsonObject("menus").get(String.valueOf(p.get("menu_id")));
                break;
            case "get_device_menu_sub":
                if (device != null) {
                    JsonObject all = new JsonObject();
                    all.add("device_name", device.getAsJsonObject("item").get("new_device_name"));
                    all.add("device_fullname", device.getAsJsonObject("item").get("device_fullname"));
                    JsonArray sub = new JsonArray();
                    for (Map.Entry<String, JsonElement> m : device.getAsJsonObject("menus").entrySet()) {
                        JsonObject menu = new JsonObject();
                        menu.addProperty("menu_id", Integer.parseInt(m.getKey()));
                        menu.add("sub_config", m.getValue());
                        sub.add(menu);
                    }
                    all.add("subMenu", sub);
                    found = all;
                }
                break;
            case "cloud_evvevel_active_config": {
                File f = new File(data, "inject/" + p.get("channel") + ".json");
                JsonObject reply = status(f.isFile() ? read(f) : null);
                if (f.isFile()) read(f).entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
                return reply;
            }
            case "getofficial": {
                File f = new File(data, "official/" + p.get("package") + ".json");
                JsonObject reply = status(f.isFile() ? new JsonObject() : null);
                if (f.isFile()) reply.addProperty("content", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                return reply;
            }
            default:
                break;
        }
        JsonObject reply = status(found);
        if (found != null) reply.add("data", found);
        return reply;
    }

    private JsonObject firmware(Map<String, String> p) throws IOException {
        String name = p.get("name") == null ? "" : URLDecoder.decode(p.get("name"), "UTF-8");
        File[] versions = new File(data, "firmware/" + name).listFiles(File::isDirectory);
        List<File> newer = new ArrayList<>();
        for (File v : versions == null ? new File[0] : versions) {
            if (compare(v.getName(), p.get("ver")) > 0) newer.add(v);
        }
        newer.sort((a, b) -> compare(b.getName(), a.getName()));
        JsonArray list = new JsonArray();
        for (File v : newer) {
            String key = name + "/" + v.getName() + ".zip";
            byte[] zip = zip(v);
            synchronized (zips) { zips.put(key, zip); }
            JsonObject bean = new JsonObject();
            bean.addProperty("ver", v.getName());
            bean.addProperty("path", getBaseUrl() + "files/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20") + "/" + v.getName() + ".zip");
            bean.addProperty("md5file", md5(zip));
            File msg = new File(v, "upgrade_msg.txt");
            bean.addProperty("upgrade_msg", msg.isFile() ? new String(Files.readAllBytes(msg.toPath()), StandardCharsets.UTF_8) : "");
            bean.addProperty("upgrade_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(v.lastModified())));
            JsonArray manifest = new JsonArray();
            for (File bin : files(v)) {
                if (!bin.getName().endsWith(".bin")) continue;
                JsonObject fw = new JsonObject();
                fw.addProperty("type", bin.getName().substring(0, bin.getName().length() - 4));
                fw.addProperty("ver", v.getName());
                fw.addProperty("bin_file", bin.getName());
                manifest.add(fw);
            }
            bean.add("manifest", manifest);
            list.add(bean);
        }
        JsonObject reply = status(list.size() > 0 ? list : null);
        reply.add("data", list);
        return reply;
    }

    private void file(HttpExchange ex) throws IOException {
        String key = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()), "UTF-8");
        byte[] body;
        synchronized (zips) { body = zips.get(key); }
        if (body == null && new File(data, key).isFile()) body = Files.readAllBytes(new File(data, key).toPath());
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        }
        ex.close();
    }

    private JsonObject device(String name) throws IOException {
        if (name == null) return null;
        for (File f : files(new File(data, "devices"))) {
            JsonObject d = read(f);
            if (name.equalsIgnoreCase(d.getAsJsonObject("item").get("device_fullname").getAsString())) return d;
        }
        return null;
    }

    private static JsonObject status(JsonElement found) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", found == null ? 0 : 1);
        reply.addProperty("msg", found == null ? "not found" : "ok");
        return reply;
    }

    /** Dotted versions compared part by part as numbers; a missing version is older than any. */
    private static int compare(String a, String b) {
        if (b == null || b.isEmpty()) return 1;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(number(x, i), number(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long number(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File f : files(dir)) {
                ZipEntry entry = new ZipEntry(f.getName());
                entry.setTime(f.lastModified());
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File[] files(File dir) {
        File[] list = dir.listFiles(File::isFile);
        if (list == null) return new File[0];
        Arrays.sort(list);
        return list;
    }

    private JsonObject read(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("BASE/", getBaseUrl())).getAsJsonObject();
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    private static void answer(HttpExchange ex, JsonObject reply) throws IOException {
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        ex.close();
    }
}
