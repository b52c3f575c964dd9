/*
 * Listener contract through which OTA and device code reports status, progress, errors, notices
 * and many typed detail events. It also lets the caller read a keyed int through queryValue and
 * push keyed or plain values through the set methods. Every method except queryValue returns
 * nothing, so events are one-way notifications.
 */
package ota.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface OtaEventListener {

    void notifyStatusDetail(int code, String message, int resultId, String description, int status, int progress);

    void notifyAck(int type);

    void notifyNotice(int deviceId, String name, String status, String message);

    /**
     * Implementers that turn this into a percentage must guard against a total of 0.
     */
    void notifyProgress(int current, int total);

    void notifyError(int errorCode);

    void notifyMessage(int type, String channel, String content, String flag);

    /**
     * This is the only method that returns a value, so implementations must answer on the calling
     * thread.
     */
    int queryValue(int key);

    void setIntValue(int key, int value);

    void setTripleValue(int key, int first, int second);

    void setStringValue(int key, String value);

    void setPairStrings(int key, String first, String second);

    void setText(String text);

    void setTriple(String first, String second, String third);

    void setFlag(boolean enabled);

    void onIndexChanged(int index);

    void onNameChanged(String name);

    void onCodeChanged(int code);

    void onCodeDetails(int code, String status, String subStatus);

    void onCountChanged(int deviceId, int count);

    void onEnd(int reason);

    void onRange(int start, int end);

    void onTick(int tickCount);

    void onSpecs(int sampleRate, int channelIndex, int mode, int format, int bitsPerSample, int audioProfile);

    /**
     * formattedMac is declared non-null, unlike macAddr and the other strings here.
     */
    void onFullDetails(int id, int codecId, String macAddr, @NonNull String formattedMac, int deviceType, int state);

    void onPairEvent(int eventType, int status);

    void onSwitch(int stateCode);

    void onLevel(int levelKey, int value);

    void onMode(int mode);

    void onTagged(int id, String label, int priority, String niceLabel);

    void onExtended(int id, String tag, String displayName, String serialNo, int version);

    void onLabel(int id, String branchCode);

    /**
     * message may be null, so implementers must check it before use.
     */
    void onOptionalText(int code, int commandType, @Nullable String message);

    /**
     * path and state may both be null, while the other string arguments carry no nullability
     * annotation.
     */
    void onRecord(int id, int partition, String device, String fileId, @Nullable String path, @Nullable String state);

    void onTitle(int id, String text);

    void onFlagged(int id, int index, int totalCount, boolean isSuccess, String message);

    void onPath(int id, String path);

    void onRoute(String filePath, String started, String mode);

    void onAnnotated(int api, String feature, String role, String sdcard);

    void onValue(int currentVersion, String latestVersion);

    void onDetail(int currentId, String deviceAddr, int schemaVer, String targetVer, int deviceId, int activation);

    void onDetailAlt(int result, String message, int deviceType, String module, int itemCount, int code);

}
