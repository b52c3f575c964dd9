/*
 * Looks up the views of the activity_jacket2_v2 layout and keeps them as final fields, so callers
 * reach each view directly. Both inflate overloads inflate that layout and pass the result to
 * bind. bind searches under the root for each required view in a fixed order and builds the
 * binding only when all of them are found. The first view not found ends the search with a
 * NullPointerException naming its resource ID. tvDeviceName is the one lookup that is never
 * checked, and its field may be left null.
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

/**
 * A view binding class for the layout activity_jacket2_v2.xml.
 */
public final class JacketV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final MarqueeRadioButton btnConnect;

  @NonNull
  public final TextView btnDisconnect;

  @NonNull
  public final ImageView iv3d;

  @NonNull
  public final TextView ivStrong;

  @NonNull
  public final TextView ivStrong2;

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
  public final MarqueeRadioButton rdFanStrong2;

  @NonNull
  public final MarqueeRadioButton rdFanWeak;

  @NonNull
  public final MarqueeRadioButton rdHallAuto;

  @NonNull
  public final MarqueeRadioButton rdHallOff;

  @NonNull
  public final MarqueeRadioButton rdHallOn;

  @NonNull
  public final MarqueeTextView rdLampMode;

  @NonNull
  public final LinearLayout rgFan;

  @NonNull
  public final LinearLayout rgHall;

  @NonNull
  public final NubiaSwitch swTempControl;

  /**
   * The one nullable field, null when the layout has no tv_device_name view; callers must check it
   * before use.
   */
  @Nullable
  public final TextView tvDeviceName;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @NonNull
  public final ImageView versionTipMain;

  private JacketV2Binding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull MarqueeRadioButton btnConnect, @NonNull TextView btnDisconnect,
      @NonNull ImageView iv3d, @NonNull TextView ivStrong, @NonNull TextView ivStrong2,
      @NonNull TextView ivWeak, @NonNull LinearLayout llConnect, @NonNull LinearLayout llFan,
      @NonNull LinearLayout llHall, @NonNull LinearLayout llLamp, @NonNull LinearLayout llLight,
      @NonNull LinearLayout llOta, @NonNull LinearLayout llOtaNew, @NonNull LinearLayout llTemp,
      @NonNull LinearLayout llVersion, @NonNull MarqueeRadioButton rdFanStrong,
      @NonNull MarqueeRadioButton rdFanStrong2, @NonNull MarqueeRadioButton rdFanWeak,
      @NonNull MarqueeRadioButton rdHallAuto, @NonNull MarqueeRadioButton rdHallOff,
      @NonNull MarqueeRadioButton rdHallOn, @NonNull MarqueeTextView rdLampMode,
      @NonNull LinearLayout rgFan, @NonNull LinearLayout rgHall,
      @NonNull NubiaSwitch swTempControl, @Nullable TextView tvDeviceName,
      @NonNull MarqueeTextView tvOtaVersion, @NonNull ImageView versionTipMain) {
    // Stores references only; no listeners, text or state are set on the views.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.iv3d = iv3d;
    this.ivStrong = ivStrong;
    this.ivStrong2 = ivStrong2;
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
    this.rdFanStrong2 = rdFanStrong2;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JacketV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JacketV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root, which bind
    // needs; passing the parent still lets the root's layout parameters be built for that parent.
    View root = inflater.inflate(R.layout.activity_jacket2_v2, parent, false);
    // The parent must be non-null when attachToParent is true, or this call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A view missing from the inflated layout surfaces here as the exception thrown by bind.
    return bind(root);
  }

  @NonNull
  public static JacketV2Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each break jumps past the return at the end of this block, straight to the exception below
    // it.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches the views under rootView; a view of another type with this ID
      // throws ClassCastException at this assignment.
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        // The order of lookups fixes which ID is reported. Example: if both action_bar and
        // version_tip_main are missing, the message names action_bar.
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
      ImageView iv3d = ViewBindings.findChildViewById(rootView, id);
      if (iv3d == null) {
        break missingId;
      }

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

      id = R.id.sw_temp_control;
      NubiaSwitch swTempControl = ViewBindings.findChildViewById(rootView, id);
      if (swTempControl == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, R.id.tv_device_name);

      // id moves on to tv_ota_version here; the tv_device_name lookup just above never goes
      // through id, so it can never be the ID reported.
      id = R.id.tv_ota_version;
      MarqueeTextView tvOtaVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOtaVersion == null) {
        break missingId;
      }

      id = R.id.version_tip_main;
      ImageView versionTipMain = ViewBindings.findChildViewById(rootView, id);
      if (versionTipMain == null) {
        break missingId;
      }

      // Reached only when every check above passed.
      return new JacketV2Binding((LinearLayout) rootView, actionBar, btnConnect, btnDisconnect,
          iv3d, ivStrong, ivStrong2, ivWeak, llConnect, llFan, llHall, llLamp, llLight, llOta,
          llOtaNew, llTemp, llVersion, rdFanStrong, rdFanStrong2, rdFanWeak, rdHallAuto, rdHallOff,
          rdHallOn, rdLampMode, rgFan, rgHall, swTempControl, tvDeviceName, tvOtaVersion,
          versionTipMain);
    }
    // getResourceName gives the full package:type/entry form of the ID; an ID the resources do not
    // know throws Resources.NotFoundException instead of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the lookups after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
