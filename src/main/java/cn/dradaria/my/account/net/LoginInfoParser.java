/*
 * Turns one login JSON object into a LoginInfo. Each of the keys UserId, Avatar, UserNick and
 * TokenId is copied only when present. The result is then marked as logged in. parseData keeps the
 * result in mLoginInfo, and getResult hands it back.
 */
package cn.dradaria.my.account.net;

import cn.dradaria.neostore.parser.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoParser extends BaseParser {
	private LoginInfo mLoginInfo;

    public static LoginInfo parseLoginInfo(JSONObject json) {
        try {
            LoginInfo info = new LoginInfo();
            if (json.has("UserId")) {
                info.setUserId(json.getInt("UserId"));
            }
            if (json.has("Avatar")) {
                // The Avatar value is stored as the original avatar, so getAvatar on the result
                // stays null.
                info.setOriginalAvatar(json.getString("Avatar"));
            }
            if (json.has("UserNick")) {
                info.setNickName(json.getString("UserNick"));
            }
            if (json.has("TokenId")) {
                info.setTokenId(json.getString("TokenId"));
            }
            // Set even when no key matched: for {} the result has user id -1, null strings and a
            // true login status.
            info.setLoginStatus(true);
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when a present key has an unusable value, for example "UserId":"abc" failing
        // getInt; callers get null.
        return null;
    }

    @Override
	public Object getResult() {
		return mLoginInfo;
	}

    @Override
    protected void parseData(JSONObject json) throws JSONException {
        if (json != null) {
            // With null json, mLoginInfo keeps its previous value, which is null if nothing was
            // parsed before.
            mLoginInfo = parseLoginInfo(json);
        }
    }
}
