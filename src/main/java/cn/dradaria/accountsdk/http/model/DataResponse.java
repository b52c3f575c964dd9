/*
 * Parses a JSON reply carrying code, message and data, keeping data as an object on success and as
 * text otherwise. parse builds it, get reads keys from the object, and getStringData returns the
 * text. Each field is read in its own try, so a bad message does not stop data from being read.
 */
package cn.dradaria.accountsdk.http.model;

import android.text.TextUtils;

import cn.dradaria.accountsdk.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class DataResponse extends BaseResponse {
    private JSONObject data;
    private String stringData;

    public DataResponse(int errorCode) {
        super(errorCode);
    }

    public DataResponse(int errorCode, String message) {
        super(errorCode, message);
    }

    private DataResponse(JSONObject json) {

        try {
            if (json.has("code")) {
                setErrorCode(json.getInt("code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (json.has("message")) {
                setErrorMsg(json.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The code must already be set here. With code 0, a non-null data is read as an object;
        // any other code reads it as a string, so {"code":3,"data":"x"} leaves stringData "x" and
        // data null.
        try {
            if (json.has("data")) {
                if (getErrorCode() == 0) {
                    if (!json.isNull("data")) {
                        data = json.getJSONObject("data");
                    }
                } else {
                    stringData = json.getString("data");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same fallbacks as the other parsers: -1 for empty input, -2 for invalid JSON, and
     * null when code is absent.
     */
    public static DataResponse parse(String response) {
        if (Logger.enabled) {
            Logger.info("http[json]:" + response);
        }

        DataResponse cResponse = null;

        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.has("code")) {
                    cResponse = new DataResponse(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                cResponse = new DataResponse(-2);
            }
        } else {
            cResponse = new DataResponse(-1);
        }

        return cResponse;
    }

    public String getStringData() {
        return stringData;
    }

    public void setStringData(String stringData) {
        this.stringData = stringData;
    }

    /**
     * Returns null when data was never set, e.g. on a non-zero code or a null data value.
     */
    public Object get(String key) {
        if (data == null) {
            return null;
        }

        Object value = null;
        try {
            if (data.has(key)) {
                value = data.get(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
