/*
 * Turns the activity_pa3132handle layout into an object that holds typed references to its views,
 * so callers need no lookups of their own. inflate builds the view tree, optionally adds it to a
 * parent, and hands the root to bind, which looks up each child by id in a fixed order. Most
 * lookups are required, and a missing one throws with that view's resource name; three may be
 * absent, which leaves their fields null. Once built, the binding only holds final references and
 * does no further work.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradaria.baseres.view.ActionBar2;
import cn.dradaria.baseres.view.MarqueeRadioButton;
import cn.dradaria.baseres.view.MarqueeTextView;
import cn.dradaria.device.R;

/**
 * The constructor is private, so bind is the only source of instances and every field marked
 * non-null has already passed its check there.
 */
public final class ActivityHandleBinding implements ViewBinding {
  /**
   * The inflated top view that getRoot returns; bind casts it to LinearLayout, so the layout's
   * outermost element must be one.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ActionBar2 actionBar;

  @NonNull
  public final MarqueeRadioButton connectButton;

  @NonNull
  public final TextView btnDisconnect;

  @NonNull
  public final ImageView image3d;

  /**
   * Null when the tree has no iv_game view, since bind does not check this lookup; test it before
   * use.
   */
  @Nullable
  public final ImageView gameImage;

  /**
   * May be null as well, because bind accepts a tree without ll_card_panel.
   */
  @Nullable
  public final LinearLayout cardPanel;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final LinearLayout gameLayout;

  @NonNull
  public final LinearLayout handlePanel;

  @NonNull
  public final LinearLayout handleTestLayout;

  @NonNull
  public final LinearLayout keySettingLayout;

  @NonNull
  public final LinearLayout lampLayout;

  @NonNull
  public final LinearLayout otaLayout;

  @NonNull
  public final LinearLayout llOtaNew;

  @NonNull
  public final LinearLayout versionLayout;

  @NonNull
  public final RecyclerView myGameList;

  /**
   * May be null, because bind accepts a tree without tv_device_name.
   */
  @Nullable
  public final TextView deviceNameText;

  @NonNull
  public final MarqueeTextView otaVersionText;

  @NonNull
  public final ImageView versionTipImage;

  /**
   * Filled from the same ll_connect id as connectLayout, so both fields hold the view that lookup
   * returns.
   */
  @NonNull
  public final LinearLayout llConnect;

  /**
   * Only stores the references in the order bind passes them; all lookups and null checks have
   * already happened.
   */
  private ActivityHandleBinding(@NonNull LinearLayout root, @NonNull ActionBar2 actionBar,
      @NonNull MarqueeRadioButton connectButton, @NonNull TextView btnDisconnect,
      @NonNull ImageView image3d, @Nullable ImageView gameImage,
      @Nullable LinearLayout cardPanel, @NonNull LinearLayout connectLayout,
      @NonNull LinearLayout gameLayout, @NonNull LinearLayout handlePanel,
      @NonNull LinearLayout handleTestLayout, @NonNull LinearLayout keySettingLayout,
      @NonNull LinearLayout lampLayout, @NonNull LinearLayout otaLayout,
      @NonNull LinearLayout llOtaNew, @NonNull LinearLayout versionLayout,
      @NonNull RecyclerView myGameList, @Nullable TextView deviceNameText,
      @NonNull MarqueeTextView otaVersionText, @NonNull ImageView versionTipImage, @NonNull LinearLayout llConnect) {
    this.root = root;
    this.actionBar = actionBar;
    this.connectButton = connectButton;
    this.btnDisconnect = btnDisconnect;
    this.image3d = image3d;
    this.gameImage = gameImage;
    this.cardPanel = cardPanel;
    this.connectLayout = connectLayout;
    this.gameLayout = gameLayout;
    this.handlePanel = handlePanel;
    this.handleTestLayout = handleTestLayout;
    this.keySettingLayout = keySettingLayout;
    this.lampLayout = lampLayout;
    this.otaLayout = otaLayout;
    this.llOtaNew = llOtaNew;
    this.versionLayout = versionLayout;
    this.myGameList = myGameList;
    this.deviceNameText = deviceNameText;
    this.otaVersionText = otaVersionText;
    this.versionTipImage = versionTipImage;
    this.llConnect = llConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityHandleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so layout_ attributes
    // on its root element are dropped until some parent supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it generate layout params for the root while the
    // call still returns the root rather than the parent; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_pa3132handle, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandleBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id; optional views may stay null.
    int id;
    // Each required lookup sets id before it searches and leaves this block on null, so the code
    // after the block sees the id that failed; when several views are absent, only the first in
    // this order is reported.
    missingId: {
      id = R.id.action_bar;
      ActionBar2 actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      MarqueeRadioButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.btn_disconnect;
      TextView btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.iv_3d;
      ImageView image3d = ViewBindings.findChildViewById(rootView, id);
      if (image3d == null) {
        break missingId;
      }

      // This lookup, ll_card_panel and tv_device_name have no null check, so a tree that lacks
      // them still binds.
      id = R.id.iv_game;
      ImageView gameImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_card_panel;
      LinearLayout cardPanel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_connect;
      LinearLayout connectLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.ll_game;
      LinearLayout gameLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.ll_handle_panel;
      LinearLayout handlePanel = ViewBindings.findChildViewById(rootView, id);
      if (handlePanel == null) {
        break missingId;
      }

      id = R.id.ll_handle_test;
      LinearLayout handleTestLayout = ViewBindings.findChildViewById(rootView, id);
      if (handleTestLayout == null) {
        break missingId;
      }

      id = R.id.ll_key_setting;
      LinearLayout keySettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (keySettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_lamp;
      LinearLayout lampLayout = ViewBindings.findChildViewById(rootView, id);
      if (lampLayout == null) {
        break missingId;
      }

      id = R.id.ll_ota;
      LinearLayout otaLayout = ViewBindings.findChildViewById(rootView, id);
      if (otaLayout == null) {
        break missingId;
      }

      id = R.id.ll_ota_new;
      LinearLayout llOtaNew = ViewBindings.findChildViewById(rootView, id);
      if (llOtaNew == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.rv_my_game;
      RecyclerView myGameList = ViewBindings.findChildViewById(rootView, id);
      if (myGameList == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_ota_version;
      MarqueeTextView otaVersionText = ViewBindings.findChildViewById(rootView, id);
      if (otaVersionText == null) {
        break missingId;
      }

      id = R.id.version_tip_main;
      ImageView versionTipImage = ViewBindings.findChildViewById(rootView, id);
      if (versionTipImage == null) {
        break missingId;
      }

      // This is the same id as connectLayout; had that view been missing, the earlier check would
      // already have broken out, so this check never fails on its own.
      id = R.id.ll_connect;
      LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityHandleBinding((LinearLayout) rootView, actionBar, connectButton,
          btnDisconnect, image3d, gameImage, cardPanel, connectLayout, gameLayout, handlePanel,
          handleTestLayout, keySettingLayout, lampLayout, otaLayout, llOtaNew, versionLayout,
          myGameList, deviceNameText, otaVersionText, versionTipImage, llConnect);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // package:type/entry name, so a missing btn_disconnect is reported by that name instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
