/*
 * Holds a game package name and whether that game is in the foreground, and can be written to and
 * rebuilt from a Parcel.
 */
package com.zenverex.gtouch.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GamePkgInfo implements Parcelable {
    public String gamePkg;
    public boolean gameForeground;

    /**
     * Leaves gamePkg null and gameForeground false until the setters or the public fields assign
     * them.
     */
    public GamePkgInfo() {
    }

    public String getGamePkg() {
        return gamePkg;
    }

    public boolean isGameForeground() {
        return gameForeground;
    }

    public void setGameForeground(boolean gameForeground) {
        this.gameForeground = gameForeground;
    }

    public void setGamePkg(String gamePkg) {
        this.gamePkg = gamePkg;
    }

    @Override
    public String toString() {
        return "GamePkgInfo{" +
                "gamePkg='" + gamePkg + '\'' +
                ", gameForeground=" + gameForeground +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gamePkg);
        // The boolean goes out as an int, 1 or 0. The string is written first, and the Parcel
        // constructor must read in that same order.
        dest.writeInt(this.gameForeground?1:0);
    }

    protected GamePkgInfo(Parcel in) {
        this.gamePkg = in.readString();
        // Any int other than 1 reads back as false.
        this.gameForeground = in.readInt() == 1;
    }

    public static final Creator<GamePkgInfo> CREATOR = new Creator<GamePkgInfo>() {
        @Override
        public GamePkgInfo createFromParcel(Parcel source) {
            return new GamePkgInfo(source);
        }

        @Override
        public GamePkgInfo[] newArray(int size) {
            return new GamePkgInfo[size];
        }
    };
}
