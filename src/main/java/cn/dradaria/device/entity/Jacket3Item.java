/*
 * Device-list card for jacket3, sharing status and description text with the other jacket items.
 * The Companion factory fills it from resources. goDetailAty opens the jacket3 detail screen,
 * handing over whether the card reads as connected, and then reports a JACKET3 event.
 */
package cn.dradaria.device.entity;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import res.IconResources;
import res.StringResources;

import report.HeadsetReporter;

import device.HeadsetType;

import navigation.JacketNavigator;

import util.ResourceUtils;

public final class Jacket3Item extends MainItem {
    @NotNull
    public static final Companion Companion = new Companion();

    @Override // cn.dradaria.device.entity.MainItem
    public void goDetailAty(@NotNull Context context, boolean flag) {
        JacketNavigator.openJacket3Detail(context, flag, isConnected());
        HeadsetReporter.report$default(HeadsetReporter.INSTANCE, HeadsetType.JACKET3, null, 2, null);
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final Jacket3Item newInstance() {
            Jacket3Item jacket3Item = new Jacket3Item();
            jacket3Item.setTitle(ResourceUtils.getString(StringResources.jacket3));
            jacket3Item.setIcon(ResourceUtils.getBitmap(IconResources.ic_jacket3));
            jacket3Item.setConnectStatus(ResourceUtils.getString(StringResources.help_box2_name_0));
            jacket3Item.setDesc(ResourceUtils.getString(StringResources.jacket_item_des1));
            jacket3Item.setActiveCode(0);
            jacket3Item.setNewDevice(false);
            return jacket3Item;
        }
    }
}
