/*
 * Holds a program's ID, integer type and name, set through setters and carried between components
 * as a Parcelable whose write and read sides use the order type, ID, name.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 程序信息数据
 * 
 */
public class ProgramBean implements Parcelable {

    private int programId;
    private int type;
    private String name;

    public ProgramBean() {
    }

    /**
     * Returns programId; the matching setter is setProgramId.
     */
    public int getId() {
        return programId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final Parcelable.Creator<ProgramBean> CREATOR = new Parcelable.Creator<ProgramBean>() {
        public ProgramBean createFromParcel(Parcel in) {
            return new ProgramBean(in);
        }

        public ProgramBean[] newArray(int size) {
            return new ProgramBean[size];
        }
    };

    protected ProgramBean(Parcel in) {
        // Type is read before the ID, matching writeToParcel rather than the field order. Both are
        // ints, so a mismatch would swap them without any error.
        this.type = in.readInt();
        this.programId = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.programId);
        dest.writeString(this.name);
    }
}
