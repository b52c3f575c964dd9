/*
 * Parses a user-info reply into a code, a message and a UserInfo2. parse checks the text, then the
 * private JSON constructor takes code and message with opt reads, which fall back to 0 and an
 * empty string. It copies each present key of the user_info object into the matching UserInfo2
 * setter. All constructors are private, so outside code obtains instances only from parse.
 */
package cn.dradaria.accountsdk.http.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse extends BaseResponse {

    private UserInfo2 userInfo;

    private UserInfoResponse(int errorCode) {
        super(errorCode);
    }

    private UserInfoResponse(int errorCode, String message) {
        super(errorCode, message);
    }

    /**
     * A message of "" from optString makes getErrorMessage fall back to the code's text.
     */
    private UserInfoResponse(JSONObject json) {
        super(json.optInt("code"), json.optString("message"));

        // This is created before the user_info check, so a reply without that key still gives a
        // non-null, empty UserInfo2.
        userInfo = new UserInfo2();

        if (json.has("user_info")) {
            JSONObject jsonObject;
            // Keys are copied one by one in a single try. A wrong-typed value, e.g. a non-numeric
            // uid, stops every later key, while the raw object is already stored through setJson.
            try {
                jsonObject = json.getJSONObject("user_info");
                userInfo.setJson(jsonObject);
                if (jsonObject.has("token_id")) {
                    userInfo.setTokenId(jsonObject.getString("token_id"));
                }

                if (jsonObject.has("uid")) {
                    userInfo.setUid(jsonObject.getLong("uid"));
                }

                if (jsonObject.has("display_name")) {
                    userInfo.setDisplayName(jsonObject.getString("display_name"));
                }

                if (jsonObject.has("username")) {
                    userInfo.setUsername(jsonObject.getString("username"));
                }

                if (jsonObject.has("mobile")) {
                    userInfo.setMobile(jsonObject.getString("mobile"));
                }

                if (jsonObject.has("email")) {
                    userInfo.setEmail(jsonObject.getString("email"));
                }

                if (jsonObject.has("userno")) {
                    userInfo.setUserNo(jsonObject.getString("userno"));
                }

                if (jsonObject.has("area")) {
                    userInfo.setArea(jsonObject.getString("area"));
                }

                if (jsonObject.has("avatar")) {
                    userInfo.setAvatar(jsonObject.getString("avatar"));
                }

                if (jsonObject.has("token_key")) {
                    userInfo.setTokenKey(jsonObject.getString("token_key"));
                }

                if (jsonObject.has("expires_in")) {
                    userInfo.setExpiresIn(jsonObject.getLong("expires_in"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other parsers it logs nothing. It gives -1 for empty text, -2 for invalid JSON,
     * and null when code is absent.
     */
    public static UserInfoResponse parse(String data) {
        UserInfoResponse response = null;

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                if (json.has("code")) {
                    response = new UserInfoResponse(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                response = new UserInfoResponse(-2);
            }
        } else {
            response = new UserInfoResponse(-1);
        }

        return response;
    }

    public UserInfo2 getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }
}
