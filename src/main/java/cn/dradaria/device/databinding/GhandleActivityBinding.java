/*
 * Gives typed references to the views of the activity_ghandle_v4 layout. The two inflate overloads
 * inflate the layout, add it to a parent if asked, and pass the root to bind. bind looks up each
 * child by ID and builds the binding through the private constructor. It throws with the missing
 * view's resource name as soon as a required child is absent, so a returned binding has every
 * @NonNull field set, and only the two guidelines and llRoots may be null. The mode3d child is
 * wrapped in its own Layout3dModeBinding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar4;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;
import cn.dradaria.device.ui4.view.SubscribeView;

import com.hjq.shape.view.ShapeTextView;

/**
 * Every field is final and set only by the private constructor, which only bind calls, so a
 * binding never changes after it is built.
 */
public final class GhandleActivityBinding implements ViewBinding {
  /**
   * The view bind was given, returned unchanged by getRoot; its type is plain View, so bind makes
   * no cast on the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionBar4 actionBar;

  @NonNull
  public final ShapeTextView btnConnect;

  @NonNull
  public final ShapeTextView btnDisconnect;

  /**
   * Nullable because bind doesn't require gl_end to be present; callers must null-check it, and
   * likewise glStart and llRoots.
   */
  @Nullable
  public final Guideline glEnd;

  @Nullable
  public final Guideline glStart;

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

  @Nullable
  public final LinearLayout llRoots;

  @NonNull
  public final LinearLayout llVersion;

  /**
   * A nested binding, not a view; its own bind resolves the children of the mode3d view, and its
   * root is that view.
   */
  @NonNull
  public final Layout3dModeBinding mode3d;

  @NonNull
  public final RecyclerView rvMyGame;

  @NonNull
  public final SubscribeView subscribeView;

  /**
   * sv and scrollView are two separate ScrollView lookups, of R.id.sv and R.id.scroll_view.
   */
  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvMyGameTitle;

  @NonNull
  public final MarqueeTextView tvOtaVersion;

  @NonNull
  public final ImageView versionTipMain;

  @NonNull
  public final ScrollView scrollView;

  private GhandleActivityBinding(@NonNull View rootView, @NonNull ActionBar4 actionBar,
      @NonNull ShapeTextView btnConnect, @NonNull ShapeTextView btnDisconnect,
      @Nullable Guideline glEnd, @Nullable Guideline glStart, @NonNull LinearLayout llGame,
      @NonNull LinearLayout llHandlePanel, @NonNull LinearLayout llHandleTest,
      @NonNull LinearLayout llKeySetting, @NonNull LinearLayout llLamp,
      @NonNull LinearLayout llOta, @NonNull LinearLayout llOtaNew, @Nullable LinearLayout llRoots,
      @NonNull LinearLayout llVersion, @NonNull Layout3dModeBinding mode3d,
      @NonNull RecyclerView rvMyGame, @NonNull SubscribeView subscribeView, @NonNull ScrollView sv,
      @NonNull TextView tvMyGameTitle, @NonNull MarqueeTextView tvOtaVersion,
      @NonNull ImageView versionTipMain, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.llGame = llGame;
    this.llHandlePanel = llHandlePanel;
    this.llHandleTest = llHandleTest;
    this.llKeySetting = llKeySetting;
    this.llLamp = llLamp;
    this.llOta = llOta;
    this.llOtaNew = llOtaNew;
    this.llRoots = llRoots;
    this.llVersion = llVersion;
    this.mode3d = mode3d;
    this.rvMyGame = rvMyGame;
    this.subscribeView = subscribeView;
    this.sv = sv;
    this.tvMyGameTitle = tvMyGameTitle;
    this.tvOtaVersion = tvOtaVersion;
    this.versionTipMain = versionTipMain;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GhandleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the root gets no layout params
    // from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GhandleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout's own
    // root rather than the parent, and the parent, when given, only supplies layout params;
    // attaching is then done by addView.
    View root = inflater.inflate(R.layout.activity_ghandle_v4, parent, false);
    // attachToParent true needs a non-null parent, since parent.addView would otherwise throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GhandleActivityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID kept for the error message;
    // the guidelines and llRoots are optional and may be null.
    int id;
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

      // Not assigned to id because a null guideline is accepted, so its ID is never needed for the
      // error message.
      Guideline glEnd = ViewBindings.findChildViewById(rootView, R.id.gl_end);

      Guideline glStart = ViewBindings.findChildViewById(rootView, R.id.gl_start);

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

      LinearLayout llRoots = ViewBindings.findChildViewById(rootView, R.id.ll_roots);

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.mode3d;
      // Looked up as a plain View because the field holds the binding of the included layout,
      // which the next step builds.
      View mode3d = ViewBindings.findChildViewById(rootView, id);
      if (mode3d == null) {
        break missingId;
      }
      // Layout3dModeBinding.bind may itself throw if a view required inside mode3d is missing.
      Layout3dModeBinding binding_mode3d = Layout3dModeBinding.bind(mode3d);

      id = R.id.rv_my_game;
      RecyclerView rvMyGame = ViewBindings.findChildViewById(rootView, id);
      if (rvMyGame == null) {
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

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when every required lookup above returned non-null.
      return new GhandleActivityBinding(rootView, actionBar, btnConnect, btnDisconnect, glEnd,
          glStart, llGame, llHandlePanel, llHandleTest, llKeySetting, llLamp, llOta, llOtaNew,
          llRoots, llVersion, binding_mode3d, rvMyGame, subscribeView, sv, tvMyGameTitle,
          tvOtaVersion, versionTipMain, scrollView);
    }
    // id still holds the ID of the lookup that failed; for example, if ll_lamp is absent, id is
    // R.id.ll_lamp and getResourceName gives its full package:id/ll_lamp name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
