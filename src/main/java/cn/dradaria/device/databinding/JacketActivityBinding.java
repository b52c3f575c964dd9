/*
 * Binds the jacket screen layout to typed fields for the action bar, the connect and disconnect
 * controls, and the groups of rows and buttons named for fan, hall, lamp, light, temperature and
 * OTA. bind looks up every id in a fixed order, aborts on the first required view that is missing
 * and reports its resource name; tvDeviceName is the only view allowed to be absent. Both inflate
 * overloads build the layout, optionally add it to a parent, then delegate to bind, so every
 * instance is created through that one lookup path.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;

public final class JacketActivityBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; getRoot returns it without a
   * further cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  /**
   * btnConnect is a MarqueeRadioButton while btnDisconnect is a plain TextView, so only the
   * connect control has a checked state.
   */
  @NonNull
  public final MarqueeRadioButton btnConnect;

  @NonNull
  public final TextView btnDisconnect;

  @NonNull
  public final ImageView ivThreeD;

  /**
   * ivStrong and ivWeak are TextViews, so TextView setters apply to them, not ImageView methods.
   */
  @NonNull
  public final TextView ivStrong;

  @NonNull
  public final TextView ivWeak;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final LinearLayout llFan;

  @NonNull
  public final LinearLayout llHall;

  @NonNull
  public final LinearLayout llLamp;

  @NonNull
  public final LinearLayout llLight;

  @NonNull
  public final LinearLayout llOta;

  @NonNull
  public final LinearLayout llOtaNew;

  @NonNull
  public final LinearLayout llTemp;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final MarqueeRadioButton rdFanStrong;

  @NonNull
  public final MarqueeRadioButton rdFanWeak;

  @NonNull
  public final MarqueeRadioButton rdHallAuto;

  @NonNull
  public final MarqueeRadioButton rdHallOff;

  @NonNull
  public final MarqueeRadioButton rdHallOn;

  /**
   * rdLampMode is a MarqueeTextView rather than a radio button like the other rd fields, so it
   * carries no checked state.
   */
  @NonNull
  public final MarqueeTextView rdLampMode;

  /**
   * rgFan and rgHall are typed as LinearLayout, not RadioGroup, so this binding offers no
   * RadioGroup check-change API for them.
   */
  @NonNull
  public final LinearLayout rgFan;

  @NonNull
  public final LinearLayout rgHall;

  @NonNull
  public final NubiaSwitch swTempControl;

  /**
   * The only nullable field: bind does not check it, so it is null whenever the inflated layout
   * has no tv_device_name, and callers must test it before use.
   */
  @Nullable
  public final TextView tvDeviceName;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @NonNull
  public final ImageView versionTipMain;

  /**
   * Receives views that bind has already checked; only tvDeviceName may arrive null.
   */
  private JacketActivityBinding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull MarqueeRadioButton btnConnect, @NonNull TextView btnDisconnect,
      @NonNull ImageView ivThreeD, @NonNull TextView ivStrong, @NonNull TextView ivWeak,
      @NonNull LinearLayout llConnect, @NonNull LinearLayout llFan, @NonNull LinearLayout llHall,
      @NonNull LinearLayout llLamp, @NonNull LinearLayout llLight, @NonNull LinearLayout llOta,
      @NonNull LinearLayout llOtaNew, @NonNull LinearLayout llTemp, @NonNull LinearLayout llVersion,
      @NonNull MarqueeRadioButton rdFanStrong, @NonNull MarqueeRadioButton rdFanWeak,
      @NonNull MarqueeRadioButton rdHallAuto, @NonNull MarqueeRadioButton rdHallOff,
      @NonNull MarqueeRadioButton rdHallOn, @NonNull MarqueeTextView rdLampMode,
      @NonNull LinearLayout rgFan, @NonNull LinearLayout rgHall,
      @NonNull NubiaSwitch swTempControl, @Nullable TextView tvDeviceName,
      @NonNull MarqueeTextView tvOtaVersion, @NonNull ImageView versionTipMain) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.ivThreeD = ivThreeD;
    this.ivStrong = ivStrong;
    this.ivWeak = ivWeak;
    this.llConnect = llConnect;
    this.llFan = llFan;
    this.llHall = llHall;
    this.llLamp = llLamp;
    this.llLight = llLight;
    this.llOta = llOta;
    this.llOtaNew = llOtaNew;
    this.llTemp = llTemp;
    this.llVersion = llVersion;
    this.rdFanStrong = rdFanStrong;
    this.rdFanWeak = rdFanWeak;
    this.rdHallAuto = rdHallAuto;
    this.rdHallOff = rdHallOff;
    this.rdHallOn = rdHallOn;
    this.rdLampMode = rdLampMode;
    this.rgFan = rgFan;
    this.rgHall = rgHall;
    this.swTempControl = swTempControl;
    this.tvDeviceName = tvDeviceName;
    this.tvOtaVersion = tvOtaVersion;
    this.versionTipMain = versionTipMain;
  }

  /**
   * Returns the LinearLayout type so callers get layout-specific methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup below assigns id first, so when a check fails and breaks out of the block, id
   * still holds the view that was missing.
   */
  @NonNull
  public static JacketActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checks run in declaration order, starting with action_bar; if action_bar and ll_fan
            // were both missing, the exception would name action_bar only, since the first failure
            // ends the search.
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

            id = R.id.iv_3d;
            ImageView ivThreeD = ViewBindings.findChildViewById(rootView, id);
            if (ivThreeD == null) {
                break missingId;
            }

            id = R.id.iv_strong;
            TextView ivStrong = ViewBindings.findChildViewById(rootView, id);
            if (ivStrong == null) {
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

            id = R.id.ll_hall;
            LinearLayout llHall = ViewBindings.findChildViewById(rootView, id);
            if (llHall == null) {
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

            // Each rd button is required; a layout lacking any one of them fails binding rather
            // than leaving a null field.
            id = R.id.rd_fan_strong;
            MarqueeRadioButton rdFanStrong = ViewBindings.findChildViewById(rootView, id);
            if (rdFanStrong == null) {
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

            id = R.id.rg_fan;
            LinearLayout rgFan = ViewBindings.findChildViewById(rootView, id);
            if (rgFan == null) {
                break missingId;
            }

            id = R.id.rg_hall;
            LinearLayout rgHall = ViewBindings.findChildViewById(rootView, id);
            if (rgHall == null) {
                break missingId;
            }

            // swTempControl is required as well; unlike tvDeviceName just below, a missing switch
            // aborts binding.
            id = R.id.sw_temp_control;
            NubiaSwitch swTempControl = ViewBindings.findChildViewById(rootView, id);
            if (swTempControl == null) {
                break missingId;
            }

            // No null check here: a missing tv_device_name leaves the field null and binding
            // carries on to tv_ota_version.
            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tv_ota_version;
            MarqueeTextView tvOtaVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvOtaVersion == null) {
                break missingId;
            }

            // versionTipMain is the last lookup, so if it alone is missing, every earlier lookup
            // has already run and the error names version_tip_main.
            id = R.id.version_tip_main;
            ImageView versionTipMain = ViewBindings.findChildViewById(rootView, id);
            if (versionTipMain == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's root is not a
            // LinearLayout, and that happens only after all lookups have succeeded.
            return new JacketActivityBinding((LinearLayout) rootView, actionBar, btnConnect,
                    btnDisconnect, ivThreeD, ivStrong, ivWeak, llConnect, llFan, llHall, llLamp,
                    llLight, llOta, llOtaNew, llTemp, llVersion, rdFanStrong, rdFanWeak,
                    rdHallAuto, rdHallOff, rdHallOn, rdLampMode, rgFan, rgHall, swTempControl,
                    tvDeviceName, tvOtaVersion, versionTipMain);
        }
        // getResourceName gives the full package:type/entry name of the id, so the message
        // identifies which entry was missing, for example one ending in id/ll_ota.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent-derived layout params.
   */
  @NonNull
  public static JacketActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

  @NonNull
  public static JacketActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater uses parent only for layout params;
        // adding to parent happens on the next line when requested, and the returned view is the
        // layout's own root.
        View root = inflater.inflate(R.layout.activity_jacket_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional addView, so the view is already in the parent's tree
        // when fields are looked up, and lookups search only within root.
        return bind(root);
    }
}
