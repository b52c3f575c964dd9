/*
 * Holds typed references to the views of the activity_screen_v2 layout: an action bar, connect and
 * disconnect controls, a 3D screen image, and paired row and selector layouts with marquee labels
 * for HDR, light, mode and signal. Both inflate overloads go through bind, which looks up each
 * child by id and fails on the first required one that is missing. The card panel and the
 * device-name text are looked up without a check, so they may be null in the built object. Every
 * other field is non-null.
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
import cn.dradaria.device.R;

public final class ScreenV2Binding implements ViewBinding {
  /**
   * The same object that bind receives, cast to LinearLayout, and the value getRoot returns.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final MarqueeRadioButton btnConnect;

  @NonNull
  public final TextView btnDisconnect;

  /**
   * Filled from the view with id iv_3d.
   */
  @NonNull
  public final ImageView ivScreen3d;

  /**
   * Nullable because bind stores whatever the lookup returns without stopping. Callers must check
   * it before use, and likewise tvDeviceName.
   */
  @Nullable
  public final LinearLayout llCardPanel;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final LinearLayout llHdr;

  @NonNull
  public final LinearLayout llHdrSelect;

  @NonNull
  public final LinearLayout llLight;

  @NonNull
  public final LinearLayout llLightSelect;

  @NonNull
  public final LinearLayout llMode;

  @NonNull
  public final LinearLayout llModeSelect;

  @NonNull
  public final LinearLayout llSignal;

  @NonNull
  public final LinearLayout llSignalSelect;

  @NonNull
  public final MarqueeTextView rdLampMode;

  @Nullable
  public final TextView tvDeviceName;

  @NonNull
  public final MarqueeTextView tvHdr;

  @NonNull
  public final MarqueeTextView tvMode;

  @NonNull
  public final MarqueeTextView tvSignal;

  private ScreenV2Binding(@NonNull LinearLayout root, @NonNull ActionBar2 actionBar,
      @NonNull MarqueeRadioButton btnConnect, @NonNull TextView btnDisconnect,
      @NonNull ImageView ivScreen3d, @Nullable LinearLayout llCardPanel,
      @NonNull LinearLayout llConnect, @NonNull LinearLayout llHdr,
      @NonNull LinearLayout llHdrSelect, @NonNull LinearLayout llLight,
      @NonNull LinearLayout llLightSelect, @NonNull LinearLayout llMode,
      @NonNull LinearLayout llModeSelect, @NonNull LinearLayout llSignal,
      @NonNull LinearLayout llSignalSelect, @NonNull MarqueeTextView rdLampMode,
      @Nullable TextView tvDeviceName, @NonNull MarqueeTextView tvHdr,
      @NonNull MarqueeTextView tvMode, @NonNull MarqueeTextView tvSignal) {
    this.root = root;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.ivScreen3d = ivScreen3d;
    this.llCardPanel = llCardPanel;
    this.llConnect = llConnect;
    this.llHdr = llHdr;
    this.llHdrSelect = llHdrSelect;
    this.llLight = llLight;
    this.llLightSelect = llLightSelect;
    this.llMode = llMode;
    this.llModeSelect = llModeSelect;
    this.llSignal = llSignal;
    this.llSignalSelect = llSignalSelect;
    this.rdLampMode = rdLampMode;
    this.tvDeviceName = tvDeviceName;
    this.tvHdr = tvHdr;
    this.tvMode = tvMode;
    this.tvSignal = tvSignal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScreenV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only for layout params. Adding the view to the parent happens
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_screen_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenV2Binding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each required lookup, so a break leaves it naming the missing view.
    // For example, with the action bar and both buttons found but iv_3d absent, the message below
    // names R.id.iv_3d.
    missingId: {
      id = R.id.action_bar;
      ActionBar2 actionBar = (ActionBar2) ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      MarqueeRadioButton btnConnect = (MarqueeRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      TextView btnDisconnect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.iv_3d;
      ImageView ivScreen3d = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivScreen3d == null) {
        break missingId;
      }

      id = R.id.ll_card_panel;
      // No null check here: a tree without ll_card_panel still binds, and the field is left null.
      LinearLayout llCardPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_connect;
      LinearLayout llConnect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      id = R.id.ll_hdr;
      LinearLayout llHdr = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHdr == null) {
        break missingId;
      }

      id = R.id.ll_hdr_select;
      LinearLayout llHdrSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHdrSelect == null) {
        break missingId;
      }

      id = R.id.ll_light;
      LinearLayout llLight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      id = R.id.ll_light_select;
      LinearLayout llLightSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLightSelect == null) {
        break missingId;
      }

      id = R.id.ll_mode;
      LinearLayout llMode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMode == null) {
        break missingId;
      }

      id = R.id.ll_mode_select;
      LinearLayout llModeSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llModeSelect == null) {
        break missingId;
      }

      id = R.id.ll_signal;
      LinearLayout llSignal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSignal == null) {
        break missingId;
      }

      id = R.id.ll_signal_select;
      LinearLayout llSignalSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSignalSelect == null) {
        break missingId;
      }

      id = R.id.rd_lamp_mode;
      MarqueeTextView rdLampMode = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (rdLampMode == null) {
        break missingId;
      }

      // Looked up without updating id, because this view never triggers the break. id keeps
      // R.id.rd_lamp_mode until tv_hdr is assigned.
      TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_device_name);

      id = R.id.tv_hdr;
      MarqueeTextView tvHdr = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHdr == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      MarqueeTextView tvMode = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_signal;
      MarqueeTextView tvSignal = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignal == null) {
        break missingId;
      }

      // The root is cast only here, after every required child was found. A root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      return new ScreenV2Binding((LinearLayout) rootView, actionBar, btnConnect, btnDisconnect,
          ivScreen3d, llCardPanel, llConnect, llHdr, llHdrSelect, llLight, llLightSelect, llMode,
          llModeSelect, llSignal, llSignalSelect, rdLampMode, tvDeviceName, tvHdr, tvMode, tvSignal);
    }
    // getResourceName gives the full resource name of the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
