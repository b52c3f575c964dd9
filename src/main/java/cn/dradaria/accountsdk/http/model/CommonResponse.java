/*
 * Parses a JSON reply carrying code, message and a nested response object, which get then reads
 * single keys from. parse is the entry point, and the private constructor does the field reads.
 */
package cn.dradaria.accountsdk.http.model;

import android.text.TextUtils;

import cn.dradaria.accountsdk.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonResponse extends BaseResponse {
    private JSONObject mResponse;

    public CommonResponse(int errorCode) {
        super(errorCode);
    }

    public CommonResponse(int errorCode, String message) {
        super(errorCode, message);
    }

    /**
     * All reads share one try, so a wrong-typed code stops message and response from being read;
     * the exception is printed, not thrown.
     */
    private CommonResponse(JSONObject json) {
        try {
            if (json.has("code")) {
                setErrorCode(json.getInt("code"));
            }

            if (json.has("message")) {
                setErrorMsg(json.getString("message"));
            }

            if (json.has("response")) {
                mResponse = json.getJSONObject("response");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns code -1 for null or empty text and -2 for text that is not a JSON object. Returns
     * null when the object has no code key.
     */
    public static CommonResponse parse(String data) {
        if (Logger.enabled) {
            Logger.info("http[json]:" + data);
        }

        CommonResponse response = null;

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                if (json.has("code")) {
                    response = new CommonResponse(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                response = new CommonResponse(-2);
            }
        } else {
            response = new CommonResponse(-1);
        }

        return response;
    }

    /**
     * Null when no response object was parsed, the key is absent, or the read throws.
     */
    public Object get(String key) {
        if (mResponse == null) {
            return null;
        }

        Object value = null;
        try {
            if (mResponse.has(key)) {
                value = mResponse.get(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
