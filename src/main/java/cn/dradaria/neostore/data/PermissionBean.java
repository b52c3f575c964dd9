/*
 * Holds one permission as a name and type pair, filled either by the two-argument constructor or
 * by the empty constructor followed by the setters, which is how PermissionBeans.parseFromJson
 * builds it.
 */
package cn.dradaria.neostore.data;

public class PermissionBean {

    private String name;
    private String type;

    public PermissionBean(){

    }

    public PermissionBean(String name, String type){
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints both fields for logging.
     */
    @Override
    public String toString() {
        return "PermissionBean{" +
                "mName='" + name + '\'' +
                ", mType='" + type + '\'' +
                '}';
    }
}
