/*
 * Sends HTTP GET, form POST and multipart file POST requests to the account server, returning the
 * status and body text, or raw bytes for images. Each public request method resolves the target
 * with buildUrl, builds a parameter string with buildQueryString, and opens a configured
 * HttpURLConnection through openConnection. It then writes any body and hands the connection to
 * readResponse or readBytes, which read the stream and disconnect. The POST methods first add
 * device and version headers through addCommonHeaders. The charset field controls how parameters,
 * header values and body bytes are encoded.
 */
package cn.dradaria.accountsdk.http.util;

import android.os.Build;

import cn.dradaria.accountsdk.common.Logger;
import cn.dradaria.accountsdk.http.NubiaHeaders;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

public class HttpRequestor {

    /**
     * the threshold of error status code
     */
    private final static int ERROR_STATUS_THRESHOLD = 600;

    /**
     * A multipart delimiter is TWO_HYPHENS plus the boundary; the closing delimiter adds
     * TWO_HYPHENS again, and every framing line ends with CRLF.
     */
    private static final String TWO_HYPHENS = "--";
    private static final String BOUNDARY_PREFIX = "----BOUNDARY";
    private static final String CRLF = "\r\n";

    /**
     * Supplies the connect and read timeouts to openConnection; never null after construction.
     */
    private HttpRequestorParams params;


    /**
     * the default charset for http parameters value
     */
    private String charset = "utf-8";

    /**
     * Construct an HttpRequestor with the given parameters; null uses the defaults.
     */
    public HttpRequestor(HttpRequestorParams params) {
        if (params == null)
            this.params = new HttpRequestorParams();
        else
            this.params = params;
    }

    /**
     * 请求之前，加属性。
     */
    private Map<String, String> addCommonHeaders(Map<String, String> headerMap) {
        Logger.debug("add header params");
        // Writes into and returns the map it is given, so these keys overwrite any same-named
        // entries the caller supplied.
        headerMap.put("X-Nubia-SysVer", Build.DISPLAY);
        // The ROM version is computed on first use and then served from a static cache.
        headerMap.put("X-Nubia-RomVer", getRomVersion());
        headerMap.put("X-Nubia-UniqueId", NubiaHeaders.getUniqueIdValue());
        headerMap.put("X-Nubia-Model", Build.DEVICE);
        // Value is the apk_version entry of AccountApi2.deviceInfo, read again on every call.
        headerMap.put("X-Nubia-ApkVer", (AccountApi2.deviceInfo.get("apk_version")));

        headerMap.put("X-Nubia-SdkVer", "1.1.0");

        return headerMap;
    }

