/*
 * Performs blocking GET and POST requests against the host chosen by NetConfig and returns the
 * response body as a string. Parameters go through NetworkUtils.buildQuery, which feeds the URL
 * query for GET and the request body for POST. Both methods read the error stream when the server
 * reports failure, so error bodies reach the caller as well. Neither throws: every exception is
 * printed, and the text read so far, possibly empty, is returned.
 */
package cn.dradaria.oauthsdk.api;

import android.text.TextUtils;

import cn.dradaria.oauthsdk.api.NetworkUtils;
import cn.dradaria.nbaccount.SdkLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {

    public static final String LOG_TAG = "a";

    /**
     * In milliseconds (10 s) and used only for connecting. Both methods set a separate 15 s read
     * timeout.
     */
    public static final int CONNECT_TIMEOUT = 10000;

    /**
     * Builds the URL from the base host, the path and an optional query, then reads the entire
     * response body.
     */
    public static String get(String path, Map<String, String> params){
        StringBuffer url = new StringBuffer();
        url.append(NetConfig.getBaseUrl());
        url.append(path);
        InputStream inputstream = null;
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            String query = NetworkUtils.buildQuery(false, params);
            // The "?" is added only when the query is non-empty, so a call without parameters
            // produces a bare path.
            if (!TextUtils.isEmpty(query) && query.length() > 0) {
                url.append("?");
                url.append(query);
            }
            SdkLogger.debugWithTag(LOG_TAG, "url=" + url.toString());
            SdkLogger.debugWithTag(LOG_TAG, params.toString());
            URL httpUrl = new URL(url.toString());
            // A static switch: it changes redirect handling for every HttpURLConnection in the
            // process, not just this one.
            HttpURLConnection.setFollowRedirects(true);
            HttpURLConnection urlConnection = (HttpURLConnection) httpUrl.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
            urlConnection.setReadTimeout(15000);
            urlConnection.connect();
            // For error statuses HttpURLConnection throws from getInputStream. Falling back to
            // getErrorStream lets the server's error body be returned instead of nothing.
            try  {
                inputstream = urlConnection.getInputStream();
            } catch (IOException e) {
                inputstream = urlConnection.getErrorStream();
            }
            // When no stream is available, the thrown IOException is caught below and the method
            // returns an empty string.
            if (inputstream==null) {
                throw new IOException();
            }
            reader = new BufferedReader(new InputStreamReader(inputstream));
            String inputLine;
            // readLine strips line terminators, so lines are joined with no separator. For
            // example, "{" followed by "\"code\":0}" becomes "{\"code\":0}", which is still valid
            // JSON.
            while ((inputLine = reader.readLine())!=null) {
                builder.append(inputLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputstream!=null) {
                    inputstream.close();
                }
                if (reader!=null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SdkLogger.debugWithTag(LOG_TAG, "result="+builder.toString());
        return builder.toString();
    }


    /**
     * Sends the encoded parameters as the request body and returns the response body, or an empty
     * or partial string on failure.
     */
    public static String post(String path, Map<String, String> params) {
        StringBuffer url = new StringBuffer();
        url.append(NetConfig.getBaseUrl());
        url.append(path);
        OutputStream outputStream = null;
        InputStream inputStream = null;
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        HttpURLConnection conn = null;
        SdkLogger.debugWithTag(LOG_TAG, "url=" + url.toString());
        try {
            URL httpUrl = new URL(url.toString());
            String content = NetworkUtils.buildQuery(false, params);
            conn = (HttpURLConnection) httpUrl.openConnection();//open connection
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            outputStream = conn.getOutputStream();
            OutputStreamWriter dos = new OutputStreamWriter(outputStream);
            dos.write(content);
            dos.flush();
            // getResponseCode completes the exchange. Statuses of 400 and above are read from the
            // error stream so the error body is kept.
            if (conn.getResponseCode() >= 400) {
                inputStream = conn.getErrorStream();
            } else {
                inputStream = conn.getInputStream();
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine = null;
            while ((inputLine = reader.readLine()) != null) {
                builder.append(inputLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }

                if (reader != null) {
                    reader.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unlike get, this path does not log the result.
        return builder.toString();
    }
}
