/*
 * Device-list card for jacket2. The Companion factory builds a MainItem with its resource title,
 * icon, status and description. goDetailAty opens the jacket2 detail screen with the connection
 * check and reports a JACKET2 event.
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

public final class Jacket2Item extends MainItem {
    @NotNull
    public static final Companion Companion = new Companion();

    @Override // cn.dradaria.device.entity.MainItem
    public void goDetailAty(@NotNull Context context, boolean flag) {
        // isConnected() turns the card's current status text into a boolean: true only when it
        // matches the connected string exactly. It is evaluated at tap time.
        JacketNavigator.openJacket2Detail(context, flag, isConnected());
        HeadsetReporter.report$default(HeadsetReporter.INSTANCE, HeadsetType.JACKET2, null, 2, null);
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final Jacket2Item newInstance() {
            Jacket2Item jacket2Item = new Jacket2Item();
            jacket2Item.setTitle(ResourceUtils.getString(StringResources.jacket2));
            jacket2Item.setIcon(ResourceUtils.getBitmap(IconResources.ic_jacket2));
            jacket2Item.setConnectStatus(ResourceUtils.getString(StringResources.help_box2_name_0));
            jacket2Item.setDesc(ResourceUtils.getString(StringResources.jacket_item_des1));
            jacket2Item.setActiveCode(0);
            jacket2Item.setNewDevice(false);
            return jacket2Item;
        }
    }
}
