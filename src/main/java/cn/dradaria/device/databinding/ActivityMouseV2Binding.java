/*
 * Holds typed references to the views of the activity_mouse_v2 layout, whose root is a
 * LinearLayout. The two inflate methods build the view tree and pass its root to bind. bind finds
 * each child by id and throws a NullPointerException naming the first required child that is
 * absent; otherwise it hands all the references to the private constructor. Optional children are
 * looked up without a check, so code using them must test for null before touching them.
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

public final class ActivityMouseV2Binding implements ViewBinding {
  /**
   * The layout's root, exposed only through getRoot so callers can add it to a window or a parent.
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
   * Nullable because bind stores whatever the lookup returns for ll_card_panel; the same holds for
   * llLamp, llLampCard, llLightSelect, llTemp, llVersionCard and tvDeviceName, so each must be
   * null-checked before use.
   */
  @Nullable
  public final LinearLayout llCardPanel;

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

  @Nullable
  public final LinearLayout llVersionCard;

  @NonNull
  public final MarqueeTextView rdLampMode;

  @NonNull
  public final NubiaSwitch swLightHall;

  @Nullable
  public final TextView tvDeviceName;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @NonNull
  public final ImageView versionTipMain;

  private ActivityMouseV2Binding(@NonNull LinearLayout rootView, @NonNull ActionBar2 actionBar,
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
   * With no parent, the root's layout_ attributes are not turned into layout params until it is
   * attached somewhere.
   */
  @NonNull
  public static ActivityMouseV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMouseV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout's own
    // root rather than the parent, while a non-null parent still supplies layout params; bind
    // needs that root.
    View root = inflater.inflate(R.layout.activity_mouse_v2, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, since the lookups search its subtree by id; the root
   * must be a LinearLayout or the cast below throws ClassCastException.
   */
  @NonNull
  public static ActivityMouseV2Binding bind(@NonNull View rootView) {
    // Required children are checked in turn and id holds the first missing one;
    // optional children may be absent in some layout variants and stay null.
    int id;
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

      // Looked up without assigning id or checking for null, because a missing optional view must
      // not end the block.
      LinearLayout llCardPanel = ViewBindings.findChildViewById(rootView, R.id.ll_card_panel);

      id = R.id.ll_connect;
      LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      LinearLayout llLamp = ViewBindings.findChildViewById(rootView, R.id.ll_lamp);

      LinearLayout llLampCard = ViewBindings.findChildViewById(rootView, R.id.ll_lamp_card);

      id = R.id.ll_light;
      LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      LinearLayout llLightSelect = ViewBindings.findChildViewById(rootView, R.id.ll_light_select);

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

      LinearLayout llTemp = ViewBindings.findChildViewById(rootView, R.id.ll_temp);

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      LinearLayout llVersionCard = ViewBindings.findChildViewById(rootView, R.id.ll_version_card);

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

      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, R.id.tv_device_name);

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

      // Reached only when every required lookup succeeded; the cast assumes the root is a
      // LinearLayout, as getRoot declares.
      return new ActivityMouseV2Binding((LinearLayout) rootView, actionBar, btnConnect,
          btnDisconnect, ivThreeD, llCardPanel, llConnect, llLamp, llLampCard, llLight,
          llLightSelect, llOta, llOtaNew, llTemp, llVersion, llVersionCard, rdLampMode, swLightHall,
          tvDeviceName, tvOtaVersion, versionTipMain);
    }
    // getResourceName turns the numeric id into a package:type/name string, so if ll_ota were the
    // first missing view the message would end in id/ll_ota.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a caller that does not catch it fails at binding time instead of
    // later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
