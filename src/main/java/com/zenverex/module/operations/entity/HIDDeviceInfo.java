/*
 * Describes one input device: its identifiers, bus, event number, address and name, plus four
 * flags telling which event kinds it reports. isController derives a yes/no answer from those
 * flags, so the flags should be set before it is asked.
 */
package com.zenverex.module.operations.entity;

public class HIDDeviceInfo {
    /**
     * Model starts at 4 while the other numbers start at 0 and both strings start empty, so a
     * freshly built object holds no null field.
     */
    private int model = 4;

    private int pid = 0;

    private int vender = 0;
    private int bus = 0;
    private int eventID = 0;
    private String macAddress = "";
    private String deviceName = "";

    private boolean event_MSC = false;
    private boolean event_ABS = false;
    private boolean event_REL = false;
    private boolean event_KEY = false;

    public int getBus() {
        return bus;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getEventID() {
        return eventID;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getModel() {
        return model;
    }

    public int getPid() {
        return pid;
    }

    public int getVender() {
        return vender;
    }

    /**
     * True only when the KEY, ABS and MSC flags are all set; REL plays no part, so KEY and ABS
     * without MSC gives false, while all four set gives true.
     */
    public boolean isController() {
        return event_KEY && event_ABS && event_MSC;
    }

    public boolean isEvent_ABS() {
        return event_ABS;
    }

    public boolean isEvent_KEY() {
        return event_KEY;
    }

    public boolean isEvent_MSC() {
        return event_MSC;
    }

    public boolean isEvent_REL() {
        return event_REL;
    }

    public void setBus(int bus) {
        this.bus = bus;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public void setEvent_ABS(boolean event_ABS) {
        this.event_ABS = event_ABS;
    }

    public void setEvent_KEY(boolean event_KEY) {
        this.event_KEY = event_KEY;
    }

    public void setEvent_MSC(boolean event_MSC) {
        this.event_MSC = event_MSC;
    }

    public void setEvent_REL(boolean event_REL) {
        this.event_REL = event_REL;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setVender(int vender) {
        this.vender = vender;
    }
}
