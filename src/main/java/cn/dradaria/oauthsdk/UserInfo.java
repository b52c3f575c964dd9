package cn.dradaria.oauthsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The profile the account server gives for an access token. Parcelled as a string map, like
 * OAuthToken.
 */
public class UserInfo implements Parcelable {
    private String openId;
    private String nickname;
    private String avatar;
    private String gender;
    private String location;
    private String birthday;
    private String email;
    private String mobile;

    public UserInfo() {
    }

    private UserInfo(Map<String, String> map) {
        openId = map.get("open_id");
        nickname = map.get("nickname");
        avatar = map.get("avatar");
        gender = map.get("gender");
        location = map.get("location");
        birthday = map.get("birthday");
        email = map.get("email");
        mobile = map.get("mobile");
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        @SuppressWarnings("unchecked")
        public UserInfo createFromParcel(Parcel src) {
            Map<String, String> map = new LinkedHashMap<String, String>();
            src.readMap(map, UserInfo.class.getClassLoader());
            return new UserInfo(map);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("open_id", openId);
        map.put("nickname", nickname);
        map.put("avatar", avatar);
        map.put("gender", gender);
        map.put("location", location);
        map.put("birthday", birthday);
        map.put("email", email);
        map.put("mobile", mobile);
        dest.writeMap(map);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
