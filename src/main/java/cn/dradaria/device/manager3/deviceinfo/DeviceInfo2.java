/*
 * Mutable holder for a name, a version and a timestamp; every field starts null and each getter
 * returns whatever its setter last stored, so callers must handle null.
 */
package cn.dradaria.device.manager3.deviceinfo;

public class DeviceInfo2 {
    private String name = null;
    private Integer version = null;
    private Long timestamp = null;

    public String getName() {
        return name;
    }

    public Integer getVersion() {
        return version;
    }

    public Long getTimestamp() {
        return timestamp;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
