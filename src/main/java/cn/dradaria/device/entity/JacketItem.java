/*
 * Device-list card for the jacket. The Companion factory sets its title, icon, help_box2_name_0
 * status and jacket_item_des1 description. goDetailAty opens the jacket detail screen with flag
 * and the connection check, then reports a JACKET event.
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

public final class JacketItem extends MainItem {
    @NotNull
    public static final Companion Companion = new Companion();

    @Override // cn.dradaria.device.entity.MainItem
    public void goDetailAty(@NotNull Context context, boolean flag) {
        // isConnected() is read when the tap happens, so a status set on the item after creation
        // is what the detail screen receives.
        JacketNavigator.openJacketDetail(context, flag, isConnected());
        HeadsetReporter.report$default(HeadsetReporter.INSTANCE, HeadsetType.JACKET, null, 2, null);
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final JacketItem newInstance() {
            JacketItem jacketItem = new JacketItem();
            jacketItem.setTitle(ResourceUtils.getString(StringResources.jacket));
            jacketItem.setIcon(ResourceUtils.getBitmap(IconResources.ic_jacket));
            jacketItem.setConnectStatus(ResourceUtils.getString(StringResources.help_box2_name_0));
            jacketItem.setDesc(ResourceUtils.getString(StringResources.jacket_item_des1));
            jacketItem.setActiveCode(0);
            jacketItem.setNewDevice(false);
            return jacketItem;
        }
    }
}
