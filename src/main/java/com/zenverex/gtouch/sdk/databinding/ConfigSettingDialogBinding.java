/*
 * Binds the views of the gtouch_dialog_config_settingview layout to typed public fields so callers
 * can skip repeated lookups. A caller gets an instance from inflate, which creates the layout and
 * passes its root to bind, or calls bind directly on a root that is already inflated. bind looks
 * up each required child by id in a fixed order and passes them all to the private constructor, so
 * an instance exists only when every view was found. The root is returned by getRoot, and
 * configRootLayout holds that same root object.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.NoScrollViewPager;

/**
 * Every field is final and set once in the constructor, so an instance never changes after bind
 * returns it.
 */
public final class ConfigSettingDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView associateBtn;

    @NonNull
    public final TextView associateBtn2;

    @NonNull
    public final FrameLayout associateBtnWrap;

    @NonNull
    public final TextView btnSettingChange;

    @NonNull
    public final ImageView closeBtn;

    /**
     * Not looked up by id: bind casts the root view and stores it here, so this field and getRoot
     * return the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout configRootLayout;

    @NonNull
    public final LinearLayout configSettingsView;

    @NonNull
    public final NoScrollViewPager infoViewPager;

    @NonNull
    public final ImageView settingIcon;

    /**
     * Declared as a plain View, so bind stores the found view without a cast; viewLine is handled
     * the same way.
     */
    @NonNull
    public final View lineBetweenTabsAndContent;

    @NonNull
    public final TextView okBtn;

    @NonNull
    public final ListView titleListView;

    @NonNull
    public final TextView vibrateBtn;

    @NonNull
    public final TextView vibrateBtn2;

    @NonNull
    public final FrameLayout vibrateBtnWrap;

    @NonNull
    public final View viewLine;

    /**
     * Private so that instances come only from bind, which has already checked each argument for
     * null; the argument order must match the call at the end of bind.
     */
    private ConfigSettingDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView associateBtn,
            @NonNull TextView associateBtn2, @NonNull FrameLayout associateBtnWrap,
            @NonNull TextView btnSettingChange, @NonNull ImageView closeBtn,
            @NonNull RelativeLayout configRootLayout, @NonNull LinearLayout configSettingsView,
            @NonNull NoScrollViewPager infoViewPager, @NonNull ImageView settingIcon,
            @NonNull View lineBetweenTabsAndContent, @NonNull TextView okBtn,
            @NonNull ListView titleListView, @NonNull TextView vibrateBtn,
            @NonNull TextView vibrateBtn2, @NonNull FrameLayout vibrateBtnWrap,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.associateBtn = associateBtn;
        this.associateBtn2 = associateBtn2;
        this.associateBtnWrap = associateBtnWrap;
        this.btnSettingChange = btnSettingChange;
        this.closeBtn = closeBtn;
        this.configRootLayout = configRootLayout;
        this.configSettingsView = configSettingsView;
        this.infoViewPager = infoViewPager;
        this.settingIcon = settingIcon;
        this.lineBetweenTabsAndContent = lineBetweenTabsAndContent;
        this.okBtn = okBtn;
        this.titleListView = titleListView;
        this.vibrateBtn = vibrateBtn;
        this.vibrateBtn2 = vibrateBtn2;
        this.vibrateBtnWrap = vibrateBtnWrap;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ConfigSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false, so a given parent only supplies layout
     * params; the root is then added by hand when requested. attachToParent true with a null
     * parent throws NullPointerException at parent.addView.
     */
    @NonNull
    public static ConfigSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gtouch_dialog_config_settingview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing id, in the order checked below, and
     * ClassCastException if a found view or the root has a different type than its field.
     */
    @NonNull
    public static ConfigSettingDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before it searches, so a null result that breaks out of this labeled
        // block leaves id holding the view that was missing, for the error below.
        missingId: {
            id = R.id.associate_btn;
            // ViewBindings.findChildViewById searches only the descendants of rootView, never
            // rootView itself.
            TextView associateBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (associateBtn == null) {
                break missingId;
            }

            id = R.id.associate_btn2;
            TextView associateBtn2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (associateBtn2 == null) {
                break missingId;
            }

            id = R.id.associate_btn_wrap;
            FrameLayout associateBtnWrap = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (associateBtnWrap == null) {
                break missingId;
            }

            id = R.id.btn_setting_change;
            TextView btnSettingChange = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSettingChange == null) {
                break missingId;
            }

            id = R.id.close_btn;
            ImageView closeBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            // The root cannot be matched by findChildViewById, so it is cast directly; a root that
            // is not a RelativeLayout throws ClassCastException here.
            RelativeLayout configRootLayout = (RelativeLayout) rootView;

            id = R.id.config_settings_view;
            LinearLayout configSettingsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (configSettingsView == null) {
                break missingId;
            }

            id = R.id.info_vpager;
            NoScrollViewPager infoViewPager = (NoScrollViewPager) ViewBindings.findChildViewById(rootView, id);
            if (infoViewPager == null) {
                break missingId;
            }

            id = R.id.iv_setting_icon;
            ImageView settingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (settingIcon == null) {
                break missingId;
            }

            id = R.id.line_between_menu_tabs_and_content;
            View lineBetweenTabsAndContent = ViewBindings.findChildViewById(rootView, id);
            if (lineBetweenTabsAndContent == null) {
                break missingId;
            }

            id = R.id.ok_btn;
            TextView okBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.title_listview;
            ListView titleListView = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (titleListView == null) {
                break missingId;
            }

            id = R.id.vibrate_btn;
            TextView vibrateBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (vibrateBtn == null) {
                break missingId;
            }

            id = R.id.vibrate_btn2;
            TextView vibrateBtn2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (vibrateBtn2 == null) {
                break missingId;
            }

            id = R.id.vibrate_btn_wrap;
            FrameLayout vibrateBtnWrap = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (vibrateBtnWrap == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            return new ConfigSettingDialogBinding((RelativeLayout) rootView, associateBtn, associateBtn2,
                    associateBtnWrap, btnSettingChange, closeBtn, configRootLayout,
                    configSettingsView, infoViewPager, settingIcon, lineBetweenTabsAndContent, okBtn,
                    titleListView, vibrateBtn, vibrateBtn2, vibrateBtnWrap, viewLine);
        }
        // Converts the integer id into its resource name so the exception message shows a readable
        // name, for example that of R.id.close_btn when the close button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
