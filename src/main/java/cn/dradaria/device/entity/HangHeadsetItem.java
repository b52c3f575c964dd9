/*
 * Device-list card for the hang headset. The Companion factory builds a MainItem with
 * resource-backed title, icon, fast_pair status and headset_low description. goDetailAty opens its
 * detail screen and then reports a HANG_HEADSET event.
 */
package cn.dradaria.device.entity;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import res.DrawableResources;
import res.StringResources;

import report.HeadsetReporter;

import device.HeadsetType;

import navigation.JacketNavigator;

import util.ResourceUtils;

public final class HangHeadsetItem extends MainItem {
    @NotNull
    public static final Companion Companion = new Companion();

    @Override // cn.dradaria.device.entity.MainItem
    public void goDetailAty(@NotNull Context context, boolean flag) {
        // Unlike the jacket items, only context and flag reach the navigator; the connection state
        // is not passed.
        JacketNavigator.openHangHeadsetDetail(context, flag);
        HeadsetReporter.report$default(HeadsetReporter.INSTANCE, HeadsetType.HANG_HEADSET, null, 2, null);
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final HangHeadsetItem newInstance() {
            HangHeadsetItem hangHeadsetItem = new HangHeadsetItem();
            hangHeadsetItem.setTitle(ResourceUtils.getString(StringResources.peldetra_hang_headset));
            hangHeadsetItem.setIcon(ResourceUtils.getBitmap(DrawableResources.hangheadset_card_icon));
            hangHeadsetItem.setConnectStatus(ResourceUtils.getString(StringResources.fast_pair));
            hangHeadsetItem.setDesc(ResourceUtils.getString(StringResources.headset_low));
            hangHeadsetItem.setActiveCode(0);
            hangHeadsetItem.setNewDevice(false);
            return hangHeadsetItem;
        }
    }
}
