/*
 * Binds the views of the activity_jacket8pro_v2 layout to forty-two typed final fields plus a
 * private LinearLayout root, so screen code can reach each control without its own id lookups. The
 * two inflate overloads create the layout and pass it to bind; a view inflated elsewhere can go to
 * bind directly. bind resolves each id in a fixed order and stops at the first one it cannot find.
 * It then throws with that id's resource name, so a holder is returned only when every field is
 * non-null. The class keeps no other state and sets no listeners or values on the views.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

public final class Jacket8proV2Binding implements ViewBinding {
    /**
     * Top-level LinearLayout of the layout. It is private and returned by getRoot with its
     * concrete type.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ActionBar2 actionBar;

    @NonNull
    public final MarqueeRadioButton btnConnect;

    /**
     * btnDisconnect, ivStrong, ivStrong2, ivWeak and tvDeviceName are all declared as plain
     * TextView, whatever their name prefixes suggest, so only TextView methods are available
     * through them.
     */
    @NonNull
    public final TextView btnDisconnect;

    /**
     * clWeak is the only ConstraintLayout among the bound children, while the root itself is a
     * LinearLayout. bind requires it like any other view.
     */
    @NonNull
    public final ConstraintLayout clWeak;

    /**
     * fanContainer is the single FrameLayout field. This class adds nothing to it, so any views it
     * holds come from the layout or from callers.
     */
    @NonNull
    public final FrameLayout fanContainer;

    @NonNull
    public final ImageView iv3d;

    @NonNull
    public final TextView ivStrong;

    @NonNull
    public final TextView ivStrong2;

    @NonNull
    public final TextView ivWeak;

    /**
     * Fourteen LinearLayout groups follow in alphabetical order. The fields, the constructor
     * parameters and the lookups in bind all use this same alphabetical order throughout.
     */
    @NonNull
    public final LinearLayout llConnect;

    @NonNull
    public final LinearLayout llFan;

    @NonNull
    public final LinearLayout llFanBtn;

    @NonNull
    public final LinearLayout llHall;

    @NonNull
    public final LinearLayout llJacketFanPower;

    @NonNull
    public final LinearLayout llJacketFanSpeed;

    @NonNull
    public final LinearLayout llJacketTemp;

    @NonNull
    public final LinearLayout llLamp;

    @NonNull
    public final LinearLayout llLight;

    @NonNull
    public final LinearLayout llOta;

    @NonNull
    public final LinearLayout llOtaNew;

    @NonNull
    public final LinearLayout llSuperMode;

    @NonNull
    public final LinearLayout llTemp;

    @NonNull
    public final LinearLayout llVersion;

    /**
     * The rd_fan and rd_hall radio buttons are six MarqueeRadioButton fields. This class only
     * finds them and leaves checked state and listeners to callers.
     */
    @NonNull
    public final MarqueeRadioButton rdFanStrong;

    @NonNull
    public final MarqueeRadioButton rdFanStrong2;

    @NonNull
    public final MarqueeRadioButton rdFanWeak;

    @NonNull
    public final MarqueeRadioButton rdHallAuto;

    @NonNull
    public final MarqueeRadioButton rdHallOff;

    @NonNull
    public final MarqueeRadioButton rdHallOn;

    /**
     * rdLampMode is declared as MarqueeTextView, not as a radio button, despite sharing the rd
     * prefix with the fields above it.
     */
    @NonNull
    public final MarqueeTextView rdLampMode;

    /**
     * rgHall is declared as a LinearLayout, so only LinearLayout methods are available through
     * this field.
     */
    @NonNull
    public final LinearLayout rgHall;

    /**
     * Both switches share one custom switch class; the binding reads and writes no state on them.
     */
    @NonNull
    public final NubiaSwitch swSuperMode;

    @NonNull
    public final NubiaSwitch swTempControl;

    @NonNull
    public final TextView tvDeviceName;

    /**
     * Seven MarqueeTextView labels run from tvFanPower to tvTemp. Their text is set by callers,
     * never here.
     */
    @NonNull
    public final MarqueeTextView tvFanPower;

    @NonNull
    public final MarqueeTextView tvFanSpeed;

    @NonNull
    public final MarqueeTextView tvOtaVersion;

    @NonNull
    public final MarqueeTextView tvPowerLevelLabel;

    @NonNull
    public final MarqueeTextView tvSuperModeTips;

    @NonNull
    public final MarqueeTextView tvSuperModeTitle;

    @NonNull
    public final MarqueeTextView tvTemp;

    /**
     * The last field in order. Its lookup is the final check in bind before the holder is built.
     */
    @NonNull
    public final ImageView versionTipMain;

    /**
     * Takes forty-three views by position, many of the same type. Swapping two LinearLayout or
     * MarqueeRadioButton arguments still compiles but binds the wrong views, so the call in bind
     * must list them in field order.
     */
    private Jacket8proV2Binding(@NonNull LinearLayout root,
            @NonNull ActionBar2 actionBar, @NonNull MarqueeRadioButton btnConnect,
            @NonNull TextView btnDisconnect, @NonNull ConstraintLayout clWeak,
            @NonNull FrameLayout fanContainer, @NonNull ImageView iv3d, @NonNull TextView ivStrong,
            @NonNull TextView ivStrong2, @NonNull TextView ivWeak, @NonNull LinearLayout llConnect,
            @NonNull LinearLayout llFan, @NonNull LinearLayout llFanBtn,
            @NonNull LinearLayout llHall, @NonNull LinearLayout llJacketFanPower,
            @NonNull LinearLayout llJacketFanSpeed, @NonNull LinearLayout llJacketTemp,
            @NonNull LinearLayout llLamp, @NonNull LinearLayout llLight,
            @NonNull LinearLayout llOta, @NonNull LinearLayout llOtaNew,
            @NonNull LinearLayout llSuperMode, @NonNull LinearLayout llTemp,
            @NonNull LinearLayout llVersion, @NonNull MarqueeRadioButton rdFanStrong,
            @NonNull MarqueeRadioButton rdFanStrong2, @NonNull MarqueeRadioButton rdFanWeak,
            @NonNull MarqueeRadioButton rdHallAuto, @NonNull MarqueeRadioButton rdHallOff,
            @NonNull MarqueeRadioButton rdHallOn, @NonNull MarqueeTextView rdLampMode,
            @NonNull LinearLayout rgHall, @NonNull NubiaSwitch swSuperMode,
            @NonNull NubiaSwitch swTempControl, @NonNull TextView tvDeviceName,
            @NonNull MarqueeTextView tvFanPower, @NonNull MarqueeTextView tvFanSpeed,
            @NonNull MarqueeTextView tvOtaVersion, @NonNull MarqueeTextView tvPowerLevelLabel,
            @NonNull MarqueeTextView tvSuperModeTips, @NonNull MarqueeTextView tvSuperModeTitle,
            @NonNull MarqueeTextView tvTemp, @NonNull ImageView versionTipMain) {
        this.root = root;
        this.actionBar = actionBar;
        this.btnConnect = btnConnect;
        this.btnDisconnect = btnDisconnect;
        this.clWeak = clWeak;
        this.fanContainer = fanContainer;
        this.iv3d = iv3d;
        this.ivStrong = ivStrong;
        this.ivStrong2 = ivStrong2;
        this.ivWeak = ivWeak;
        this.llConnect = llConnect;
        this.llFan = llFan;
        this.llFanBtn = llFanBtn;
        this.llHall = llHall;
        this.llJacketFanPower = llJacketFanPower;
        this.llJacketFanSpeed = llJacketFanSpeed;
        this.llJacketTemp = llJacketTemp;
        this.llLamp = llLamp;
        this.llLight = llLight;
        this.llOta = llOta;
        this.llOtaNew = llOtaNew;
        this.llSuperMode = llSuperMode;
        this.llTemp = llTemp;
        this.llVersion = llVersion;
        this.rdFanStrong = rdFanStrong;
        this.rdFanStrong2 = rdFanStrong2;
        this.rdFanWeak = rdFanWeak;
        this.rdHallAuto = rdHallAuto;
        this.rdHallOff = rdHallOff;
        this.rdHallOn = rdHallOn;
        this.rdLampMode = rdLampMode;
        this.rgHall = rgHall;
        this.swSuperMode = swSuperMode;
        this.swTempControl = swTempControl;
        this.tvDeviceName = tvDeviceName;
        this.tvFanPower = tvFanPower;
        this.tvFanSpeed = tvFanSpeed;
        this.tvOtaVersion = tvOtaVersion;
        this.tvPowerLevelLabel = tvPowerLevelLabel;
        this.tvSuperModeTips = tvSuperModeTips;
        this.tvSuperModeTitle = tvSuperModeTitle;
        this.tvTemp = tvTemp;
        this.versionTipMain = versionTipMain;
    }

    /**
     * Returns the root as a LinearLayout, narrowing the View return type declared by
     * ViewBinding.getRoot.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Creates the layout with no parent, so the root gets no parent-derived layout params and
     * stays detached until a caller adds getRoot somewhere.
     */
    @NonNull
    public static Jacket8proV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the null parent never reaches
        // addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Jacket8proV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself; a non-null
        // parent is still used to build that root's layout params.
        View root = inflater.inflate(R.layout.activity_jacket8pro_v2, parent, false);
        // Attaches in a separate step after inflation. parent must be non-null when attachToParent
        // is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both paths end in bind, so an inflated layout that lacks any required id throws before a
        // binding is returned.
        return bind(root);
    }

    /**
     * Each lookup result is assigned to its declared field type. If the layout puts a view of a
     * different class at that id, the assignment throws ClassCastException before the null check
     * runs.
     */
    @NonNull
    public static Jacket8proV2Binding bind(@NonNull View rootView) {
        // Looks up every child view; the first one missing is reported by its id.
        int id;
        // Every step sets id first, so breaking out leaves id holding the id that was not found.
        // For example, if ll_temp is missing, id equals R.id.ll_temp and the lookups from
        // ll_version onward are skipped.
        missingId: {
            // Lookups search the subtree under rootView by id, so a view with one of these ids
            // nested at any depth in the layout satisfies the check.
            id = R.id.action_bar;
            ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.btn_connect;
            MarqueeRadioButton btnConnect = ViewBindings.findChildViewById(rootView, id);
            if (btnConnect == null) {
                break missingId;
            }

            id = R.id.btn_disconnect;
            TextView btnDisconnect = ViewBindings.findChildViewById(rootView, id);
            if (btnDisconnect == null) {
                break missingId;
            }

            id = R.id.cl_weak;
            ConstraintLayout clWeak = ViewBindings.findChildViewById(rootView, id);
            if (clWeak == null) {
                break missingId;
            }

            id = R.id.fan_container;
            FrameLayout fanContainer = ViewBindings.findChildViewById(rootView, id);
            if (fanContainer == null) {
                break missingId;
            }

            id = R.id.iv_3d;
            ImageView iv3d = ViewBindings.findChildViewById(rootView, id);
            if (iv3d == null) {
                break missingId;
            }

            // ivStrong is a TextView field, so an ImageView placed at iv_strong would fail the
            // cast at this lookup rather than return null.
            id = R.id.iv_strong;
            TextView ivStrong = ViewBindings.findChildViewById(rootView, id);
            if (ivStrong == null) {
                break missingId;
            }

            id = R.id.iv_strong2;
            TextView ivStrong2 = ViewBindings.findChildViewById(rootView, id);
            if (ivStrong2 == null) {
                break missingId;
            }

            id = R.id.iv_weak;
            TextView ivWeak = ViewBindings.findChildViewById(rootView, id);
            if (ivWeak == null) {
                break missingId;
            }

            id = R.id.ll_connect;
            LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
            if (llConnect == null) {
                break missingId;
            }

            id = R.id.ll_fan;
            LinearLayout llFan = ViewBindings.findChildViewById(rootView, id);
            if (llFan == null) {
                break missingId;
            }

            id = R.id.ll_fan_btn;
            LinearLayout llFanBtn = ViewBindings.findChildViewById(rootView, id);
            if (llFanBtn == null) {
                break missingId;
            }

            id = R.id.ll_hall;
            LinearLayout llHall = ViewBindings.findChildViewById(rootView, id);
            if (llHall == null) {
                break missingId;
            }

            id = R.id.ll_jacket_fan_power;
            LinearLayout llJacketFanPower = ViewBindings.findChildViewById(rootView, id);
            if (llJacketFanPower == null) {
                break missingId;
            }

            id = R.id.ll_jacket_fan_speed;
            LinearLayout llJacketFanSpeed = ViewBindings.findChildViewById(rootView, id);
            if (llJacketFanSpeed == null) {
                break missingId;
            }

            id = R.id.ll_jacket_temp;
            LinearLayout llJacketTemp = ViewBindings.findChildViewById(rootView, id);
            if (llJacketTemp == null) {
                break missingId;
            }

            id = R.id.ll_lamp;
            LinearLayout llLamp = ViewBindings.findChildViewById(rootView, id);
            if (llLamp == null) {
                break missingId;
            }

            id = R.id.ll_light;
            LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
            if (llLight == null) {
                break missingId;
            }

            id = R.id.ll_ota;
            LinearLayout llOta = ViewBindings.findChildViewById(rootView, id);
            if (llOta == null) {
                break missingId;
            }

            id = R.id.ll_ota_new;
            LinearLayout llOtaNew = ViewBindings.findChildViewById(rootView, id);
            if (llOtaNew == null) {
                break missingId;
            }

            id = R.id.ll_super_mode;
            LinearLayout llSuperMode = ViewBindings.findChildViewById(rootView, id);
            if (llSuperMode == null) {
                break missingId;
            }

            id = R.id.ll_temp;
            LinearLayout llTemp = ViewBindings.findChildViewById(rootView, id);
            if (llTemp == null) {
                break missingId;
            }

            id = R.id.ll_version;
            LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
            if (llVersion == null) {
                break missingId;
            }

            id = R.id.rd_fan_strong;
            MarqueeRadioButton rdFanStrong = ViewBindings.findChildViewById(rootView, id);
            if (rdFanStrong == null) {
                break missingId;
            }

            id = R.id.rd_fan_strong2;
            MarqueeRadioButton rdFanStrong2 = ViewBindings.findChildViewById(rootView, id);
            if (rdFanStrong2 == null) {
                break missingId;
            }

            id = R.id.rd_fan_weak;
            MarqueeRadioButton rdFanWeak = ViewBindings.findChildViewById(rootView, id);
            if (rdFanWeak == null) {
                break missingId;
            }

            id = R.id.rd_hall_auto;
            MarqueeRadioButton rdHallAuto = ViewBindings.findChildViewById(rootView, id);
            if (rdHallAuto == null) {
                break missingId;
            }

            id = R.id.rd_hall_off;
            MarqueeRadioButton rdHallOff = ViewBindings.findChildViewById(rootView, id);
            if (rdHallOff == null) {
                break missingId;
            }

            id = R.id.rd_hall_on;
            MarqueeRadioButton rdHallOn = ViewBindings.findChildViewById(rootView, id);
            if (rdHallOn == null) {
                break missingId;
            }

            id = R.id.rd_lamp_mode;
            MarqueeTextView rdLampMode = ViewBindings.findChildViewById(rootView, id);
            if (rdLampMode == null) {
                break missingId;
            }

            id = R.id.rg_hall;
            LinearLayout rgHall = ViewBindings.findChildViewById(rootView, id);
            if (rgHall == null) {
                break missingId;
            }

            // Both switches are required. A layout without sw_temp_control, for instance, makes
            // bind throw, even though every other view may be present.
            id = R.id.sw_super_mode;
            NubiaSwitch swSuperMode = ViewBindings.findChildViewById(rootView, id);
            if (swSuperMode == null) {
                break missingId;
            }

            id = R.id.sw_temp_control;
            NubiaSwitch swTempControl = ViewBindings.findChildViewById(rootView, id);
            if (swTempControl == null) {
                break missingId;
            }

            // R.id.tv_device_name is also bound by the device item binding, where the field is a
            // MarqueeTextView. Here the view must be assignable to TextView, and each binding
            // checks only its own layout.
            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_fan_power;
            MarqueeTextView tvFanPower = ViewBindings.findChildViewById(rootView, id);
            if (tvFanPower == null) {
                break missingId;
            }

            id = R.id.tv_fan_speed;
            MarqueeTextView tvFanSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvFanSpeed == null) {
                break missingId;
            }

            id = R.id.tv_ota_version;
            MarqueeTextView tvOtaVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvOtaVersion == null) {
                break missingId;
            }

            id = R.id.tv_power_level_label;
            MarqueeTextView tvPowerLevelLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvPowerLevelLabel == null) {
                break missingId;
            }

            id = R.id.tv_super_mode_tips;
            MarqueeTextView tvSuperModeTips = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperModeTips == null) {
                break missingId;
            }

            id = R.id.tv_super_mode_title;
            MarqueeTextView tvSuperModeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSuperModeTitle == null) {
                break missingId;
            }

            id = R.id.tv_temp;
            MarqueeTextView tvTemp = ViewBindings.findChildViewById(rootView, id);
            if (tvTemp == null) {
                break missingId;
            }

            id = R.id.version_tip_main;
            ImageView versionTipMain = ViewBindings.findChildViewById(rootView, id);
            if (versionTipMain == null) {
                break missingId;
            }

            // Reached only after all forty-two lookups passed. The cast requires rootView to be a
            // LinearLayout, otherwise it throws ClassCastException.
            return new Jacket8proV2Binding((LinearLayout) rootView, actionBar, btnConnect,
                    btnDisconnect, clWeak, fanContainer, iv3d, ivStrong, ivStrong2, ivWeak,
                    llConnect, llFan, llFanBtn, llHall, llJacketFanPower, llJacketFanSpeed,
                    llJacketTemp, llLamp, llLight, llOta, llOtaNew, llSuperMode, llTemp, llVersion,
                    rdFanStrong, rdFanStrong2, rdFanWeak, rdHallAuto, rdHallOff, rdHallOn,
                    rdLampMode, rgHall, swSuperMode, swTempControl, tvDeviceName, tvFanPower,
                    tvFanSpeed, tvOtaVersion, tvPowerLevelLabel, tvSuperModeTips, tvSuperModeTitle,
                    tvTemp, versionTipMain);
        }
        // getResourceName converts the numeric id into a package:type/entry string, so a missing
        // ll_temp is reported with a name ending in id/ll_temp.
        String missingId = rootView.getResources().getResourceName(id);
        // Reporting the failure as an exception means callers never receive a binding with a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
