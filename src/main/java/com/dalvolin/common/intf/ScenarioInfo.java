/*
 * Carries a scenario id with a game package name and an openId, and can check itself for
 * completeness via isValid. It crosses process boundaries as a Parcelable whose write and read
 * order must match.
 */
package com.dalvolin.common.intf;

import android.os.Parcel;
import android.os.Parcelable;

import app.util2.helper.CodecUtils;

public class ScenarioInfo implements Parcelable {

    /**
     * Annotated with Scenario, whose listed ids are 21 to 23, though the constructor stores any
     * int.
     */
    @Scenario
    private final int scenarioId;

    /**
     * 游戏包名
     */
    private final String gamePackageName;

    /**
     * openId
     */
    private final String openId;

    public ScenarioInfo(int scenarioId, String gamePackageName, String openId) {
        this.scenarioId = scenarioId;
        this.gamePackageName = gamePackageName;
        this.openId = openId;
    }

    public String getGamePackageName() {
        return gamePackageName;
    }

    public String getOpenId() {
        return openId;
    }

    public int getScenarioId() {
        return scenarioId;
    }

    /**
     * Valid only when both strings pass CodecUtils.isNotEmpty and the id is positive; e.g. id 21
     * passes the id test, while 0 fails regardless of the strings.
     */
    public boolean isValid() {
        return CodecUtils.isNotEmpty(gamePackageName)
                && CodecUtils.isNotEmpty(openId)
                && scenarioId > 0;
    }

    @Override
    public String toString() {
        return "ScenarioInfo{" +
                "scenarioId=" + scenarioId +
                ", gamePackageName='" + gamePackageName + '\'' +
                ", openId='" + openId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as int, string, string; the Parcel constructor reads in that same order.
        dest.writeInt(this.scenarioId);
        dest.writeString(this.gamePackageName);
        dest.writeString(this.openId);
    }

    protected ScenarioInfo(Parcel in) {
        this.scenarioId = in.readInt();
        this.gamePackageName = in.readString();
        this.openId = in.readString();
    }

    public static final Creator<ScenarioInfo> CREATOR = new Creator<ScenarioInfo>() {
        @Override
        public ScenarioInfo createFromParcel(Parcel source) {
            return new ScenarioInfo(source);
        }

        @Override
        public ScenarioInfo[] newArray(int size) {
            return new ScenarioInfo[size];
        }
    };
}
