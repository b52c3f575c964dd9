/*
 * Holds a tracking record: a type, the screen it was made on, a source tag and a map of named
 * integer parameters. The shorter constructors set only from, or from and source. Fields they skip
 * keep their default of an empty string or an empty map. It travels as a Parcelable, with the
 * three strings written before the map.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * @FileName cn.dradaria.neostore.data.Hook.java
 * @Desc 埋点实体
 * 
 */
public class Hook implements Parcelable {
    private String type = "";
    private String from = "";
    private String source = "";
    /**
     * getParams returns this same map, so parameters a caller adds to it stay on the hook.
     */
    private HashMap<String, Integer> params = new HashMap<String, Integer>();

    public Hook() {
    }

    public Hook(String type, String from, String source) {
        super();
        // Passing null for any argument replaces the empty-string default with null.
        this.type = type;
        this.from = from;
        this.source = source;
    }

    public Hook(String from, String source) {
        this.from = from;
        this.source = source;
    }

    public Hook(String from) {
        this.from = from;
    }

    /**
     * Always returns an empty string and reads no field.
     */
    public String getEmpty() {
        return "";
    }

    /**
     * 获取当前所在的界面
     * 
     * @return 所在界面
     */
    public String getFrom() {
        return from;
    }

    /**
     * 获取参数集
     * 
     * @return 参数集
     */
    public HashMap<String, Integer> getParams() {
        return params;
    }

    /**
     * 获取来源
     * 
     * @return 来源标记
     */
    public String getSource() {

        return source;
    }

    /**
     * 获取类型
     * 
     * @return 类型
     */
    public String getType() {
        return type;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setParams(HashMap<String, Integer> params) {
        this.params = params;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Hook{" +
                "mType='" + type + '\'' +
                "mFrom='" + from + '\'' +
                ", mSource='" + source + '\'' +
                ", mParam=" + params +
                '}';
    }

    public static final Creator<Hook> CREATOR = new Creator<Hook>() {
        @Override
        public Hook createFromParcel(Parcel in) {
            return new Hook(in);
        }

        @Override
        public Hook[] newArray(int size) {
            return new Hook[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.from);
        dest.writeString(this.source);
        // writeMap stores each key and value through writeValue, so String keys and Integer values
        // come back with the same types.
        dest.writeMap(this.params);
    }

    protected Hook(Parcel in) {
        this.type = in.readString();
        this.from = in.readString();
        this.source = in.readString();
        // readHashMap returns a raw HashMap, assigned here without a type check; its content is
        // whatever writeToParcel stored.
        this.params = in.readHashMap(HashMap.class.getClassLoader());
    }
}
