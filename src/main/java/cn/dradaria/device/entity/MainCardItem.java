/*
 * Plain data holder for a device card: public title, icon, status, description, active code and
 * new-device fields, plus a private integer tag. Each field has a getter and setter. The
 * seven-argument constructor fills them all at once. The no-arg constructor leaves the strings and
 * icon null, the code 0 and the flag false, so subclasses can assign fields themselves.
 */
package cn.dradaria.device.entity;

import android.graphics.Bitmap;

public class MainCardItem {
    public int mActiveCode;
    public String mConnectStatus;
    public String mDesc;
    public Bitmap mIcon;
    public boolean mIsNewDevice;
    public String mTitle;
    /**
     * Private, unlike the other fields, so subclasses must go through setTag or the full
     * constructor.
     */
    private int tag;

    public MainCardItem() {
    }

    public int getTag() {
        return this.tag;
    }

    public int getmActiveCode() {
        return this.mActiveCode;
    }

    public String getmConnectStatus() {
        return this.mConnectStatus;
    }

    public String getmDesc() {
        return this.mDesc;
    }

    public Bitmap getmIcon() {
        return this.mIcon;
    }

    public String getmTitle() {
        return this.mTitle;
    }

    public boolean ismIsNewDevice() {
        return this.mIsNewDevice;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setmActiveCode(int mActiveCode) {
        this.mActiveCode = mActiveCode;
    }

    public void setmConnectStatus(String mConnectStatus) {
        this.mConnectStatus = mConnectStatus;
    }

    public void setmDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public void setmIcon(Bitmap mIcon) {
        this.mIcon = mIcon;
    }

    public void setmIsNewDevice(boolean mIsNewDevice) {
        this.mIsNewDevice = mIsNewDevice;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * Stores each argument as given, with no checks; the bitmap is kept by reference.
     */
    public MainCardItem(int tag, String mTitle, Bitmap mIcon, String mConnectStatus, String mDesc, int mActiveCode, boolean mIsNewDevice) {
        this.tag = tag;
        this.mTitle = mTitle;
        this.mDesc = mDesc;
        this.mIcon = mIcon;
        this.mConnectStatus = mConnectStatus;
        this.mActiveCode = mActiveCode;
        this.mIsNewDevice = mIsNewDevice;
    }
}