    /**
     * read a byte array from HttpUrlConnection
     */
    private byte[] readBytes(HttpURLConnection conn) throws IOException {
        ByteArrayOutputStream resultByteOutputStream = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            int statusCode = conn.getResponseCode();
            // Any status above 300 yields null without reading the body; statuses up to 300 are
            // read fully in 1 KiB chunks.
            if (statusCode > 300) {
                return null;
            }
            if (statusCode >= ERROR_STATUS_THRESHOLD) {
                in = conn.getErrorStream();
            } else {
                in = conn.getInputStream();
            }
            byte[] buffer = new byte[1024];
            int hasRead;
            while ((hasRead = in.read(buffer)) != -1) {
                resultByteOutputStream.write(buffer, 0, hasRead);
            }
            return resultByteOutputStream.toByteArray();
        } catch (IOException e) {
            // A read failure is printed and falls through to return null after the finally block
            // closes the streams and disconnects.
            e.printStackTrace();
        } finally {
            resultByteOutputStream.close();
            if (in != null) {
                in.close();
            }
            conn.disconnect();
        }
        return null;
    }

    private HttpResponse2 readResponse(HttpURLConnection conn) throws IOException {
        int statusCode = conn.getResponseCode();
        // Statuses 301 to 599 give a response with a null body and nothing is read; 600 and above
        // read the error stream, 300 and below the input stream. For example 404 gives (404, null)
        // and 200 gives (200, body).
        if (statusCode < ERROR_STATUS_THRESHOLD && statusCode > 300) {
            //非成功状态码，不读取内容
            conn.disconnect();
            return new HttpResponse2(statusCode, null);
        }
        StringBuilder resultBuffer = new StringBuilder();
        InputStream in = null;
        BufferedReader rd = null;
        try {
            // 得到应答的字符流
            if (statusCode >= ERROR_STATUS_THRESHOLD) {
                in = conn.getErrorStream();
            } else {
                in = conn.getInputStream();
            }
            // InputStreamReader uses the platform default charset, not the charset field, and
            // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
            rd = new BufferedReader(new InputStreamReader(in));
            String tempLine = null;
            while ((tempLine = rd.readLine()) != null) {
                resultBuffer.append(tempLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException while reading returns null instead of a response, so callers see both
            // a null response and a response with a null body.
            return null;
        } finally {
            if (in != null) {
                in.close();
            }
            if (rd != null) {
                rd.close();
            }
            conn.disconnect();
        }
        Logger.debug("fetchResult resultBuffer.toString()：" + resultBuffer.toString());
        return new HttpResponse2(statusCode, resultBuffer.toString());
    }


    /**
     * build query string with given parameters
     */
    private String buildQueryString(boolean urlEncode, Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder parmsStr = new StringBuilder();
        if (params != null) {
            // Pairs follow the map's iteration order, and a Collection value repeats its key once
            // per element. For example, {a=[1,2], b="x y"} with encoding gives "a=1&a=2&b=x+y".
            for (Iterator<Entry<String, Object>> iterator = params.entrySet().iterator(); iterator.hasNext(); ) {
                Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object valueObj = entry.getValue();
                if (valueObj instanceof Collection) {
                    Object[] valueToList = ((Collection<?>) valueObj).toArray();
                    for (int i = 0; i < valueToList.length; i++) {
                        String value = valueToList[i].toString();
                        if (urlEncode) {
                            value = URLEncoder.encode(value, charset);
                        }
                        parmsStr.append(key).append("=").append(value);
                        // Inside a collection the '&' goes only between elements; the separator
                        // between entries is added after the branch.
                        if (i + 1 < valueToList.length) {
                            parmsStr.append("&");
                        }
                    }
                } else {
                    if (urlEncode) {
                        // Values that are not collections are converted with toString before
                        // encoding.
                        valueObj = URLEncoder.encode(valueObj.toString(), charset);
                    }
                    parmsStr.append(key).append("=").append(valueObj);
                }
                Logger.debug("genParmsString key：" + key + ",value:" + valueObj);
                // No '&' follows the last entry; a null or empty map gives an empty string, which
                // callers treat as no query.
                if (iterator.hasNext()) {
                    parmsStr.append("&");
                }
            }
        }
        return parmsStr.toString();
    }

    private String generateBoundary() {
        // A random UUID with its hyphens removed gives 32 hex characters.
        UUID uuid = UUID.randomUUID();
        String boundary = uuid.toString();
        return boundary.replaceAll("-", "");
    }


    /**
     * build ur url by given uri based on the host address parm
     */

    private String buildUrl(String path) {
        StringBuilder sb;
        // SDK type 0 selects the dev host, 1 the test host, and 2 or any other value the
        // production host.
        int sdkType = AccountApi2.getSdkType();
        //先确定主机
        switch (sdkType) {
            case 0:
                sb = new StringBuilder("https://sdk-account-dev.example");
                break;
            case 1:
                sb = new StringBuilder("https://sdk-account-test.example");
                break;
            case 2:
            default:
                sb = new StringBuilder("https://sdk-account.example");
                break;
        }
        // A run may point the account API at a server of its choice.
        String host = System.getProperty("server.account.url");
        // When the property is set, it replaces the host chosen above whatever the SDK type.
        if (host != null) {
            sb = new StringBuilder(host);
        }
        String separation = "/";
        // path must be non-empty because its first character is read. A slash is inserted only
        // when missing, so "user/info" and "/user/info" both become host + "/user/info".
        if (separation.charAt(0) != path.charAt(0)) {
            sb.append(separation);
        }
        sb.append(path);
        return sb.toString();
    }

    private static String romVersion;

    private static String getRomVersion() {
        // The cache is a static field, so every instance shares the first computed value.
        if (romVersion != null) {
            return romVersion;
        }
        String currentId = getUiVersion();
        StringBuilder sb = new StringBuilder();
        sb.append(currentId);
        // The result has the form "<ui id>_<release>", for example "unknown_9" when the property
        // cannot be read on a release-9 device.
        try {
            sb.append("_").append(Build.VERSION.RELEASE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        romVersion = sb.toString();

        return romVersion;

    }

    private static String getUiVersion() {
        String currentId = "unknown";
        try {
            // SystemProperties is reached through reflection. Any failure, such as a missing class
            // or method or an invocation error, leaves currentId as "unknown".
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored.
            currentId = (String) get.invoke(c, "ro.build.rom.internal.id", "unknown");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.error("getUiVersion:" + currentId);
        return currentId;

    }


    /**
     * @param headerMap 设置请求头部字段
     */
    private HttpURLConnection openConnection(String url, Map<String
            , String> headerMap) throws IOException {
        URL nUrl = new URL(url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) openUrlConnection(nUrl);
        // Timeouts come from params. The fixed headers are set before the caller's map, so caller
        // entries with the same name replace them because setRequestProperty overwrites.
        httpURLConnection.setConnectTimeout(params.getConnectTimeout());
        httpURLConnection.setReadTimeout(params.getReadTimeout());
        httpURLConnection.setRequestProperty("Accept-Charset", charset);
        httpURLConnection.setRequestProperty("Connection", "keep-alive");

        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        return httpURLConnection;
    }


    /**
     * get a urlConnection, caller must close the connction
     */
    private URLConnection openUrlConnection(URL url) throws IOException {
        // Returns the connection unconnected; no request is sent until the caller writes a body or
        // asks for the response.
        return url.openConnection();
    }


    /**
     * Send a GET request to the given URL and return the response.
     */
    public HttpResponse2 get(String uri, Map<String, Object> params) throws IOException {
        return getWithHeaders(uri, params, null);
    }

    /**
     * Send a GET request to the given URL and return the response.
     */
    public HttpResponse2 getWithHeaders(String uri, Map<String, Object> params, Map<String, String> headerMap)
            throws IOException {
        // Unlike the POST methods, GET requests add no common device headers and take no absolute
        // URL: uri always goes through buildUrl.
        String url = buildUrl(uri);
        String parmsStr = buildQueryString(true, params);
        if (parmsStr.length() > 0) {
            url = url + "?" + parmsStr;
        }
        Logger.debug("http[url]:" + (url));
        HttpURLConnection conn = (HttpURLConnection) openConnection(url, headerMap);
        conn.setRequestMethod("GET");
        // readResponse triggers the request, reads the body and disconnects.
        return readResponse(conn);
    }

    /**
     * Send a GET request to the given URL and return a byte array.
     */
    public byte[] getImage(String uri, Map<String, Object> params, Map<String, String> headerMap)
            throws IOException {
        // Returns the raw bytes from readBytes, or null when the status is above 300 or reading
        // fails.
        String url = buildUrl(uri);
        String parmsStr = buildQueryString(true, params);
        if (parmsStr.length() > 0) {
            url = url + "?" + parmsStr;
        }
        Logger.debug("http[getimage-url]:" + (url));
        HttpURLConnection conn = (HttpURLConnection) openConnection(url, headerMap);
        conn.setRequestMethod("GET");
        return readBytes(conn);
    }

    /**
     * Send a POST request to the given URL and return the response.
     */
    public HttpResponse2 post(String uri, Map<String, Object> params) throws IOException {
        return postWithHeaders(uri, params, null);
    }

    /**
     * Send a POST request to the given URL and return the response.
     */
    public HttpResponse2 postWithHeaders(String uri, Map<String, Object> params, Map<String, String> headerMap)
            throws IOException {
        // An absolute http or https URL is used as given; anything else is treated as a path under
        // the account host.
        String url = uri;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = buildUrl(uri);
        }
        Logger.debug("http[url]:" + (url));
        String parmsStr;
        // Requests to these two hosts send parameters without URL encoding; all other requests
        // encode each value with charset.
        if (url.contains("https://acc-test.platform.example") || url.contains("https://dc.platform.example")) {
            parmsStr = buildQueryString(false, params);
        } else {
            parmsStr = buildQueryString(true, params);
        }
        Logger.debug("HttpRequestor", "parameterStr = " + parmsStr);
        // A map passed by the caller is modified in place: Content-Length and the common headers
        // are added to it.
        if (headerMap == null) {
            headerMap = new HashMap<String, String>();
        }
        // The length counts bytes in charset rather than characters, which matters for the
        // unencoded hosts: "é" counts 2 under utf-8.
        headerMap.put("Content-Length", String.valueOf(parmsStr.getBytes(charset).length));

        headerMap = addCommonHeaders(headerMap);
        for (Map.Entry entry : headerMap.entrySet()) {
            Logger.debug("headerMap", "key = " + (String) entry.getKey() + " and value = " + (String) entry.getValue());
        }
        HttpURLConnection conn = (HttpURLConnection) openConnection(url, headerMap);
        // setDoOutput must come before getOutputStream; the body goes out when written, and
        // readResponse then fetches the reply.
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        OutputStream out = null;
        try {
            out = conn.getOutputStream();
            OutputStreamWriter osw = new OutputStreamWriter(out, charset);
            osw.write(parmsStr);
            osw.flush();
        } catch (IOException e) {
            // A write failure disconnects and returns null rather than a response.
            e.printStackTrace();
            conn.disconnect();
            return null;
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return readResponse(conn);
    }

    /**
     * post files. The parms maybe null
     *
     * @param filesMap  need at least one file
     * @throws SecureClientException if a given file does not exist or is not a file
     */
    public HttpResponse2 postFiles(String uri, Map<String, Object> parms, Map<String, File> filesMap,
                                   Map<String, String> headerMap) throws IOException {
        // A null or empty file map is rejected before any connection is opened.
        if (filesMap == null || filesMap.size() == 0) {
            throw new IllegalArgumentException(" The filesMap need at least one file!");
        }
        Logger.debug("doPost url:" + (uri));
        String url = uri;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = buildUrl(uri);
        }
        Logger.debug("http[url]:" + (url));
        // Accept-Charset is added only when the caller passes no header map. Its value is the
        // charset used to encode the text parts; a caller-supplied map without it uses charset.
        if (headerMap == null) {
            headerMap = new HashMap<String, String>();
            headerMap.put("Accept-Charset", charset);
        }
        String inputCharset = headerMap.get("Accept-Charset");
        if (inputCharset == null) {
            inputCharset = charset;
        }
        // The same boundary is declared in Content-Type and written before every part, so it must
        // be fixed before the headers are sent.
        String boundary = BOUNDARY_PREFIX + generateBoundary();
        headerMap.put("Content-Type", "multipart/form-data; boundary=" + boundary);
        headerMap = addCommonHeaders(headerMap);
        for (Entry entry : headerMap.entrySet()) {
            Logger.debug("headerMap", "key = " + (String) entry.getKey() + " and value = " + (String) entry.getValue());
        }
        HttpURLConnection conn = (HttpURLConnection) openConnection(url, headerMap);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        // Chunked streaming in 1 MiB chunks sends the body without knowing its total length, so no
        // Content-Length is set here.
        conn.setChunkedStreamingMode(1024 * 1024);
        OutputStream out = null;

        try {
            out = conn.getOutputStream();
            // 先构造参数部分
            if (parms != null && parms.size() > 0) {
                // The text block starts with CRLF. Each parameter becomes "--boundary", a
                // Content-Disposition line, a blank line, the value's toString and CRLF, all
                // encoded with inputCharset.
                StringBuffer parmsStr = new StringBuffer(CRLF);
                for (Entry<String, Object> curEntry : parms.entrySet()) {
                    parmsStr.append(TWO_HYPHENS).append(boundary).append(CRLF)
                            .append("Content-Disposition: form-data; name=\"").append(curEntry.getKey()).append('"')
                            .append(CRLF).append(CRLF).append(curEntry.getValue()).append(CRLF);
                }
                Logger.debug("HttpRequestor","parmsStr = " +parmsStr.toString());
                byte[] parmsBytes = parmsStr.toString().getBytes(inputCharset);
                out.write(parmsBytes);
            }

            // 再拼文件部分部分
            if (filesMap.size() > 0) {
                boolean firstFile = true;
                for (Entry<String, File> curEntry : filesMap.entrySet()) {
                    File curFile = curEntry.getValue();
                    // Files are checked one at a time while writing, so a bad later file fails
                    // after earlier parts have already been written to the stream.
                    if (!curFile.exists() || !curFile.isFile()) {
                        throw new SecureClientException(5,
                                curFile.getAbsolutePath() + "并不是一个合法的文件");
                    }
                    // 拼装文件头
                    StringBuffer filePre = new StringBuffer(firstFile ? "" : CRLF);
                    // Only files after the first get a leading CRLF, which ends the previous
                    // file's raw bytes; the text parts already end with CRLF.
                    firstFile = false;
                    // The filename field carries the file's absolute path, and every file part is
                    // labelled application/octet-stream.
                    filePre.append(TWO_HYPHENS).append(boundary).append(CRLF)
                            .append("Content-Disposition: form-data; name=\"").append(curEntry.getKey())
                            .append("\"; filename=\"").append(curFile.getAbsolutePath()).append('"').append(CRLF)
                            .append("Content-Type:application/octet-stream").append(CRLF).append(CRLF);
                    byte[] filePreBytes = filePre.toString().getBytes(inputCharset);
                    out.write(filePreBytes);

                    // 拼二进制文件内容
                    InputStream input = null;
                    DataInputStream in = null;
                    try {
                        input = new FileInputStream(curFile);
                        in = new DataInputStream(input);
                        int bytes = 0;
                        // File content is copied unchanged in reads of up to 100 KiB.
                        byte[] bufferOut = new byte[100 * 1024];
                        while ((bytes = in.read(bufferOut)) != -1) {
                            out.write(bufferOut, 0, bytes);
                        }
                    } finally {
                        if (input != null) {
                            input.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    }
                }
            }
            // 拼结束部分
            StringBuffer end = new StringBuffer(CRLF);
            // A CRLF that ends the last file's bytes comes first, then the closing "--boundary--"
            // line.
            end.append(TWO_HYPHENS).append(boundary).append(TWO_HYPHENS).append(CRLF);
            byte[] endBytes = end.toString().getBytes(inputCharset);
            out.write(endBytes);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            conn.disconnect();
            return null;
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return readResponse(conn);
    }

    /**
     * Builds the same encoded URL that getWithHeaders would request, without opening a connection.
     */
    public String buildGetUrl(String uri, Map<String, Object> params) throws UnsupportedEncodingException {
        String url = buildUrl(uri);
        String parmsStr = buildQueryString(true, params);
        if (parmsStr.length() > 0) {
            url = url + "?" + parmsStr;
        }
        Logger.debug("http[get-url]:" + (url));
        return url;
    }

    public String getCharset() {
        return charset;
    }

    /**
     * Affects query encoding, the Accept-Charset header, Content-Length and body bytes. An unknown
     * name surfaces as UnsupportedEncodingException when any of these is built.
     */
    public void setCharset(String charset) {
        this.charset = charset;
    }


    /**
     * Equivalent to passing null, so the default HttpRequestorParams are used.
     */
    public HttpRequestor() {
        this(null);
    }
}
