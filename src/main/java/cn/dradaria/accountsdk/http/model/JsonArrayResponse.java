/*
 * Parses a JSON reply whose response value is an array, storing code, message and the array for
 * getArray. parse checks the text, and the private constructor reads the fields.
 */
package cn.dradaria.accountsdk.http.model;

import android.text.TextUtils;

import cn.dradaria.accountsdk.common.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrayResponse extends BaseResponse {
    private JSONArray array;

    public JsonArrayResponse(int errorCode) {
        super(errorCode);
    }

    public JsonArrayResponse(int errorCode, String message) {
        super(errorCode, message);
    }

    /**
     * One try covers all three reads, so a non-integer code skips message and array. A non-array
     * response leaves array null with code and message already set.
     */
    private JsonArrayResponse(JSONObject json) {
        try {
            if (json.has("code")) {
                setErrorCode(json.getInt("code"));
            }

            if (json.has("message")) {
                setErrorMsg(json.getString("message"));
            }

            if (json.has("response")) {
                array = json.getJSONArray("response");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives -1 for null or empty text and -2 for unparseable JSON. Returns null if the object has
     * no code key.
     */
    public static JsonArrayResponse parse(String data) {
        if (Logger.enabled) {
            Logger.info("http[json]:" + data);
        }

        JsonArrayResponse response = null;

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                if (json.has("code")) {
                    response = new JsonArrayResponse(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                response = new JsonArrayResponse(-2);
            }
        } else {
            response = new JsonArrayResponse(-1);
        }

        return response;
    }

    public JSONArray getArray(){
        return array;
    }
}
