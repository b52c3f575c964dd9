/*
 * Holds a server reply's code, sub_code, desc and message. parse builds an instance from JSON
 * text, and toString writes it back as JSON through toJson; message is the only field that can
 * change after construction.
 */
package torbezo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
  private static final String KEY_CODE = "code";
  private static final String KEY_DESC = "desc";
  private static final String KEY_SUB_CODE = "sub_code";
  private static final String KEY_MESSAGE = "message";

  private final int code;
  private final int subCode;
  private final String desc;
  private String message;

  public ApiResponse(int code, String desc, int subCode, String message) {
    this.code = code;
    this.desc = desc;
    this.subCode = subCode;
    this.message = message;
  }

  public static ApiResponse parse (String responseJson) {
    // Null or empty input, JSON lacking either code or sub_code, and malformed JSON all yield null
    // rather than an exception, so callers must check for null.
    if (TextUtils.isEmpty(responseJson)) return null;

    try {
      JSONObject json = new JSONObject(responseJson);
      if (!json.has(KEY_CODE) || !json.has(KEY_SUB_CODE)) return null;
      // desc and message are optional and stay null when absent. Example: {"code":0,"sub_code":3}
      // parses to code 0, subCode 3, with desc and message null.
      String desc = json.has(KEY_DESC) ? json.getString(KEY_DESC) : null;
      String message = json.has(KEY_MESSAGE) ? json.getString(KEY_MESSAGE) : null;
      return new ApiResponse(json.getInt(KEY_CODE), desc,
              json.getInt(KEY_SUB_CODE), message);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  private String toJson() {
    final StringBuilder json = new StringBuilder();
    json.append("{");
    json.append("\"").append(KEY_CODE).append("\":").append(code);
    // Null or empty desc and message are left out, so toString on the example above gives
    // {"code":0, "sub_code":3}; quote adds the surrounding quotes and escapes the text.
    if (!TextUtils.isEmpty(desc)) {
      json.append(", \"").append(KEY_DESC).append("\":").append(JSONObject.quote(desc));
    }
    json.append(", \"").append(KEY_SUB_CODE).append("\":").append(subCode);
    if (!TextUtils.isEmpty(message)) {
      json.append(", \"").append(KEY_MESSAGE).append("\":").append(JSONObject.quote(message));
    }
    json.append("}");
    return json.toString();
  }


  /*------------------------------ Getter / Setter ----------------------------*/
  public Integer getCode() {
    return this.code;
  }

  public String getDesc() {
    return this.desc;
  }

  public int getSubCode() {
    return this.subCode;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public String toString() {
    return toJson();
  }
}
