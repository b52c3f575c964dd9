/*
 * Holds typed references to the views of the activity_mouse_v3 layout so callers reach them
 * without repeated id lookups. Both inflate methods end in bind, and bind can also be called
 * directly on a root inflated elsewhere. bind looks up each view by id under the root and hands
 * the views to the private constructor. A missing required view aborts binding with a
 * NullPointerException naming its id, while glEnd, glStart and llRoots may be absent and then stay
 * null. The mode3d include is exposed as a nested Layout3dModeBinding rather than as a plain view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.commonui.widget.NubiaSwitch;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

/**
 * Binding class for layout: R.layout.activity_mouse_v3
 */
public final class ActivityMouseV3Binding implements ViewBinding {

  /**
   * Typed only as View, so bind never casts the root and accepts any view type, unlike the
   * bindings that expect a specific root class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final TextView btnConnect;

  @NonNull
  public final TextView btnDisconnect;

  /**
   * Callers must null-check this, since bind does not fail when gl_end is absent.
   */
  @Nullable
  public final Guideline glEnd;

  @Nullable
  public final Guideline glStart;

  @NonNull
  public final LinearLayout llLampCard;

  @NonNull
  public final LinearLayout llLight;

  @NonNull
  public final LinearLayout llLightSelect;

  @NonNull
  public final LinearLayout llOta;

  @NonNull
  public final LinearLayout llOtaNew;

  /**
   * Optional like glEnd, so this is null when ll_roots is not under the root.
   */
  @Nullable
  public final LinearLayout llRoots;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final LinearLayout llVersionCard;

  /**
   * Built in bind from the view found under mode3d, so the include's inner views are reached
   * through this binding.
   */
  @NonNull
  public final Layout3dModeBinding mode3d;

  @NonNull
  public final MarqueeTextView rdLampMode;

  @NonNull
  public final SubscribeView subscribeView;

  /**
   * Bound from the id sv, not from an id named after the field.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final NubiaSwitch swLightHall;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @NonNull
  public final ImageView versionTipMain;

  private ActivityMouseV3Binding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
      @NonNull TextView btnConnect, @NonNull TextView btnDisconnect, @Nullable Guideline glEnd,
      @Nullable Guideline glStart, @NonNull LinearLayout llLampCard, @NonNull LinearLayout llLight,
      @NonNull LinearLayout llLightSelect, @NonNull LinearLayout llOta,
      @NonNull LinearLayout llOtaNew, @Nullable LinearLayout llRoots,
      @NonNull LinearLayout llVersion, @NonNull LinearLayout llVersionCard,
      @NonNull Layout3dModeBinding mode3d, @NonNull MarqueeTextView rdLampMode,
      @NonNull SubscribeView subscribeView, @NonNull ScrollView scrollView,
      @NonNull NubiaSwitch swLightHall, @NonNull MarqueeTextView tvOtaVersion,
      @NonNull ImageView versionTipMain) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.llLampCard = llLampCard;
    this.llLight = llLight;
    this.llLightSelect = llLightSelect;
    this.llOta = llOta;
    this.llOtaNew = llOtaNew;
    this.llRoots = llRoots;
    this.llVersion = llVersion;
    this.llVersionCard = llVersionCard;
    this.mode3d = mode3d;
    this.rdLampMode = rdLampMode;
    this.subscribeView = subscribeView;
    this.scrollView = scrollView;
    this.swLightHall = swLightHall;
    this.tvOtaVersion = tvOtaVersion;
    this.versionTipMain = versionTipMain;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMouseV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMouseV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for it
    // while the root stays detached. The addView below does the attaching, which throws a
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_mouse_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each required lookup, id is set to that view's id, and a null result breaks out of the
   * labelled block. The lookups run in this order, so the error names only the first missing view.
   */
  @NonNull
  public static ActivityMouseV3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBar4 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      TextView btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      TextView btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      // gl_end, gl_start and ll_roots are looked up without updating id or checking for null, so
      // their absence never fails binding.
      Guideline glEnd = ViewBindings.findChildViewById(rootView, R.id.gl_end);

      Guideline glStart = ViewBindings.findChildViewById(rootView, R.id.gl_start);

      id = R.id.ll_lamp_card;
      LinearLayout llLampCard = ViewBindings.findChildViewById(rootView, id);
      if (llLampCard == null) {
        break missingId;
      }

      id = R.id.ll_light;
      LinearLayout llLight = ViewBindings.findChildViewById(rootView, id);
      if (llLight == null) {
        break missingId;
      }

      id = R.id.ll_light_select;
      LinearLayout llLightSelect = ViewBindings.findChildViewById(rootView, id);
      if (llLightSelect == null) {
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

      LinearLayout llRoots = ViewBindings.findChildViewById(rootView, R.id.ll_roots);

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.ll_version_card;
      LinearLayout llVersionCard = ViewBindings.findChildViewById(rootView, id);
      if (llVersionCard == null) {
        break missingId;
      }

      id = R.id.mode3d;
      // Fetched as a plain View because it is the root of an included layout; the null check
      // guards the include before it is wrapped.
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      if (mode3d == null) {
        break missingId;
      }
      Layout3dModeBinding binding_mode3d = Layout3dModeBinding.bind(mode3d);

      id = R.id.rd_lamp_mode;
      MarqueeTextView rdLampMode = ViewBindings.findChildViewById(rootView, id);
      if (rdLampMode == null) {
        break missingId;
      }

      id = R.id.subscribeView;
      SubscribeView subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sw_light_hall;
      NubiaSwitch swLightHall = ViewBindings.findChildViewById(rootView, id);
      if (swLightHall == null) {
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

      // Reached only when every required lookup succeeded; the optional views are passed through
      // even if null.
      return new ActivityMouseV3Binding(rootView, actionBar, btnConnect, btnDisconnect, glEnd,
          glStart, llLampCard, llLight, llLightSelect, llOta, llOtaNew, llRoots, llVersion,
          llVersionCard, binding_mode3d, rdLampMode, subscribeView, scrollView, swLightHall,
          tvOtaVersion, versionTipMain);
    }
    // Only reached through a break, so id holds the id whose lookup just returned null. For
    // example, if ll_ota is absent, the message ends with the resource name of ll_ota.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
