/*
 * Holds typed references to the views of the activity_keyboard_v2 layout, found once by id so
 * callers need no repeated lookups. inflate builds the view tree and hands it to bind, which looks
 * up each id in turn. bind keeps the optional views even when they are null, and throws at the
 * first required view it cannot find. The private constructor only stores what bind found, so an
 * instance exists only when every required view was present.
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
 * Every field is final and set once by the constructor, so a binding always points at the views of
 * the tree that was passed to bind.
 */
public final class ActivityKeyboardV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final MarqueeRadioButton btnConnect;

  @NonNull
  public final TextView btnDisconnect;

  @NonNull
  public final ImageView ivThreeD;

  /**
   * Optional: bind stores whatever the lookup returns, so this is null when the inflated layout
   * has no ll_card_panel; check before use.
   */
  @Nullable
  public final LinearLayout llCardPanel;

  /**
   * Required: bind throws before construction if ll_connect is absent, so this is never null on a
   * built instance.
   */
  @NonNull
  public final LinearLayout llConnect;

  @Nullable
  public final LinearLayout llLamp;

  @Nullable
  public final LinearLayout llLampCard;

  @NonNull
  public final LinearLayout llLight;

  @Nullable
  public final LinearLayout llLightSelect;

  @NonNull
  public final LinearLayout llOta;

  @NonNull
  public final LinearLayout llOtaNew;

  @Nullable
  public final LinearLayout llTemp;

  @NonNull
  public final LinearLayout llVersion;

  /**
   * Null when the layout lacks ll_version_card, while ll_version above is required.
   */
  @Nullable
  public final LinearLayout llVersionCard;

  @NonNull
  public final MarqueeTextView rdLampMode;

  @NonNull
  public final NubiaSwitch swLightHall;

  /**
   * The only TextView that may be missing; callers must null-check it before setting text.
   */
  @Nullable
  public final TextView tvDeviceName;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @NonNull
  public final ImageView versionTipMain;

  private ActivityKeyboardV2Binding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
      @NonNull MarqueeRadioButton btnConnect, @NonNull TextView btnDisconnect,
      @NonNull ImageView ivThreeD, @Nullable LinearLayout llCardPanel,
      @NonNull LinearLayout llConnect, @Nullable LinearLayout llLamp,
      @Nullable LinearLayout llLampCard, @NonNull LinearLayout llLight,
      @Nullable LinearLayout llLightSelect, @NonNull LinearLayout llOta,
      @NonNull LinearLayout llOtaNew, @Nullable LinearLayout llTemp,
      @NonNull LinearLayout llVersion, @Nullable LinearLayout llVersionCard,
      @NonNull MarqueeTextView rdLampMode, @NonNull NubiaSwitch swLightHall,
      @Nullable TextView tvDeviceName, @NonNull MarqueeTextView tvOtaVersion,
      @NonNull ImageView versionTipMain) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.ivThreeD = ivThreeD;
    this.llCardPanel = llCardPanel;
    this.llConnect = llConnect;
    this.llLamp = llLamp;
    this.llLampCard = llLampCard;
    this.llLight = llLight;
    this.llLightSelect = llLightSelect;
    this.llOta = llOta;
    this.llOtaNew = llOtaNew;
    this.llTemp = llTemp;
    this.llVersion = llVersion;
    this.llVersionCard = llVersionCard;
    this.rdLampMode = rdLampMode;
    this.swLightHall = swLightHall;
    this.tvDeviceName = tvDeviceName;
    this.tvOtaVersion = tvOtaVersion;
    this.versionTipMain = versionTipMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params in the XML root are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityKeyboardV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // attaching; the view is added below only when asked, and bind runs either way.
    View root = inflater.inflate(R.layout.activity_keyboard_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardV2Binding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // Each required lookup that returns null breaks out of this block to the throw below; reaching
    // the return means all required views were found.
    missingId: {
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

      // No null check: a missing ll_card_panel is passed on as null.
      id = R.id.ll_card_panel;
      LinearLayout llCardPanel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_connect;
      LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      id = R.id.ll_lamp;
      LinearLayout llLamp = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_lamp_card;
      LinearLayout llLampCard = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_light;
      LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      id = R.id.ll_light_select;
      LinearLayout llLightSelect = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.ll_version_card;
      LinearLayout llVersionCard = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rd_lamp_mode;
      MarqueeTextView rdLampMode = ViewBindings.findChildViewById(rootView, id);
      if (rdLampMode == null) {
        break missingId;
      }

      id = R.id.sw_light_hall;
      NubiaSwitch swLightHall = ViewBindings.findChildViewById(rootView, id);
      if (swLightHall == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);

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

      // Casts the root itself to LinearLayout; a layout whose root is another type fails here with
      // ClassCastException, not with the missing-view message.
      return new ActivityKeyboardV2Binding((LinearLayout) rootView, actionBar, btnConnect,
          btnDisconnect, ivThreeD, llCardPanel, llConnect, llLamp, llLampCard, llLight, llLightSelect,
          llOta, llOtaNew, llTemp, llVersion, llVersionCard, rdLampMode, swLightHall,
          tvDeviceName, tvOtaVersion, versionTipMain);
    }
    // Resolves the failed id to its resource name, in the form package:id/name, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
