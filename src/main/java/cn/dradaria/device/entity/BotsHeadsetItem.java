/*
 * Device-list card for the auto bots headset. The Companion factory fills a MainItem with title,
 * icon, fast_pair status and description from resources, and goDetailAty opens its detail screen
 * and records the tap.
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

public final class BotsHeadsetItem extends MainItem {
    @NotNull
    public static final Companion Companion = new Companion();

    @Override // cn.dradaria.device.entity.MainItem
    public void goDetailAty(@NotNull Context context, boolean flag) {
        // Navigation is requested before the report is sent. flag is passed through unchanged, and
        // the connection state is not forwarded.
        JacketNavigator.openBotsHeadsetDetail(context, flag);
        HeadsetReporter.report$default(HeadsetReporter.INSTANCE, HeadsetType.AUTOBOTS_HEADSET, null, 2, null);
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final BotsHeadsetItem newInstance() {
            BotsHeadsetItem botsHeadsetItem = new BotsHeadsetItem();
            botsHeadsetItem.setTitle(ResourceUtils.getString(StringResources.peldetra_auto_bots_delay_headset));
            botsHeadsetItem.setIcon(ResourceUtils.getBitmap(DrawableResources.bots_headset_card_icon));
            botsHeadsetItem.setConnectStatus(ResourceUtils.getString(StringResources.fast_pair));
            botsHeadsetItem.setDesc(ResourceUtils.getString(StringResources.handle_many_take));
            botsHeadsetItem.setActiveCode(0);
            botsHeadsetItem.setNewDevice(false);
            return botsHeadsetItem;
        }
    }
}
