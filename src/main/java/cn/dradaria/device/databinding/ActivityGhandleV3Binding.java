/*
 * Holds typed references to the views of the activity_ghandle_v3 layout, so callers reach them
 * without their own lookups. A caller either inflates the layout through an inflate method, which
 * hands the new root to bind, or passes an already inflated root straight to bind. bind looks up
 * each required view among the root's children in a fixed order and stops at the first one that is
 * absent, throwing with that view's resource name. When bind succeeds, every field is non-null and
 * stays fixed for the binding's life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

public final class ActivityGhandleV3Binding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot; bind casts the passed view to LinearLayout, so
   * a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final TextView btnConnect;

  @NonNull
  public final TextView btnDisconnect;

  @NonNull
  public final LinearLayout llGame;

  @NonNull
  public final LinearLayout llHandlePanel;

  @NonNull
  public final LinearLayout llHandleTest;

  @NonNull
  public final LinearLayout llKeySetting;

  @NonNull
  public final LinearLayout llLamp;

  @NonNull
  public final LinearLayout llOta;

  @NonNull
  public final LinearLayout llOtaNew;

  @NonNull
  public final LinearLayout llVersion;

  /**
   * Not a view but the binding of an included layout, built by Layout3dModeBinding.bind from the
   * view found under the mode3d id; that layout's views are reached through this field.
   */
  @NonNull
  public final Layout3dModeBinding mode3d;

  @NonNull
  public final RecyclerView rvMyGame;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvMyGameTitle;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @NonNull
  public final ImageView versionTipMain;

  private ActivityGhandleV3Binding(@NonNull LinearLayout rootView,
      @NonNull ActionBar2 actionBar, @NonNull TextView btnConnect, @NonNull TextView btnDisconnect,
      @NonNull LinearLayout llGame, @NonNull LinearLayout llHandlePanel,
      @NonNull LinearLayout llHandleTest, @NonNull LinearLayout llKeySetting,
      @NonNull LinearLayout llLamp, @NonNull LinearLayout llOta, @NonNull LinearLayout llOtaNew,
      @NonNull LinearLayout llVersion, @NonNull Layout3dModeBinding mode3d,
      @NonNull RecyclerView rvMyGame, @NonNull ScrollView scrollView,
      @NonNull TextView tvMyGameTitle, @NonNull MarqueeTextView tvOtaVersion,
      @NonNull ImageView versionTipMain) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.llGame = llGame;
    this.llHandlePanel = llHandlePanel;
    this.llHandleTest = llHandleTest;
    this.llKeySetting = llKeySetting;
    this.llLamp = llLamp;
    this.llOta = llOta;
    this.llOtaNew = llOtaNew;
    this.llVersion = llVersion;
    this.mode3d = mode3d;
    this.rvMyGame = rvMyGame;
    this.scrollView = scrollView;
    this.tvMyGameTitle = tvMyGameTitle;
    this.tvOtaVersion = tvOtaVersion;
    this.versionTipMain = versionTipMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGhandleV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGhandleV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for, so the parent only
    // supplies layout params and the root, not the parent, is returned. The addView below does the
    // attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ghandle_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGhandleV3Binding bind(@NonNull View rootView) {
    // Set before each lookup, so that a break out of the block still holds the id of the view that
    // was missing.
    int id;
    // Each of the seventeen required lookups breaks out of this labelled block on null; only a run
    // that finds them all reaches the return inside it.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // no view has the id; a view of the wrong class fails on assignment with a
      // ClassCastException rather than giving null.
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // Several ids differ from their fields: btn_connect goes to btnConnect, btn_disconnect to
      // btnDisconnect, and sv to scrollView. Renaming an id in the layout means changing it here as
      // well.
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

      id = R.id.ll_game;
      LinearLayout llGame = ViewBindings.findChildViewById(rootView, id);
      if (llGame == null) {
        break missingId;
      }

      id = R.id.ll_handle_panel;
      LinearLayout llHandlePanel = ViewBindings.findChildViewById(rootView, id);
      if (llHandlePanel == null) {
        break missingId;
      }

      id = R.id.ll_handle_test;
      LinearLayout llHandleTest = ViewBindings.findChildViewById(rootView, id);
      if (llHandleTest == null) {
        break missingId;
      }

      id = R.id.ll_key_setting;
      LinearLayout llKeySetting = ViewBindings.findChildViewById(rootView, id);
      if (llKeySetting == null) {
        break missingId;
      }

      id = R.id.ll_lamp;
      LinearLayout llLamp = ViewBindings.findChildViewById(rootView, id);
      if (llLamp == null) {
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

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.mode3d;
      // Kept as a plain View because only the nested binding is stored; that binding is built only
      // after the null check, since bind takes a non-null view.
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      if (mode3d == null) {
        break missingId;
      }
      Layout3dModeBinding binding_mode3d = Layout3dModeBinding.bind(mode3d);

      id = R.id.rv_my_game;
      RecyclerView rvMyGame = ViewBindings.findChildViewById(rootView, id);
      if (rvMyGame == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_my_game_title;
      TextView tvMyGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyGameTitle == null) {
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

      return new ActivityGhandleV3Binding((LinearLayout) rootView, actionBar, btnConnect,
          btnDisconnect, llGame, llHandlePanel, llHandleTest, llKeySetting, llLamp, llOta, llOtaNew,
          llVersion, binding_mode3d, rvMyGame, scrollView, tvMyGameTitle, tvOtaVersion,
          versionTipMain);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing ll_ota gives
    // a message ending in :id/ll_ota.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a caller that wants to handle it
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
