/*
 * Device-list card for box2. The Companion factory builds a MainItem from resource text and the
 * box2 card icon. goDetailAty opens the box2 detail screen and reports a BOX_2 event.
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

public final class MagicBox2Item extends MainItem {
    @NotNull
    public static final Companion Companion = new Companion();

    @Override // cn.dradaria.device.entity.MainItem
    public void goDetailAty(@NotNull Context context, boolean flag) {
        // Only context and flag reach the navigator; the connection state is not forwarded, unlike
        // the jacket items.
        JacketNavigator.openBox2Detail(context, flag);
        HeadsetReporter.report$default(HeadsetReporter.INSTANCE, HeadsetType.BOX_2, null, 2, null);
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final MagicBox2Item newInstance() {
            MagicBox2Item magicBox2Item = new MagicBox2Item();
            magicBox2Item.setTitle(ResourceUtils.getString(StringResources.peldetra_box2));
            magicBox2Item.setIcon(ResourceUtils.getBitmap(DrawableResources.box2_card_icon));
            magicBox2Item.setConnectStatus(ResourceUtils.getString(StringResources.help_box2_name_0));
            magicBox2Item.setDesc(ResourceUtils.getString(StringResources.wenkong));
            magicBox2Item.setActiveCode(0);
            magicBox2Item.setNewDevice(false);
            return magicBox2Item;
        }
    }
}
