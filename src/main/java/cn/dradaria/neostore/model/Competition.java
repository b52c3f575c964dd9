package cn.dradaria.neostore.model;

/**
 * A package the store names as a competitor of an app, with its package type.
 */
public class Competition {
    private int type;
    private String packageName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
