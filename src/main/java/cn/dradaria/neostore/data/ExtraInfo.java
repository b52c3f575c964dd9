/*
 * Holds four strings, icon, path, type and name, that an AppDetail carries through setExtraInfo;
 * each has a plain setter and getter, and any of them is null until set.
 */
package cn.dradaria.neostore.data;

public class ExtraInfo implements DataModel {
    private String icon;
    private String path;
    private String type;
    private String name;

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(String type) {
        this.type = type;
    }
}
