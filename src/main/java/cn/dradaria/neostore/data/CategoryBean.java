/*
 * Holds one node of a category tree: an ID, a name, a code, a description, a sort position, a type
 * and a nested list of child nodes of the same class. Instances are filled through the setters or
 * rebuilt from an Android Parcel. The CREATOR, the Parcel constructor and writeToParcel form one
 * round trip, so both sides must keep the same field order. Because children holds more
 * CategoryBean nodes, writing one node writes its whole subtree, and reading rebuilds each child
 * through the same CREATOR.
 */
package cn.dradaria.neostore.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dradaria.neostore.model.CategoryType;

import java.util.ArrayList;

/**
 * 分类数据
 */
public class CategoryBean implements Parcelable {

    private String name;
    private int categoryId;
    private String code;
    /**
     * Child categories. This is null until set, except after unparcelling, where it is always a
     * list.
     */
    private ArrayList<CategoryBean> children;
    private int position;// 排序号
    private String description;
    private CategoryType type;

    /**
     * @param position
     *            排序号
     * @param categoryId
     *            ID
     */
    public CategoryBean(int position, int categoryId) {
        // Both values come from the caller; name, code, children, description and type stay null.
        this.position = position;
        this.categoryId = categoryId;
    }

    /**
     * @param categoryId
     *            ID
     */
    public CategoryBean(int categoryId) {
        // -1 marks the position as unset when only the ID is known.
        this.position = -1;
        this.categoryId = categoryId;
    }

    public CategoryBean() {
        // Both ID and position start at -1, so they read back as -1 until a setter changes them.
        this.categoryId = -1;
        this.position = -1;
    }

    public ArrayList<CategoryBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<CategoryBean> children) {
        this.children = children;
    }

    /**
     * Returns the value that setCategoryId writes; the getter and setter have different names.
     */
    public int getId() {
        return categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CategoryType getType() {
        return type;
    }

    public void setType(CategoryType type) {
        this.type = type;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; readList there finds this
     * creator again for each child node.
     */
    public static final Parcelable.Creator<CategoryBean> CREATOR = new Parcelable.Creator<CategoryBean>() {
        public CategoryBean createFromParcel(Parcel in) {
            return new CategoryBean(in);
        }

        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };

    protected CategoryBean(Parcel in) {
        this.categoryId = in.readInt();
        this.code = in.readString();
        // readList appends into an existing list rather than returning one, so the list is created
        // first; a node read from a parcel therefore never has null children.
        this.children = new ArrayList<CategoryBean>();
        in.readList(this.children, CategoryBean.class.getClassLoader());
        this.position = in.readInt();
        this.description = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in this same order: ID, code, children, position,
        // description, name. Reordering either side shifts every later value.
        dest.writeInt(this.categoryId);
        dest.writeString(this.code);
        // Each child is written whole, so the parcel grows with the size of the subtree.
        dest.writeList(this.children);
        dest.writeInt(this.position);
        dest.writeString(this.description);
        dest.writeString(this.name);
    }
}
