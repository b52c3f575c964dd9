package cn.dradaria.neopush.sdk;

import android.content.Context;
import android.text.TextUtils;

import cn.dradaria.neopush.commons.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Argument checks, topic lists and the registration id of the push client SDK.
 */
class PushUtils {

    static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " can not be null");
        }
    }

    /** A command that needs a registration is refused while the app has no reg id. */
    static boolean isRequestThrottled(Context context, String command, String regId) {
        if (TextUtils.isEmpty(regId)) {
            Logger.logInfo(command + " refused: " + context.getPackageName() + " is not registered");
            return true;
        }
        return false;
    }

    /**
     * The stored reg id while it was made for this app id and key, else a new one (a random UUID
     * without dashes).
     */
    static String fetchRegId(Context context, String appId, String appKey) {
        String regId = PushPreferences.getRegId(context);
        if (!TextUtils.isEmpty(regId) && appId.equals(PushPreferences.getAppId(context))
                && appKey.equals(PushPreferences.getAppKey(context))) {
            return regId;
        }
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Topics go to the service as one comma-separated string; none (the app passes null) as null. */
    static String joinTopics(List<String> topics) {
        return topics == null ? null : TextUtils.join(",", topics);
    }

    static List<String> parseTopics(String topics) {
        if (TextUtils.isEmpty(topics)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(topics.split(",")));
    }

    /** A topic may be neither empty nor contain the comma that separates topics. */
    static void validateTopics(List<String> topics) {
        for (String topic : topics) {
            if (TextUtils.isEmpty(topic) || topic.contains(",")) {
                throw new IllegalArgumentException("invalid topic: " + topic);
            }
        }
    }
}
