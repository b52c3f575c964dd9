package com.zenverex.gwlibrary.log.klog;

import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.log.LogUtilHelper;
import com.zenverex.gwlibrary.log.TypesLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLog {


    /**
     * Reformats a JSON object or array string with 4-space indentation, puts headString above it,
     * and writes it as one debug entry. Each line is prefixed with a box-drawing bar, and the
     * entry is framed by two LogUtilHelper.printLine calls.
     */
    public static void printJson(String tag, String msg, String headString) {

        String message;

        try {
            // Only a first character of '{' or '[' triggers parsing, so input with leading
            // whitespace is logged unchanged. A parse failure also falls back to the raw text.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }

        LogUtilHelper.printLine(tag, true);
        message = headString + TypesLogUtil.LINE_SEPARATOR + message;
        // Splitting after the header is joined on makes the header the first framed line. Each
        // line is then cut to at most 200 characters.
        String[] lines = message.split(TypesLogUtil.LINE_SEPARATOR);
        StringBuilder jsonContent = new StringBuilder();
        for (String line : lines) {
            jsonContent.append("\u2551 ").append(line.substring(0, Math.min(200, line.length()))).append("\n");
        }
        // The whole block goes out in a single LogUtil.d call without BaseLog's 4000-character
        // chunking, and isDebug gates it.
        LogUtil.d(tag, jsonContent.toString());
        LogUtilHelper.printLine(tag, false);
    }

}
