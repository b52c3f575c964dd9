/*
 * Wraps the views of the activity_jacket2_v3 layout so callers reach each child through a typed
 * final field instead of repeated id lookups. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated view straight to
 * bind. bind looks up each child by id in a fixed order, stops at the first required one that is
 * absent and throws, and otherwise hands all results to the private constructor in one call. Once
 * built, the object holds no mutable state of its own; its fields point at views that belong to
 * the inflated hierarchy.
 */
package cn.dradaria.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.commonui.widget.Switch2;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import android.widget.CheckBox;

/**
 * Instances come only from bind, because the constructor is private, so each field marked NonNull
 * refers to a view that bind already found in the tree.
 */
public final class ActivityJacket2Binding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ShapeTextView btnConnect;

  @NonNull
  public final ShapeTextView btnDisconnect;

  /**
   * One of three fields, with glStart and llRoots, that bind does not require; it is null when the
   * layout has no view with that id, so code that touches it must check for null first.
   */
  @Nullable
  public final Guideline glEnd;

  @Nullable
  public final Guideline glStart;

  @NonNull
  public final TextView ivStrong;

  @NonNull
  public final TextView ivStrong2;

  @NonNull
  public final TextView ivWeak;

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

  @Nullable
  public final LinearLayout llRoots;

  @NonNull
  public final LinearLayout llTemp;

  @NonNull
  public final LinearLayout llVersion;

  /**
   * Holds a nested binding for the included mode3d view rather than the view itself, so that
   * view's own children are reached as fields of this object.
   */
  @NonNull
  public final Layout3dModeBinding mode3d;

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
  public final SubscribeView subscribeView;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final Switch2 swTempControl;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @NonNull
  public final ImageView versionTipMain;

  @NonNull
  public final CheckBox cbTempControl;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final LinearLayout connectedPanel;

  @NonNull
  public final LinearLayout connectedSection;

  @NonNull
  public final LinearLayout connectedFooter;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available on it without a
   * cast.
   */
  @NonNull
  public final View connectedGroup;

  @NonNull
  public final View disconnectedGroup;

  @NonNull
  public final LinearLayout disconnectedSection;

  @NonNull
  public final LinearLayout disconnectedPanel;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout fanLabel;

  /**
   * Only copies references; all lookups and null checks happen in bind before this runs, and the
   * parameter order must match the argument order in bind's single constructor call.
   */
  private ActivityJacket2Binding(@NonNull View root, @NonNull ActionBar4 actionBar,
      @NonNull ShapeTextView btnConnect, @NonNull ShapeTextView btnDisconnect,
      @Nullable Guideline glEnd, @Nullable Guideline glStart, @NonNull TextView ivStrong,
      @NonNull TextView ivStrong2, @NonNull TextView ivWeak, @NonNull LinearLayout llHall,
      @NonNull LinearLayout llLamp, @NonNull LinearLayout llLight, @NonNull LinearLayout llOta,
      @NonNull LinearLayout llOtaNew, @Nullable LinearLayout llRoots, @NonNull LinearLayout llTemp,
      @NonNull LinearLayout llVersion, @NonNull Layout3dModeBinding mode3d,
      @NonNull MarqueeRadioButton rdFanStrong, @NonNull MarqueeRadioButton rdFanStrong2,
      @NonNull MarqueeRadioButton rdFanWeak, @NonNull MarqueeRadioButton rdHallAuto,
      @NonNull MarqueeRadioButton rdHallOff, @NonNull MarqueeRadioButton rdHallOn,
      @NonNull MarqueeTextView rdLampMode, @NonNull LinearLayout rgFan,
      @NonNull LinearLayout rgHall, @NonNull SubscribeView subscribeView, @NonNull ScrollView sv,
      @NonNull Switch2 swTempControl, @NonNull MarqueeTextView tvOtaVersion,
      @NonNull ImageView versionTipMain, @NonNull CheckBox cbTempControl, @NonNull TextView tvConnectState, @NonNull LinearLayout connectedPanel, @NonNull LinearLayout connectedSection, @NonNull LinearLayout connectedFooter, @NonNull View connectedGroup, @NonNull View disconnectedGroup, @NonNull LinearLayout disconnectedSection, @NonNull LinearLayout disconnectedPanel, @NonNull TextView tvTemperature, @NonNull TextView deviceName, @NonNull LinearLayout fanLabel) {
    this.root = root;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.ivStrong = ivStrong;
    this.ivStrong2 = ivStrong2;
    this.ivWeak = ivWeak;
    this.llHall = llHall;
    this.llLamp = llLamp;
    this.llLight = llLight;
    this.llOta = llOta;
    this.llOtaNew = llOtaNew;
    this.llRoots = llRoots;
    this.llTemp = llTemp;
    this.llVersion = llVersion;
    this.mode3d = mode3d;
    this.rdFanStrong = rdFanStrong;
    this.rdFanStrong2 = rdFanStrong2;
    this.rdFanWeak = rdFanWeak;
    this.rdHallAuto = rdHallAuto;
    this.rdHallOff = rdHallOff;
    this.rdHallOn = rdHallOn;
    this.rdLampMode = rdLampMode;
    this.rgFan = rgFan;
    this.rgHall = rgHall;
    this.subscribeView = subscribeView;
    this.sv = sv;
    this.swTempControl = swTempControl;
    this.tvOtaVersion = tvOtaVersion;
    this.versionTipMain = versionTipMain;
    this.cbTempControl = cbTempControl;
    this.tvConnectState = tvConnectState;
    this.connectedPanel = connectedPanel;
    this.connectedSection = connectedSection;
    this.connectedFooter = connectedFooter;
    this.connectedGroup = connectedGroup;
    this.disconnectedGroup = disconnectedGroup;
    this.disconnectedSection = disconnectedSection;
    this.disconnectedPanel = disconnectedPanel;
    this.tvTemperature = tvTemperature;
    this.deviceName = deviceName;
    this.fanLabel = fanLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view that was passed to bind; every other view field was found among its
    // descendants.
    return root;
  }

  @NonNull
  public static ActivityJacket2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the attach branch in the three-argument form is
    // never taken from here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJacket2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller asked for attaching, so the inflater
    // can use parent to build layout params while the returned view is the layout root itself
    // rather than the parent; the add is done explicitly below.
    View root = inflater.inflate(R.layout.activity_jacket2_v3, parent, false);
    // When attaching, parent must be non-null; the view is added as the last child of parent
    // before the lookups in bind run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each id in a fixed order; the first required id that
   * yields null ends the search, so the exception names that id even if later ones are also
   * absent. For example, if both btn_connect and ll_temp are absent, the message names btn_connect
   * because it is checked earlier.
   */
  @NonNull
  public static ActivityJacket2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception can name the missing one.
    // Guidelines and llRoots are optional and may be null.
    int id;
    // Labeled block used as a forward jump: each break lands just after the block, where id still
    // holds the failing lookup, and the only normal exit is the return at the end of the block.
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      ShapeTextView btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      ShapeTextView btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      // The guideline results are kept as found, null included, with no break, matching the
      // Nullable fields they fill.
      id = R.id.gl_end;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.gl_start;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.ll_roots;
      // Like the guidelines, taken without a check and may reach the constructor as null.
      LinearLayout llRoots = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.mode3d;
      // Looked up as a plain View because only the nested binding built from it needs its concrete
      // type.
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      if (mode3d == null) {
        break missingId;
      }
      // Built only after mode3d itself was found, so the nested bind always receives a non-null
      // view.
      Layout3dModeBinding mode3dBinding = Layout3dModeBinding.bind(mode3d);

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

      id = R.id.subscribeView;
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.sw_temp_control;
      Switch2 swTempControl = ViewBindings.findChildViewById(rootView, id);
      if (swTempControl == null) {
        break missingId;
      }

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

      id = R.id.cb_temp_control;
      CheckBox cbTempControl = ViewBindings.findChildViewById(rootView, id);
      if (cbTempControl == null) {
        break missingId;
      }

      id = R.id.tv_connect_state;
      TextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.connected_panel;
      LinearLayout connectedPanel = ViewBindings.findChildViewById(rootView, id);
      if (connectedPanel == null) {
        break missingId;
      }

      id = R.id.connected_section;
      LinearLayout connectedSection = ViewBindings.findChildViewById(rootView, id);
      if (connectedSection == null) {
        break missingId;
      }

      id = R.id.connected_footer;
      LinearLayout connectedFooter = ViewBindings.findChildViewById(rootView, id);
      if (connectedFooter == null) {
        break missingId;
      }

      id = R.id.connected_group;
      View connectedGroup = ViewBindings.findChildViewById(rootView, id);
      if (connectedGroup == null) {
        break missingId;
      }

      id = R.id.disconnected_group;
      View disconnectedGroup = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedGroup == null) {
        break missingId;
      }

      id = R.id.disconnected_section;
      LinearLayout disconnectedSection = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedSection == null) {
        break missingId;
      }

      id = R.id.disconnected_panel;
      LinearLayout disconnectedPanel = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedPanel == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.rg_fan;
      LinearLayout fanLabel = ViewBindings.findChildViewById(rootView, id);
      if (fanLabel == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; rootView itself becomes the root field
      // with no cast.
      return new ActivityJacket2Binding(rootView, actionBar, btnConnect, btnDisconnect, glEnd,
          glStart, ivStrong, ivStrong2, ivWeak, llHall, llLamp, llLight, llOta, llOtaNew, llRoots,
          llTemp, llVersion, mode3dBinding, rdFanStrong, rdFanStrong2, rdFanWeak, rdHallAuto,
          rdHallOff, rdHallOn, rdLampMode, rgFan, rgHall, subscribeView, sv, swTempControl,
          tvOtaVersion, versionTipMain, cbTempControl, tvConnectState, connectedPanel, connectedSection, connectedFooter, connectedGroup, disconnectedGroup, disconnectedSection, disconnectedPanel, tvTemperature, deviceName, fanLabel);
    }
    // Turns the numeric id left by the failing step into its full resource name, so the message
    // shows a readable id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to catch a failed bind must catch that
    // type; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
