/*
 * Sends an already-encrypted body as an HTTP POST and turns the reply into plain text. post reads
 * the body of a 200 reply, or the error stream for status 600. It maps status 599 to the sentinel
 * "server_busy" and returns null for any other status. Non-empty replies other than the sentinel
 * are decrypted by ClientCipher with the same two seeds used for the request. postWithParams
 * builds on post: it encrypts a map, posts it, and reduces the reply to a success flag with
 * ReportResponseParser.
 */
package cn.dradaria.upgrade.http;

import android.text.TextUtils;

import cn.dradaria.upgrade.model.ReportResponseParser;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import cn.dradaria.upgrade.util.ClientCipher;
import app.util2.Logger;

/**
 * http工具类，post
 */
public abstract class HttpUtils {

    private static final String TAG = "HttpUtils";

    public static String post(String httpUrl, String params, String seedA, String seedB) throws IOException {
        String jsonResult = null;
        HttpURLConnection connection = null;
        try {
            URL urlConnection = new URL(httpUrl);
            connection = (HttpURLConnection) urlConnection.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            // Both the connect and the read are limited to 5000 ms; a timeout surfaces as an
            // IOException that is rethrown below.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            DataOutputStream dataOut = new DataOutputStream(connection.getOutputStream());
            // writeBytes keeps only the low eight bits of each char, so params must be ASCII text
            // such as the cipher output.
            dataOut.writeBytes(params);
            dataOut.flush();

            int code = connection.getResponseCode();
            Logger.debug(TAG, "HttpResponseCode:" + code);
            if (code == 200) {
                InputStream in = connection.getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
                StringBuilder returnValue = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(bufferedInputStream));
                String element = null;
                // Lines are rejoined with "\n", adding a trailing newline: a body "a" then "b"
                // becomes "a\nb\n" before decryption.
                while ((element = reader.readLine()) != null) {
                    returnValue.append(element);
                    returnValue.append("\n");
                }
                jsonResult = returnValue.toString();
                in.close();
            } else if (code == 600) {
                // Status 600 carries its body on the error stream, and that body is still returned
                // and decrypted like a normal reply.
                InputStream in = connection.getErrorStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
                StringBuilder returnValue = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(bufferedInputStream));
                String element = null;
                while ((element = reader.readLine()) != null) {
                    returnValue.append(element);
                    returnValue.append("\n");
                }
                in.close();
                jsonResult = returnValue.toString();
                Logger.error("HttpUtils", "encrypt 600 Error!!!:" + returnValue.toString());
            } else if (code == 599) {
                // Returned as-is by the final expression, so callers can compare against it.
                jsonResult = "server_busy";
            }

            if (code != 200) {
                Logger.error("HttpUtils", "getVersion error response code is " + code);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            Logger.error("HttpUtils", "getVersion error " + e.getMessage() + "  check whether you network traffic is normal?");
            // Both catch blocks log and rethrow, so callers see the original exception; finally
            // still disconnects.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("HttpUtils", "getVersion error " + e.getMessage() + "  network is not available?");
            throw e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Logger.debug(TAG, "httpContent:" + jsonResult);
        // Null or empty (including any status other than 200, 599 or 600) gives null;
        // "server_busy" passes through; anything else is decrypted.
        return jsonResult != null && !TextUtils.isEmpty(jsonResult) ?
                (!jsonResult.equals("server_busy") ? ClientCipher.getInstance().decrypt(jsonResult, seedA, seedB): jsonResult) : null;
    }

    /**
     * Returns false without any request if params is null or the URL or either seed is empty, and
     * false on any exception.
     */
    public static boolean postWithParams(Map params, String httpUrl, String seedA, String seedB) {
        if (params == null || TextUtils.isEmpty(httpUrl) || TextUtils.isEmpty(seedA) || TextUtils.isEmpty(seedB)) {
            return false;
        }
        try {
            String jsonEncrypt = ClientCipher.getInstance().encryptMap(params, seedA, seedB);
            String jsonResult = post(httpUrl, jsonEncrypt, seedA, seedB);
            Logger.info(TAG, "post json string:" + jsonResult);
            // True only when the decrypted reply is JSON with code 0 and a message field.
            return ReportResponseParser.parseResult(jsonResult);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.info(TAG, "e:" + e.getMessage());
        } catch (Exception e) {
            Logger.info(TAG, "e:" + e.getMessage());
        }

        return false;
    }

}
