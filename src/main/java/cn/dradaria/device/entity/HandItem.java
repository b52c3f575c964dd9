/*
 * Device-list card for the handle, built on MainItem with extra state for a hand name and left and
 * right power percentages. The Companion factory creates it with resource text, the handle card
 * icon, the handle_quick status and both percentages at 0. goDetailAty opens the handle detail
 * screen and then reports a HANDLE event. The setters are the only way to change the extra state
 * after creation.
 */
package cn.dradaria.device.entity;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import res.DrawableResources;
import res.StringResources;

import report.HeadsetReporter;

import hand.HandName;

import device.HeadsetType;

import navigation.JacketNavigator;

import util.ResourceUtils;

public final class HandItem extends MainItem {
    @NotNull
    public static final Companion Companion = new Companion();
    @Nullable
    private HandName mHandName;
    /**
     * Left and right power values; nothing in this class bounds them to a range such as 0 to 100.
     */
    private int percentOfPowerL;
    private int percentOfPowerR;

    @Nullable
    public final HandName getMHandName() {
        return this.mHandName;
    }

    public final int getPercentOfPowerL() {
        return this.percentOfPowerL;
    }

    public final int getPercentOfPowerR() {
        return this.percentOfPowerR;
    }

    @Override // cn.dradaria.device.entity.MainItem
    public void goDetailAty(@NotNull Context context, boolean flag) {
        JacketNavigator.openHandleDetail(context, flag);
        HeadsetReporter.report$default(HeadsetReporter.INSTANCE, HeadsetType.HANDLE, null, 2, null);
    }

    public final void setMHandName(@Nullable HandName handName) {
        this.mHandName = handName;
    }

    public final void setPercentOfPowerL(int percentOfPowerL) {
        this.percentOfPowerL = percentOfPowerL;
    }

    public final void setPercentOfPowerR(int percentOfPowerR) {
        this.percentOfPowerR = percentOfPowerR;
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final HandItem newInstance() {
            HandItem handItem = new HandItem();
            handItem.setTitle(ResourceUtils.getString(StringResources.handle_peldetra_handle));
            handItem.setIcon(ResourceUtils.getBitmap(DrawableResources.handle_card_icon));
            handItem.setConnectStatus(ResourceUtils.getString(StringResources.handle_quick));
            handItem.setDesc(ResourceUtils.getString(StringResources.handle_esports_feel));
            handItem.setActiveCode(0);
            handItem.setNewDevice(false);
            handItem.setPercentOfPowerL(0);
            handItem.setPercentOfPowerR(0);
            return handItem;
        }
    }
}
