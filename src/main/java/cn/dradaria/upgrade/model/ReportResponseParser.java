/*
 * Reduces a JSON report reply to a boolean: true only if "code" is 0 and "message" can be read;
 * any other case logs an error and returns false.
 */
package cn.dradaria.upgrade.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.Logger;

/**
 * 上报日志json解析
 */
public abstract class ReportResponseParser {

    public static boolean parseResult(String jsonResult) {

        String message = "";
        boolean result = false;
        if (jsonResult != null && !TextUtils.isEmpty(jsonResult)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResult);
                // A reply such as {"code":0} without "message" makes getString throw, so the catch
                // resets the result to false even though code was 0.
                result = jsonObject.getInt("code") == 0? true: false;
                message = jsonObject.getString("message");
                Logger.info("ReportResponse", "response message:" + message);
                return result;
            } catch (JSONException e) {
                result = false;
                message = "ParseJson Error!!!";
                e.printStackTrace();
            }
        } else {
            result = false;
            message = "Json Null or Empty!!!";
        }
        Logger.error("ReportResponse", message);
        return result;
    }
}
