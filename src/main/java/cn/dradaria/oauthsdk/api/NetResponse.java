/*
 * Turns a JSON response body into a code, a message and an optional nested "response" object.
 * parse also stands for transport and format failures with negative codes, so callers can branch
 * on getCode. getValue reads fields from the nested object only.
 */
package cn.dradaria.oauthsdk.api;

import android.text.TextUtils;

import cn.dradaria.nbaccount.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class NetResponse  {

    private int code;

    private String message;

    private JSONObject json;


    public NetResponse(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getResponse() {
        return json;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(JSONObject response) {
        this.json = response;
    }

    /**
     * Three outcomes: "" or null gives -1 with ERROR_NETWORK_UNAVAILABLE, "abc" makes JSONObject
     * throw and gives -2, and "{\"message\":\"x\"}" has no "code" key and gives null.
     */
    public static NetResponse parse(String res) {
        NetResponse resp = null;
        SdkLogger.debugWithTag("NetResponse",res);
        if (!TextUtils.isEmpty(res)) {
            try {
                JSONObject json = new JSONObject(res);
                if (json.has("code")) {
                    resp = new NetResponse(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
                resp = new NetResponse(-2, "ERROR_DATA_FORMAT_INCORRECT");
            }
        } else {
            resp = new NetResponse(-1, "ERROR_NETWORK_UNAVAILABLE");
        }
        return resp;
    }

    public NetResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Absent keys keep their defaults, code 0 and a null message. A type mismatch, such as a
     * non-numeric "code", stops at that field, and the fields before it stay set.
     */
    public NetResponse(JSONObject json) {
        try {
            if (json.has("code")) {
                this.setCode(json.getInt("code"));
            }
            if (json.has("message")) {
                this.setMessage(json.getString("message"));
            }
            if (json.has("response")) {
                this.setResponse(json.getJSONObject("response"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the key up in the "response" object, not the top-level body, and returns null when
     * that object or the key is absent.
     */
    public Object getValue(String key) {
        Object res = null;
        if (json==null) {
            return null;
        }
        try {
            if (json.has(key)) {
                res = json.get(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }
}
