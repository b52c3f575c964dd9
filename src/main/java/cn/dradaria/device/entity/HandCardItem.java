/*
 * Card data for a handle. It adds a hand name and left and right power percentages to the
 * MainCardItem fields. The constructor fills every field except the hand name, which stays null
 * until setHandName is called.
 */
package cn.dradaria.device.entity;

import android.graphics.Bitmap;

import hand.HandName;

public class HandCardItem extends MainCardItem {
    private HandName mHandName = null;
    public int percentOfPowerL;
    public int percentOfPowerR;

    /**
     * Writes the inherited public fields directly and sets tag through setTag, because tag is
     * private to MainCardItem. The superclass no-arg constructor runs first and leaves them at
     * defaults.
     */
    public HandCardItem(int tag, String mTitle, Bitmap mIcon, String mConnectStatus, String mDesc, int mActiveCode, boolean mIsNewDevice, int percentOfPowerL, int percentOfPowerR) {
        setTag(tag);
        this.mTitle = mTitle;
        this.mDesc = mDesc;
        this.mIcon = mIcon;
        this.mConnectStatus = mConnectStatus;
        this.mActiveCode = mActiveCode;
        this.mIsNewDevice = mIsNewDevice;
        this.percentOfPowerL = percentOfPowerL;
        this.percentOfPowerR = percentOfPowerR;
    }

    public HandName getHandName() {
        return this.mHandName;
    }

    public int getPercentOfPowerL() {
        return this.percentOfPowerL;
    }

    public int getPercentOfPowerR() {
        return this.percentOfPowerR;
    }

    public void setHandName(HandName handName) {
        this.mHandName = handName;
    }

    public void setPercentOfPowerL(int percentOfPowerL) {
        this.percentOfPowerL = percentOfPowerL;
    }

    public void setPercentOfPowerR(int percentOfPowerR) {
        this.percentOfPowerR = percentOfPowerR;
    }

    @Override
    public String toString() {
        // Leaves out tag and the icon bitmap, so two items that differ only in those print
        // identically.
        return "HandCardItem{mTitle='" + this.mTitle + "', mConnectStatus='" + this.mConnectStatus + "', percentOfPowerL=" + this.percentOfPowerL + ", percentOfPowerR=" + this.percentOfPowerR + ", mDesc='" + this.mDesc + "', mActiveCode=" + this.mActiveCode + ", mHandName=" + this.mHandName + ", mIsNewDevice=" + this.mIsNewDevice + '}';
    }
}
