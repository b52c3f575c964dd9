/*
 * Parses a JSON reply whose response value is read as a string, keeping code, message and that
 * string for getResponse.
 */
package cn.dradaria.accountsdk.http.model;

import android.text.TextUtils;

import cn.dradaria.accountsdk.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class StringResponse extends BaseResponse {
    private String response;

    public StringResponse(int errorCode) {
        super(errorCode);
    }

    public StringResponse(int errorCode, String message) {
        super(errorCode, message);
    }

    /**
     * A failure on any read in the single try stops the later ones; the exception is printed and
     * the object is still returned.
     */
    private StringResponse(JSONObject json) {
        try {
            if (json.has("code")) {
                setErrorCode(json.getInt("code"));
            }

            if (json.has("message")) {
                setErrorMsg(json.getString("message"));
            }

            if (json.has("response")) {
                response = json.getString("response");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 for empty or null text, -2 when the text is not valid JSON, and null if the
     * object lacks code. For example, {"code":0,"response":"ok"} yields code 0 and response "ok".
     */
    public static StringResponse parse(String data) {
        if (Logger.enabled) {
            Logger.info("http[json]:" + data);
        }

        StringResponse result = null;

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                if (json.has("code")) {
                    result = new StringResponse(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result = new StringResponse(-2);
            }
        } else {
            result = new StringResponse(-1);
        }

        return result;
    }

    public String getResponse(){
        return response;
    }
}
