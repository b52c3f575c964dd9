package cn.dradaria.neopush.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The push registration an app keeps in its preferences: app id and key, reg id, alias, topics and
 * the times each was set. Stored as one JSON string (buildToSp / parserFromSp).
 */
public class LocalRecoder {
    private String appId;
    private String appKey;
    private String packageName;
    private String regId;
    private String alias;
    private List<String> topics;
    private long registerTime;
    private long aliasSetTime;
    private long topicSetTime;
    private long lastTopicGetTime;

    public String buildToSp() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            json.put("appKey", appKey);
            json.put("packageName", packageName);
            json.put("regId", regId);
            json.put("alias", alias);
            if (topics != null) {
                json.put("topics", new JSONArray(topics));
            }
            json.put("registerTime", registerTime);
            json.put("aliasSetTime", aliasSetTime);
            json.put("topicSetTime", topicSetTime);
            json.put("lastTopicGetTime", lastTopicGetTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** Returns null when the value is not a stored record. */
    public static LocalRecoder parserFromSp(String value) {
        try {
            JSONObject json = new JSONObject(value);
            LocalRecoder recoder = new LocalRecoder();
            recoder.appId = json.optString("appId", null);
            recoder.appKey = json.optString("appKey", null);
            recoder.packageName = json.optString("packageName", null);
            recoder.regId = json.optString("regId", null);
            recoder.alias = json.optString("alias", null);
            JSONArray array = json.optJSONArray("topics");
            if (array != null) {
                recoder.topics = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    recoder.topics.add(array.getString(i));
                }
            }
            recoder.registerTime = json.optLong("registerTime");
            recoder.aliasSetTime = json.optLong("aliasSetTime");
            recoder.topicSetTime = json.optLong("topicSetTime");
            recoder.lastTopicGetTime = json.optLong("lastTopicGetTime");
            return recoder;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public List<String> getTopics() {
        return topics;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public long getAliasSetTime() {
        return aliasSetTime;
    }

    public void setAliasSetTime(long aliasSetTime) {
        this.aliasSetTime = aliasSetTime;
    }

    public long getTopicSetTime() {
        return topicSetTime;
    }

    public void setTopicSetTime(long topicSetTime) {
        this.topicSetTime = topicSetTime;
    }

    public long getLastTopicGetTime() {
        return lastTopicGetTime;
    }

    public void setLastTopicGetTime(long lastTopicGetTime) {
        this.lastTopicGetTime = lastTopicGetTime;
    }

    @Override
    public String toString() {
        return buildToSp();
    }
}
