/*
 * Plain holder for one app's icon, name, description and package name, with setters and getters
 * and no checks on the values.
 */
package cn.dradaria.neostore.data;

public class AppInfoBean2 {

    private int icon;
    private String desc;
    private String packageName;
    private String name;

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
    public String getDesc() {
        return desc;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Prints all four fields for logging; a null string field appears as the text null.
     */
    @Override
    public String toString() {
        return "AppInfoBean{" +
                ", mIcon='" + icon + '\'' +
                ", mDesc='" + desc + '\'' +
                ", mPackageName='" + packageName + '\'' +
                ", mName=" + name +
                '}';
    }
}
