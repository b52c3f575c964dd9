/*
 * Binds the children of the gtouch_modeview_btn_hit layout, whose root is a ScrollView. inflate
 * creates the layout, attaches it when asked, and passes the root to bind. bind resolves the six
 * children in sequence. It either returns a binding holding all of them or throws for the first id
 * it cannot find.
 */
package com.zenverex.gtouch.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.view.SeekBarRelativeLayout;

public final class GtouchModeviewBtnHitBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout comboSettingLayout;

    @NonNull
    public final LinearLayout comboStateLayout;

    @NonNull
    public final TextView comboStateText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView helpImage;

    /**
     * The lookup casts to SeekBarRelativeLayout, so the view with this id in the layout must be of
     * that type or bind throws ClassCastException.
     */
    @NonNull
    public final SeekBarRelativeLayout hitSpeedSeekBar;

    /**
     * The parameter order follows the lookup order in bind, not the field declaration order, so
     * callers must match this signature.
     */
    private GtouchModeviewBtnHitBinding(@NonNull ScrollView rootView,
            @NonNull TextView descriptionText,
            @NonNull SeekBarRelativeLayout hitSpeedSeekBar,
            @NonNull LinearLayout comboSettingLayout,
            @NonNull LinearLayout comboStateLayout,
            @NonNull ImageView helpImage,
            @NonNull TextView comboStateText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.hitSpeedSeekBar = hitSpeedSeekBar;
        this.comboSettingLayout = comboSettingLayout;
        this.comboStateLayout = comboStateLayout;
        this.helpImage = helpImage;
        this.comboStateText = comboStateText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GtouchModeviewBtnHitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static GtouchModeviewBtnHitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching happens below, so bind always
        // receives the layout root.
        View v1 = inflater.inflate(R.layout.gtouch_modeview_btn_hit, parent, false);
        if (attachToParent) {

            // parent must be non-null whenever attachToParent is true.
            parent.addView(v1);
        }
        return bind(v1);
    }

    @NonNull
    public static GtouchModeviewBtnHitBinding bind(@NonNull View v) {

        int id = R.id.description_text;
        TextView descriptionText = (TextView)ViewBindings.findChildViewById(v, id);
        ImageView helpImage;
        LinearLayout comboStateLayout;
        LinearLayout comboSettingLayout;
        SeekBarRelativeLayout hitSpeedSeekBar;
        TextView comboStateText;
        // the block is left by break only when every view was found
        allFound: {
            // The lookups nest in a fixed order: description_text, hitspeed_edit_value_seekbar,
            // ll_combo_setting, ll_combo_state, modeview_help1, tv_combo_state. Each one runs only
            // if every earlier one found its view.
            if (descriptionText != null) {
                id = R.id.hitspeed_edit_value_seekbar;
                hitSpeedSeekBar = (SeekBarRelativeLayout)ViewBindings.findChildViewById(v, id);
                if (hitSpeedSeekBar != null) {
                    id = R.id.ll_combo_setting;
                    comboSettingLayout = (LinearLayout)ViewBindings.findChildViewById(v, id);
                    if (comboSettingLayout != null) {
                        id = R.id.ll_combo_state;
                        comboStateLayout = (LinearLayout)ViewBindings.findChildViewById(v, id);
                        if (comboStateLayout != null) {
                            // Example: a null from modeview_help1 leaves id at
                            // R.id.modeview_help1, skips tv_combo_state, and reaches the throw
                            // with that id.
                            id = R.id.modeview_help1;
                            helpImage = (ImageView)ViewBindings.findChildViewById(v, id);
                            if (helpImage != null) {
                                id = R.id.tv_combo_state;
                                comboStateText = (TextView)ViewBindings.findChildViewById(v, id);
                                if (comboStateText != null) {
                                    break allFound;
                                }
                            }
                        }
                    }
                }
            }

            // getResourceName on the last id tried gives the full resource name of the missing
            // view for the message.
            String resourceName = v.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The arguments follow the constructor's parameter order, which differs from the order of
        // the fields.
        return new GtouchModeviewBtnHitBinding((ScrollView)v, descriptionText, hitSpeedSeekBar, comboSettingLayout, comboStateLayout, helpImage, comboStateText);
    }
}
