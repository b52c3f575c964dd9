/*
 * Holds one user's account and token fields, filled by setters while a reply is parsed. It also
 * keeps the raw JSON object they came from, so getJsonString can read keys with no dedicated
 * field. Boxed Long fields stay null when never set, which tells them apart from a real zero.
 */
package cn.dradaria.accountsdk.http.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo2 {
    private String tokenId;
    private Long uid;
    private String username;
    private String mobile;
    private String displayName;
    private String userNo;
    private String email;

    private String area;
    private String avatar;
    private String tokenKey;
    /**
     * Stored exactly as given; this class does not turn it into a time.
     */
    private Long expiresIn;

    /**
     * Source object for getJsonString; null until setJson is called.
     */
    private JSONObject json;

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    /**
     * Reads from the object given to setJson. Returns null when no object was given, the key is
     * absent or reading it throws.
     */
    public String getJsonString(String key) {
        String value = null;
        if (json == null) {
            return null;
        }
        try {
            if (json.has(key)) {
                value = json.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Token fields are kept as plain strings; nothing here checks or expires them.
     */
    public String getTokenId() {
        return tokenId;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    /**
     * Returns null, not 0, when no uid was set.
     */
    public Long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiresIn(Long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public void setUid(Long nubiaID) {
        this.uid = nubiaID;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserNo(String muid) {
        this.userNo = muid;
    }

    /**
     * Stores the reference, not a copy, so later changes to the object show up in getJsonString.
     */
    public void setJson(JSONObject json) {
        this.json = json;
    }
}
