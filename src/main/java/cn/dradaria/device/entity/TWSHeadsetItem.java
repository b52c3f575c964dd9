/*
 * Device-list card for the TWS headset. The Companion factory fills title, icon, fast_pair status
 * and handle_many_take description from resources. goDetailAty opens the TWS headset detail screen
 * and then reports a TWS_HEADSET event.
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

public final class TWSHeadsetItem extends MainItem {
    @NotNull
    public static final Companion Companion = new Companion();

    @Override // cn.dradaria.device.entity.MainItem
    public void goDetailAty(@NotNull Context context, boolean flag) {
        // The connection state is not forwarded, flag passes through unchanged, and the report
        // follows navigation.
        JacketNavigator.openTwsHeadsetDetail(context, flag);
        HeadsetReporter.report$default(HeadsetReporter.INSTANCE, HeadsetType.TWS_HEADSET, null, 2, null);
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final TWSHeadsetItem newInstance() {
            // Shares its status and description strings with BotsHeadsetItem; only the title and
            // icon tell the two apart.
            TWSHeadsetItem tWSHeadsetItem = new TWSHeadsetItem();
            tWSHeadsetItem.setTitle(ResourceUtils.getString(StringResources.peldetra_low_delay_headset));
            tWSHeadsetItem.setIcon(ResourceUtils.getBitmap(DrawableResources.low_headset_card_icon));
            tWSHeadsetItem.setConnectStatus(ResourceUtils.getString(StringResources.fast_pair));
            tWSHeadsetItem.setDesc(ResourceUtils.getString(StringResources.handle_many_take));
            tWSHeadsetItem.setActiveCode(0);
            tWSHeadsetItem.setNewDevice(false);
            return tWSHeadsetItem;
        }
    }
}
