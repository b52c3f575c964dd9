/*
 * Holds a title, an integer score and a code, and passes them between components as a Parcelable.
 * writeToParcel and the Parcel constructor both use the order title, score, code, and they must
 * stay in step.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Luck implements Parcelable {
    private String title;
    private int score;
    private String code;

    public Luck() {
    }

    public String getTitle() {
        return title;
    }

    public int getScore() {
        return score;
    }

    public String getCode() {
        return code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static final Creator<Luck> CREATOR = new Creator<Luck>() {
        public Luck createFromParcel(Parcel source) {
            return new Luck(source);
        }

        public Luck[] newArray(int size) {
            return new Luck[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Score sits between the two strings. Moving it on one side only would make the reader
        // take string data as the int.
        dest.writeString(this.title);
        dest.writeInt(this.score);
        dest.writeString(this.code);
    }

    protected Luck(Parcel in) {
        this.title = in.readString();
        this.score = in.readInt();
        this.code = in.readString();
    }
}
