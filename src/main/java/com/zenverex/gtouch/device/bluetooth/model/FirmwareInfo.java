/*
 * Describes one firmware component by type, version and an OTA-support flag, with its identity
 * taken from the type string alone.
 */
package com.zenverex.gtouch.device.bluetooth.model;

import java.util.Objects;

public class FirmwareInfo {
    private String type;
    private String ver;
    private boolean supportOta;

    /**
     * supportOta stays false with this constructor.
     */
    public FirmwareInfo(String type, String ver) {
        this.type = type;
        this.ver = ver;
    }

    public FirmwareInfo(String type, String ver, boolean supportOta) {
        this.type = type;
        this.ver = ver;
        this.supportOta = supportOta;
    }

    public String getType() {
        return type;
    }

    public String getVer() {
        return ver;
    }

    public boolean isSupportOta() {
        return supportOta;
    }

    public void setSupportOta(boolean supportOta) {
        this.supportOta = supportOta;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash both use only the type, ignoring ver and supportOta, so entries with
        // the same type but different versions are equal. Two null types are equal, and instanceof
        // accepts subclasses.
        if (this == obj) return true;
        if (!(obj instanceof FirmwareInfo)) return false;
        FirmwareInfo that = (FirmwareInfo) obj;

        return Objects.equals(getType(), that.getType());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getType());
    }


}
